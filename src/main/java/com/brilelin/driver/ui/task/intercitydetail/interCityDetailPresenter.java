/*
 * Drives a trip detail screen. It fetches a trip, turns the order and booking statuses into the
 * task button's label and visibility, sends status changes, and draws passenger markers on the
 * AMap map. Server calls go through the Model with schedulers from RxUtils, and each successful
 * reply goes to the View's updateView. markControl runs the steps in order: it flags the tapped
 * booking, stores it as in-hand, refreshes the button through setTaskFunction and redraws the
 * markers through showPassenger. The markers field keeps the last drawn set so that the next
 * redraw can remove it.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class interCityDetailPresenter extends BasePresenter<interCityDetailContract.Model, interCityDetailContract.View> {
    /**
     * Passed with each coordinate to the View's markRemoveDuplicate. getMark replaces it with an
     * empty map on every call, so only markers from one redraw are compared.
     */
    private Map<String, Integer> MarkLocation = new ArrayMap<>();
    /**
     * Markers placed by the last showPassenger call that produced any; entries can be null when
     * addMarker returned null.
     */
    private List<Marker> markers = new ArrayList<>();
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public interCityDetailPresenter(interCityDetailContract.Model model, interCityDetailContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base cleanup. getOrderDetail and
        // alterInterCityStatus read mErrorHandler and setTaskFunction reads mApplication, so none
        // of them should run after this.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getOrderDetail(String poid) {
        // The trip reaches updateView only when isSuccess() is true. A reply that is not
        // successful is ignored, and stream errors go to the RxErrorHandler through
        // ErrorHandleSubscriber.
        mModel.getOrderDetail(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> tripsBaseDatas) {
                        if (tripsBaseDatas.isSuccess()) {
                            mRootView.updateView(tripsBaseDatas.getData());
                        }

                    }
                });
    }

    /**
     * 点击任务明细
     *
     * @param mBooking
     */
    public void markControl(Bookings mBooking) {
        // Stays false when the tapped booking's ID matches none in the View's trip. It is passed
        // to showPassenger as t, so the bounds then ignore the onClick flags.
        boolean flag = false;
        for (Bookings mBoolings : mRootView.getTrips().getBookings()) {
            // Every booking whose ID matches ends up with onClick true and all others with false,
            // which lets getMark add only the tapped one to the map bounds; IDs in the list must
            // be non-null because equals is called on them.
            if (mBoolings.getBookingID().equals(mBooking.getBookingID())) {
                mBoolings.setOnClick(true);
                flag = true;
            } else
                mBoolings.setOnClick(false);
        }
        // The in-hand booking must be set before setTaskFunction and showPassenger, because both
        // read it back from the View.
        mRootView.listShow(mBooking);
        mRootView.setInHandingBooking(mBooking);
        setTaskFunction(mRootView.getTrips());
        showPassenger(mRootView.getTrips(), flag);
    }

    /**
     * 点击切换地图显示
     */
    public void showPassenger(Trips trips, boolean t) {
        // Filled by getMark together with the bounds builder; it holds only the markers created by
        // this redraw.
        List<Marker> overlayOptionses = new ArrayList<>();
        //缩放地图
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        getMark(builder, overlayOptionses, trips, t);
        // Old markers are removed only when this redraw produced at least one entry, and null
        // entries count. Otherwise the map is cleared and the markers list is left as it was.
        if (overlayOptionses.size() > 0) {
            // Each pass removes the element at index i and steps back, so the list drains from the
            // front: with [a, b], a is destroyed and removed, i returns to 0, then b goes, leaving
            // an empty list.
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i) != null) {
                    markers.get(i).destroy();
                    markers.remove(markers.get(i));
                    i--;
                } else {
                    // A null entry from a failed addMarker has nothing to destroy, so it is only
                    // removed.
                    markers.remove(markers.get(i));
                    i--;
                }
            }
            for (Marker marker : overlayOptionses) {
                markers.add(marker);
            }
            // The camera fits the bounds collected in getMark, which hold only the points that
            // passed its inclusion rules and not necessarily every marker.
            AMapUtil.getInstance().updateMapView(builder.build());
        } else {
            AMapUtil.getInstance().clearMap();
        }
    }

    public void setTaskFunction(Trips trips) {
        // A switch on a String throws NullPointerException when the value is null, so the trip
        // must have an order status set.
        switch (trips.getOrderStatus()) {
            case "Confirmed":
                mRootView
                        .setTaskFunctionView(mApplication.getString(R.string.affirm_dispatch_car),
                                mApplication.getResources()
                                        .getDrawable(R.drawable.select_btn_red));
                break;
            case "InHand":
                // Navigation is shown for any InHand trip; when no booking is in hand, the button
                // label is left unchanged.
                mRootView.showNavigation(View.VISIBLE);
                if (mRootView.getInHandBooking() != null) {
                    switch (mRootView.getInHandBooking().getChildStatus()) {
                        case "ToSend":
                            // Returning here when the phone digits are empty leaves the button
                            // with its previous label; the Aboard case has no such check.
                            if (TextUtils.isEmpty(mRootView.getInHandBooking()
                                    .getPhoneAfterFour()))
                                return;
                            mRootView.setTaskFunctionView(mApplication
                                    .getString(R.string.to_the_passengers) + StringUtils
                                    .getLastFour(mRootView.getInHandBooking()
                                            .getPhoneAfterFour()) + mApplication
                                    .getString(R.string.pick_up_point), mApplication
                                    .getResources()
                                    .getDrawable(R.drawable.select_btn_red));
                            break;
                        case "PickUp":
                            if (TextUtils.isEmpty(mRootView.getInHandBooking()
                                    .getPhoneAfterFour()))
                                return;
                            mRootView.setTaskFunctionView(mApplication
                                    .getString(R.string.received_the_passengers) + StringUtils
                                    .getLastFour(mRootView.getInHandBooking()
                                            .getPhoneAfterFour()), mApplication
                                    .getResources()
                                    .getDrawable(R.drawable.select_btn_red));
                            break;
                        case "Aboard":
                            mRootView.setTaskFunctionView(mApplication
                                    .getString(R.string.arrived_passenger) + StringUtils
                                    .getLastFour(mRootView.getInHandBooking()
                                            .getPhoneAfterFour()) + mApplication
                                    .getString(R.string.destination), mApplication
                                    .getResources()
                                    .getDrawable(R.drawable.select_btn_red));
                            break;
                        default:
                            // Any other child status hides both navigation and the button, undoing
                            // the navigation that was just shown above.
                            mRootView
                                    .showNavigation(View.GONE);
                            mRootView.showTaskFunction(View.INVISIBLE);
                            break;
                    }
                }
                break;
            default:
                mRootView.showTaskFunction(View.INVISIBLE);
                mRootView.showNavigation(View.GONE);
                break;

        }
    }

    /**
     * 任务操作
     */
    public void doTaskFunction(Trips orderListEntity) {
        String poid = orderListEntity.getPOID();
        // bid stays empty when no booking is in hand, so a Confirmed trip is sent with an empty
        // booking ID.
        String bid = "";
        if (mRootView.getInHandBooking() != null)
            bid = mRootView.getInHandBooking().getBookingID();
        switch (orderListEntity.getOrderStatus()) {
            case "Confirmed":
                // Event codes as sent: 0 for a Confirmed trip, 1 for the PickUp child status and 2
                // for Aboard.
                alterInterCityStatus(poid, bid, 0);
                break;
            case "InHand":
                if (mRootView.getInHandBooking() != null) {
                    switch (mRootView.getInHandBooking().getChildStatus()) {
                        case "PickUp":
                            alterInterCityStatus(poid, bid, 1);
                            break;
                        case "Aboard":
                            alterInterCityStatus(poid, bid, 2);
                            break;
                        // ToSend and any other child status send no request, even though
                        // setTaskFunction gives ToSend a button label.
                        default:
                            break;
                    }
                } else
                    return;
                break;
            default:
                return;
        }
    }

    /**
     * 切换车辆状态
     *
     * @param POID
     * @param BookingID
     * @param eventType
     */
    public void alterInterCityStatus(String POID, String BookingID, int eventType) {
        // Replies are handled as in getOrderDetail: the trip from a successful reply goes to
        // updateView, and errors go to the error handler.
        mModel.interCityStatus(POID, BookingID, eventType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> tripsBaseData) {
                        if (tripsBaseData.isSuccess()) {
                            mRootView.updateView(tripsBaseData.getData());
                        }

                    }

                });
    }

    /**
     * Adds pickup markers for bookings with a negative stateType. Drop-off markers are tried only
     * if every booking's stateType is 0 to 3 or 6, which is also true for an empty list.
     */
    public void getMark(LatLngBounds.Builder builder, List<Marker> overlayOptionses, Trips mOrderListEntity, boolean t) {
        // Any booking with a negative stateType, or with a stateType above 3 other than 6, clears
        // this flag. Every pickup marker also clears it, so one call draws pickup markers or
        // drop-off markers, never both.
        boolean flag = true;
        // A fresh map on each call means markRemoveDuplicate compares only the markers placed
        // during this call, pickups and drop-offs alike.
        MarkLocation = new ArrayMap<>();
        int i;
        //上车点
        for (i = 0; i < mOrderListEntity.getBookings().size(); i++) {
            Bookings bookings = mOrderListEntity.getBookings().get(i);
            // Bookings with stateType 0 or 6 pass neither loop's test, so they never get a marker.
            if (bookings.getStateType() < 0) {
                flag = false;
                Bundle bundle = new Bundle();
                // The booking is attached to the marker through setObject under the key Data, so
                // code that reads the marker can get the booking back.
                bundle.putSerializable("Data", bookings);
                int f = mRootView.markRemoveDuplicate(MarkLocation, bookings.getPickupLongitude(), bookings.getPickupLatitude());
                // The longitude moves by 0.001 for each unit of f to separate overlapping markers:
                // with f = 2, a point at longitude 113.000 is drawn at 113.002 and its latitude
                // stays the same.
                LatLng ll = new LatLng(bookings.getPickupLatitude(), bookings.getPickupLongitude() + 0.001 * f);
                //判断是否是进行中状态
                Marker marker = null;
                // The in-hand booking is drawn with the red icon and red_deep text and is always
                // added to the bounds. Its label is the pickup time as HH:mm plus the seat count.
                if (mRootView.getInHandBooking() != null && bookings.getBookingID().equals(mRootView.getInHandBooking()
                        .getBookingID())) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromBitmap(AMapUtil.convertViewToBitmap(
                                    mRootView
                                            .getPassengerTimeNumberBitmap(
                                                    DateTimeUtils.getInstance()
                                                            .getTimestampToDate("HH:mm", bookings.getPickupTime()),
                                                    bookings.getSeatNum() + "",
                                                    R.mipmap.ic_location_red,
                                                    R.color.red_deep
                                            )));
                    MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor);
                    marker = AMapUtil.getInstance().addMarker(markerOptions);
                    if (marker != null) {
                        marker.setObject(bundle);
                    }
                    // A null marker is still added to the list, which makes showPassenger treat
                    // the redraw as non-empty.
                    overlayOptionses.add(marker);
                    builder.include(ll);
                } else {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromBitmap(AMapUtil.convertViewToBitmap(
                                    mRootView
                                            .getPassengerTimeNumberBitmap(
                                                    DateTimeUtils.getInstance()
                                                            .getTimestampToDate("HH:mm", bookings.getPickupTime()),
                                                    bookings.getSeatNum() + "",
                                                    R.mipmap.ic_location_blue_grey,
                                                    R.color.word_black
                                            )));
                    MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor);
                    marker = AMapUtil.getInstance().addMarker(markerOptions);
                    if (marker != null) {
                        marker.setObject(bundle);
                    }
                    overlayOptionses.add(marker);
                    // Other bookings get the blue-grey icon. When t is set, only the booking that
                    // markControl flagged onClick widens the bounds. When t is not set, every such
                    // booking widens them, but only if no booking is in hand.
                    if (t) {
                        //只算点击的专车单
                        if (bookings.isOnClick()) {
                            builder.include(ll);
                        }
                    } else if (mRootView.getInHandBooking() == null) {
                        //没有进行中的订单
                        builder.include(ll);
                    }
                }
            } else if (bookings.getStateType() > 3 && bookings.getStateType() != 6)
                flag = false;
        }

        if (flag) {
            for (i = 0; i < mOrderListEntity.getBookings().size(); i++) {
                Bookings mBooking = mOrderListEntity.getBookings().get(i);
                // Drop-off markers cover stateType 1 to 3, and their label still uses the pickup
                // time rather than a drop-off time.
                if (mBooking.getStateType() > 0 && mBooking.getStateType() < 4) {
                    int f = mRootView.markRemoveDuplicate(MarkLocation, mBooking.getDestLongitude(), mBooking
                            .getDestLatitude());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Data", mBooking);
                    //下车点
                    LatLng ll = new LatLng(mBooking.getDestLatitude(), mBooking.getDestLongitude() + 0.001 * f);
                    //判断是否是进行中状态
                    Marker marker = null;
                    // Colour and bounds rules match the pickup loop: the in-hand booking is red
                    // and always inside the bounds, and the others follow the t and onClick rules.
                    if (mRootView.getInHandBooking() != null && mBooking.getBookingID().equals(mRootView.getInHandBooking()
                            .getBookingID())) {
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                .fromBitmap(AMapUtil.convertViewToBitmap(mRootView
                                        .getPassengerTimeNumberBitmap(
                                                DateTimeUtils.getInstance()
                                                        .getTimestampToDate("HH:mm", mBooking.getPickupTime()),
                                                mBooking.getSeatNum() + "",
                                                R.mipmap.ic_location_red,
                                                R.color.red_deep)));
                        MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor);
                        marker = AMapUtil.getInstance().addMarker(markerOptions);
                        if (marker != null) {
                            marker.setObject(bundle);
                        }
                        overlayOptionses.add(marker);
                        builder.include(ll);
                    } else {
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                .fromBitmap(AMapUtil.convertViewToBitmap(mRootView
                                        .getPassengerTimeNumberBitmap(
                                                DateTimeUtils.getInstance()
                                                        .getTimestampToDate("HH:mm", mBooking.getPickupTime()),
                                                mBooking.getSeatNum() + "",
                                                R.mipmap.ic_location_blue_grey,
                                                R.color.word_black)));
                        MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor);
                        marker = AMapUtil.getInstance().addMarker(markerOptions);
                        if (marker != null) {
                            marker.setObject(bundle);
                        }
                        overlayOptionses.add(marker);
                        if (t) {
                            //只算点击的专车单
                            if (mBooking.isOnClick()) {
                                builder.include(ll);
                            }
                        } else if (mRootView.getInHandBooking() == null) {
                            //没有进行中的订单
                            builder.include(ll);
                        }
                    }
                }
            }
        }
    }

}
