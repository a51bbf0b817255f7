/*
 * Declares both sides of the inter-city detail screen for the presenter. View covers the rendering
 * callbacks and also the state the presenter reads back, such as the current trip and the in-hand
 * booking. It adds a location de-duplication counter for map markers and a builder for passenger
 * marker views. Model exposes two Observables, one loading a trip by POID and one posting a status
 * event for a booking.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.graphics.drawable.Drawable;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface interCityDetailContract {
    interface View extends IView {

        void updateView(Trips trips);

        Trips getTrips();

        void listShow(Bookings mBookings);

        void setInHandingBooking(Bookings mBooking);

        void setTaskFunctionView(String taskFuntionText, Drawable taskFuntionCloor);

        Bookings getInHandBooking();

        void showNavigation(int visiable);

        void showTaskFunction(int invisible);

        /**
         * Returns -1 the first time a rounded location is seen and a rising count after that,
         * updating the caller's map.
         */
        int markRemoveDuplicate(Map<String, Integer> MarkLocation, double PickupLongitude, double PickupLatitude);

        /**
         * Written as android.view.View because the nested View interface shadows that name here.
         */
        android.view.View getPassengerTimeNumberBitmap(String time, String number, int colorFFDDDDDD, int colorFF111111);

    }

    interface Model extends IModel {
        /**
         * Sends the trip POID, a booking id and an integer event type, and answers with the
         * updated trip.
         */
        Observable<BaseData<Trips>> interCityStatus(String poid, String bookingId, int eventType);

        Observable<BaseData<Trips>> getOrderDetail(String poid);
    }
}
