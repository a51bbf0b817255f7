package com.brilelin.driver.model.entity;

/**
 * 描述：司机实时状态
 */

public interface DriverRealTimeStatus {


   /**
    * Interface constants are implicitly public static final. The values run from 1 to 4, so 0
    * matches no status.
    */
   int LISTENBOOKING = 1;//监听订单

   int PASSENGER = 2;//送乘客中

   int LEISURE = 3;//休闲中

   int OOFLINE = 4;//离线

}
