/*
 * Declares what the presenter needs. The view takes trip type results and exposes its activity and
 * caller marker. The model returns observables for booking by order number and for looking up the
 * trip type.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderInputContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void toDetail(double tripType);

        Activity getView();

        int getJumpFrom();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseData<Bookings>> driverDddBookingByScan(String orderID, String POID);

        Observable<BaseData<Map<String,Object>>> getOrderTripType(String m);
    }
}
