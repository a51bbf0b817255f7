/*
 * Defines the view and model roles for the scan screen. The model returns RxJava observables for
 * three server calls, and the view receives the results through pickupOrderShareList and toDetail.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * ================================================
 * Scan Contract
 * </p>
 */
public interface ScanContract {

    interface View extends IView{
        Activity getView();

        void pickupOrderShareList(List<PickupOrderShareEntity> entities);

        void scanPrepare();

        /**
         * Receives the trip type as a double. ScanActivity treats 3 as its own separate case.
         */
        void toDetail(double serviceType);

        int getJumpFrom();
    }

    interface Model extends IModel{


        Observable<BaseData<Bookings>> driverDddBookingByScan(String OrderNo, String POID);

        Observable<BaseData<List<PickupOrderShareEntity>>> getPickupOrderShareList();

        Observable<BaseData<Map<String, Object>>> getOrderTripType(String scanResult);
    }
}
