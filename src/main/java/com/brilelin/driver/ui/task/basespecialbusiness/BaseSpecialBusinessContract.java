/*
 * Contract for the special-delivery screen. View lists the callbacks the presenter uses to push
 * trip data, status-button text and background, and button visibility into the activity. It also
 * reads the current booking, trip and location back through them. Model lists the server calls for
 * fetching a trip and advancing it through arrival, boarding and acceptance, each returning an
 * Observable of a BaseData wrapper.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface BaseSpecialBusinessContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        Activity getActivity();

        /**
         * Implementations store the trip and rebuild the screen from it.
         */
        void setTitle(Trips trips); //设置行程

        void showPrice(boolean isshow);

        void setTaskFunctionView(String title, Drawable drawable); //状态按钮的文字和背景

        /**
         * The int is passed straight to the bottom view's setter, in View visibility form.
         */
        void showNavigation(int visible);//是否显示 领航按钮

        void showTaskFunction(int visible); //是否显示状态更改按钮

        Bookings getBookings();  //获取订单
        Trips getTrips(); //获取Trips

        void setTitleText(); //toolbar文字

        LatLng getCurrentLocation();

        void setDriverIncome(double price); //设置司机收入

        void setDateType(Trips trips);
    }

    //Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseData<Trips>> getOrderDetail(String POID);

        /**
         * isConfirm is sent with the driver's coordinates at the time of the action.
         */
        Observable<BaseData<Trips>> driverArrivedPickUpAddress(String POID, double actionLat,
            double actionLng, boolean isConfirm);

        Observable<BaseData<Trips>> driverConfirmArrive(String POID, String bookingID);

        Observable<BaseData<Trips>> passengerAboard(String POID, String bookingID);

        Observable<BaseData<Trips>> driverAcceptOrder(String POID, double lat, double lng);  //接受订单

        /**
         * Unlike the other calls, this returns a ConfirmSpecialOrderResponse rather than a Trips.
         */
        Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String POID, double lat, double lng);  //接受专送订单
    }
}
