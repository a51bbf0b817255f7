/*
 * Declares the two halves of the task screen's MVP contract. View is what the screen exposes:
 * showing or hiding parts, setting texts and prices, and building Android views from passenger
 * data. Model supplies trip and booking state and offers each booking action as an RxJava
 * Observable of BaseData. The interfaces hold no logic; an implementing class decides how each
 * call behaves.
 */
package com.brilelin.driver.ui.task.task;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 用于显示数据和从用户获取操作事件
 * <p>
 * {@link IModel} 用于提供数据 (例如: 存取, 更新, 缓存等操作)
 * ================================================
 */
public interface TaskContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {


        /**
         * Exposes the Activity behind the view to callers that need an Android context.
         */
        Activity getActivity();

        void showCancelLayout(boolean showLayout);

        void showPrice(boolean showDialog);

        /**
         * Has no arguments, so the new booking data must come from state the implementation
         * already holds.
         */
        void bookingAdapterSetNewData();

        void setDriverIncome(double income);

        void hasDialog(boolean showDialog);

        void listHint();

        void listShow(Bookings bookings);

        /**
         * Takes the visibility as an int plus the phone text and a flag for the special case, so
         * one call both toggles and fills the phone area.
         */
        void showPhone(int visibility, String phone, boolean isSpecial);

        //function button
        void setTaskFunctionView(String text, Drawable img);

        void showRlFunction(int visibility);

        void showSharePrice(boolean isShow, String price);

        void showTaskFunction(int visibility);

        void showLine(int visibility);

        void showTvTaskTitleHint(int visibility);

        void showRlProperties(int visibility);

        void showLlAddPeople(int visibility);

        void showRlCancelOrder(int visibility);

        void showNavigation(int visibility);

        void showRlTaskDetailsTitle(int visibility);

        void setTvTaskType(String string);

        void setTivTaskTime(String time);

        void setTivTaskPeople(String people);

        void setTvTaskCarType(String tvTaskCarType);

        void setTivTaskFlightClass(String flightClass);

        /**
         * Written as android.view.View because inside this file the bare name View means the
         * nested contract interface, which would shadow the Android class.
         */
        android.view.View getPassengerAddressBitmap(String address, int mapShowType);

        /**
         * Returns an Android view rather than a Bitmap despite the name; the caller receives a
         * View built from the count, type and size.
         */
        android.view.View getPassengerNumberBitmap(String passengerCount, int type, int size);

        android.view.View getPassengerTimeNumberBitmap(String specialTime, String passengerCountSmall, int type, int size);

        void setFlagForMarker(String flagForMarker);

        void setTitleText();

        /**
         * Pairs with setFlagForMarker, so the screen holds the flag string between calls.
         */
        String getFlagForMarker();

        /**
         * Takes the whole Trips plus a needChange flag; the implementation decides what changes
         * when the flag is set.
         */
        void setSpecialTaskTime(Trips trips, boolean needChange);
    }

    //对于经常使用的关于Model的方法可以定义到IModel中
    interface Model extends IModel {


        /**
         * Plain getter for the current Trips; unlike the network-style methods it returns at once,
         * with no Observable.
         */
        Trips getTrips();

        /**
         * Needs both the booking id and the trip id, as do driverPickupPassenger, passengerAboard
         * and driverSendOffCar.
         */
        Observable<BaseData<Trips>> driverConfirmArrive(String bookingId, String tripId);

        /**
         * Returns raw BaseData with no type argument, so any payload is untyped for the
         * subscriber.
         */
        Observable<BaseData> isConfirmPickup(String bookingId);

        Observable<BaseData<Trips>> driverPickupPassenger(String bookingId, String tripId);

        /**
         * Coordinates are passed as separate latitude and longitude doubles, the same order used
         * by driverAcceptOrder and markRemoveDuplicate.
         */
        Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String bookingId, double lat, double lon);

        Observable<BaseData<Trips>> getOrderDetail(String bookingId);

        Observable<BaseData<Trips>> passengerAboard(String bookingId, String tripId);

        void setAreaType(Trips trips);

        void setBookingAdapterType(Trips trips);

        void setBookingType(Trips trips);

        /**
         * The status comes back as an Integer wrapped in BaseData.
         */
        Observable<BaseData<Integer>> getGrobBookingStatus(String bookingId);

        Observable<BaseData<Trips>> interCityStatus(String bookingId, String endId, int model);

        /**
         * Takes a String-to-Integer map and a coordinate, and returns a plain int computed without
         * any Observable.
         */
        int markRemoveDuplicate(Map<String, Integer> map, double lat, double lon);

        Observable<BaseData<Trips>> driverAcceptOrder(String bookingId, double lat, double lon);

        /**
         * Returns a list of MultiItemEntity, the element type a multi-type adapter can display.
         */
        ArrayList<MultiItemEntity> getMultiBooking();

        /**
         * Overloaded with the Trips version below, so the in-hand booking can be set from either
         * type. getInHandBooking always returns it as Bookings.
         */
        void setInHandBooking(Bookings inHandBooking);

        void setInHandBooking(Trips trip);

        Bookings getInHandBooking();

        /**
         * Adds the driver's coordinates and a pull flag to the booking id. The coordinates are in
         * the same latitude-then-longitude order as the other methods.
         */
        Observable<BaseData<Trips>> driverArrivedPickUpAddress(String bookingId, double driverLat, double driverLon, boolean pull);

        Observable<BaseData<Trips>> driverSendOffCar(String bookingId, String tripId);

        /**
         * Looks up cancel information by a string backType and returns it wrapped as
         * CancelReasonEntity.
         */
        Observable<BaseData<CancelReasonEntity>> getCancelInfo(String backType);
    }
}
