/*
 * Declares the two sides of the carpool detail screen. View exposes what the presenter can show or
 * read back: the trip, the booking being handled, the current location, dialogs, visibility
 * toggles, and views built from passenger address, number and time text. Model exposes trip and
 * booking requests that each return an RxJava Observable of a server response, plus one local
 * duplicate-counting helper.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CarpoolDetailContract {
  interface View extends IView {

    void updateView(Trips trips);

    Trips getTrips();

    void setTitleText();

    LatLng getCurrentLocation();

    void showLlAddPeople(int visibility);

    void listShow(Bookings bookings);

    void showTaskFunction(int visibility);

    void setTaskFunctionView(String text, Drawable drawable);

    void showNavigation(int visibility);

    android.view.View getPassengerAddressBitmap(String address, int number);

    /**
     * Paired with getInHandBooking, which reads back the booking stored here.
     */
    void setInHandingBooking(Bookings bookings);

    Bookings getInHandBooking();

    android.view.View getPassengerNumberBitmap(String pickNumber, int width, int height);

    android.view.View getPassengerTimeNumberBitmap(String time, String tip, int width, int height);

    void showConfirmDialog(String guide);

    void showConfirmDialog(String guide, String tip);

    void showIKnowDialog(String titleText);

    void showTvTaskTitleHint(int visibility);
  }

  interface Model extends IModel {


    Observable<BaseData> isConfirmPickup(String bookingId);

    Observable<BaseData<Trips>> getOrderDetail(String id);

    Observable<BaseData<Trips>> driverAcceptOrder(String id,double longitude,double latitude);

    Observable<BaseData<Trips>> driverPickupPassenger(String id,String bookingId);

    Observable<BaseData<Trips>> driverConfirmArrive(String id,String bookingId);

    Observable<BaseData<Trips>> driverSendOffCar(String id, String bookingid);

    /**
     * Takes latitude before longitude, the reverse of driverAcceptOrder, so callers must match the
     * argument order of each method.
     */
    Observable<BaseData<Trips>> driverArrivedPickUpAddress(String Poid,double latitude,double longitude,boolean isActualArrival);

    Observable<BaseData<Trips>> passengerAboard(String id, String bookingid);

    /**
     * Returns a repeat count for a pickup coordinate and updates the caller's map in place, so the
     * same map must be reused across calls for counts to build up.
     */
    int markRemoveDuplicate(Map<String, Integer> MarkLocation, double PickupLongitude, double PickupLatitude);
  }
}
