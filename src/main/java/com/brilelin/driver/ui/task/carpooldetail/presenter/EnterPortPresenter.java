/*
 * Drives the action button, navigation visibility, add-passenger panel and map markers of a
 * carpool trip's detail screen, based on the trip's order status and the booking the view holds as
 * in hand. setTaskFunction chooses the button's label and look per status, and doTaskFunction
 * sends the matching action for those same statuses to the shared CarpoolDetailPresenter.
 * markControl records a tapped booking and then asks that presenter to refresh the button and
 * passenger display. addPassengerControl either warns at once that departure time has passed or
 * starts a countdown whose callback warns when it arrives. getMarkPeople draws one marker per
 * active booking destination and feeds the bounds builder the caller uses to fit the map.
 */
package com.brilelin.driver.ui.task.carpooldetail.presenter;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.countdown.MyCountDownTimer;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailContract;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailPresenter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

@ActivityScope
public class EnterPortPresenter extends BasePresenter<CarpoolDetailContract.Model, CarpoolDetailContract.View> {
    /**
     * Map handed to the model's markRemoveDuplicate; getMarkPeople replaces it with a fresh map on
     * every call, so results from an earlier drawing never carry over.
     */
    private Map<String, Integer> MarkLocation = new ArrayMap<>();
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Set only by countDownTimerStart; onDestroy cancels it and clears the field.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Target of the actions sent by doTaskFunction and of the refresh calls made by markControl.
     */
    private CarpoolDetailPresenter mPresenter;

    @Inject
    public EnterPortPresenter(CarpoolDetailContract.Model model, CarpoolDetailContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager
            , CarpoolDetailPresenter taskPresenter) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = taskPresenter;
    }

    /**
     * 类似于Activity的 {@code Activity#onDestroy()}
     */
    @Override
    public void onDestroy() {
        // Stops any pending departure countdown before the base presenter releases the view.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The switch needs a non-null order status, because a switch on a null String throws
     * NullPointerException; statuses not listed hide both navigation and the action button.
     */
    public void setTaskFunction(Trips orderListEntity) {
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan)
                        , mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "Reassigning":
                mRootView.showConfirmDialog(mApplication.getString(R.string.re_assign_hint));
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
            case "Confirmed":
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_dispatch_car)
                        , mApplication.getResources().getDrawable(R.drawable.select_btn_red));

                break;
            case "InHand":
                mRootView.showNavigation(View.VISIBLE);
                // In the InHand status the button shows only while the view's in-hand booking
                // itself has book status InHand; in every other case it is made invisible.
                if (mRootView.getInHandBooking() != null) {
                    switch (mRootView.getInHandBooking().getBookStatus()) {
                        case "InHand":
                            // The label is the arrived-passenger text, then the last four digits
                            // from the booking's phone value, then the destination text.
                            mRootView.setTaskFunctionView(mApplication.getString(R.string.arrived_passenger)
                                            + StringUtils.getLastFour(mRootView.getInHandBooking().getPhoneAfterFour())
                                            + mApplication.getString(R.string.destination)
                                    , mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                            break;
                        default:
                            mRootView.showTaskFunction(View.INVISIBLE);
                            break;
                    }
                } else {
                    mRootView.showTaskFunction(View.INVISIBLE);
                }
                break;
            default:
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
        }
    }

    /**
     * Handles the same statuses as setTaskFunction, so a button shown in a given state triggers
     * the matching action; Reassigning and any other status do nothing here.
     */
    public void doTaskFunction(Trips orderListEntity) {

        String poid = orderListEntity.getPOID();
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                mPresenter.driverAcceptOrder(poid);
                break;
            case "Confirmed":
                mPresenter.driverSendOffCar(poid, null);
                break;
            case "InHand":

                if (mRootView.getInHandBooking() != null) {
                    switch (mRootView.getInHandBooking().getBookStatus()) {
                        case "InHand":
                            // Uses the booking's own POID and booking ID rather than the
                            // trip-level POID read above.
                            mPresenter.driverConfirmArrive(mRootView.getInHandBooking().getPOID(), mRootView.getInHandBooking().getBookingID());
                            break;
                        default:
                            break;
                    }
                }
                break;

        }
    }

    public void markControl(Bookings mBooking, boolean onClick) {
        mRootView.listShow(mBooking);
        // While the trip is still Confirmed, a tapped booking is listed but does not become the
        // in-hand booking.
        if (!mRootView.getTrips().getOrderStatus().equals("Confirmed")) {
            mRootView.setInHandingBooking(mBooking);
        }

        // Runs after the in-hand booking may have changed, so the button and passenger display
        // reflect the new selection.
        mPresenter.setTaskFunction(mRootView.getTrips());
        mPresenter.showPassenger(mRootView.getTrips(), onClick);
    }

    public void addPassengerControl(Trips orderListEntity) {
        switch (orderListEntity.getOrderStatus()) {
            case "Confirmed":

                // Departure instant is start date plus departTime minutes in milliseconds; for
                // example, departTime 15 adds 15 × 60 × 1000 = 900000 ms.
                if (System.currentTimeMillis() >= orderListEntity.getStartDate() + orderListEntity.getDepartTime() * 60 * 1000) {
                    //已过发车时间，直接提示
                    mRootView.showLlAddPeople(View.VISIBLE);
                    // Voice prompts default to on when the preference has never been stored.
                    if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                        IronAirApplication.getInstance().startSpeaking(mApplication.getString(R.string.depart_overtime_hint));
                    }
                    mRootView.showIKnowDialog(mApplication.getString(R.string.depart_overtime_hint));
                } else {
                    //未到发车时间，倒计时到发车时间再提示
                    mRootView.showLlAddPeople(View.VISIBLE);
                    // Counts down the time remaining until departure, ticking every 10000 ms; a
                    // departure five minutes away gives a 300000 ms countdown with about 30 ticks.
                    countDownTimerStart(orderListEntity.getStartDate() + orderListEntity.getDepartTime() * 60 * 1000 - System.currentTimeMillis()
                            , 1000 * 10);
                }
                break;
            default:
                mRootView.showLlAddPeople(View.GONE);
                break;
        }
    }

    public void countDownTimerStart(long millisInFuture, long countDownInterval) {
        myCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval, mMyTimeDown);
        myCountDownTimer.start();
    }

    /**
     * Tick callbacks only log the first two strings they receive; all user-visible work happens in
     * timeOut.
     */
    public MyCountDownTimer.MyTimeDown mMyTimeDown = new MyCountDownTimer.MyTimeDown() {

        @Override
        public void setTimes(String[] str) {
            Timber.tag("setTimes").w(str[0] + ":" + str[1]);
        }

        @Override
        public void timeOut() {
            // The countdown can end after the view or its trip is gone, so the warning is shown
            // only while both still exist.
            if (mRootView != null && mRootView.getTrips() != null) {
                mRootView.showLlAddPeople(View.VISIBLE);
                if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                    IronAirApplication.getInstance().startSpeaking(mApplication.getString(R.string.depart_time_hint));
                }

                if (mRootView != null) {
                    mRootView.showIKnowDialog(mApplication.getString(R.string.depart_time_hint));
                }
            }
            // The timer is cancelled whether or not the warning was shown.
            myCountDownTimer.cancel();
        }
    };


    public void getMarkPeople(LatLngBounds.Builder builder, List<Marker> overlayOptionses
            , Trips mOrderListEntity, boolean onClick) {
        // Longitude step, in degrees, applied per duplicate count from the model.
        double latLongPosition = 0.001;
        MarkLocation = new ArrayMap<>();
        for (final Bookings mBooking : mOrderListEntity.getBookings()) {
            // Only bookings whose state type is zero or below get a marker.
            if (mBooking.getStateType() <= 0) {
                int f = mModel.markRemoveDuplicate(MarkLocation
                        , mBooking.getDestLongitude(), mBooking.getDestLatitude());
                // The booking travels with the marker as a serializable bundle, so a marker tap
                // can recover which booking it represents.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", mBooking);
                //重复位置的标记按经度偏移，避免重合
                LatLng latLng = new LatLng(mBooking.getDestLatitude(), mBooking.getDestLongitude() + latLongPosition * f);
                // The in-hand booking gets a red icon and is always included in the bounds.
                if (mRootView.getInHandBooking() != null && mBooking.getBookingID().equals(mRootView.getInHandBooking().getBookingID())) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(AMapUtil.convertViewToBitmap(mRootView.
                            getPassengerTimeNumberBitmap(DateTimeUtils.getInstance().getTimestampToDate("HH:mm",
                                    mBooking.getPickupTime()), "" + mBooking.getSeatNum(), R.mipmap.ic_location_red, R.color.red_deep)));
                    MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                    Marker marker = AMapUtil.getInstance().addMarker(options);
                    if (marker != null) {
                        marker.setObject(bundle);
                    }
                    // The marker goes into the caller's list so the caller can manage the markers
                    // it drew.
                    overlayOptionses.add(marker);
                    builder.include(latLng);
                } else {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(AMapUtil.convertViewToBitmap(mRootView.
                            getPassengerTimeNumberBitmap(DateTimeUtils.getInstance().getTimestampToDate("HH:mm",
                                    mBooking.getPickupTime()), "" + mBooking.getSeatNum(), R.mipmap.ic_location_blue_grey, R.color.word_black)));
                    MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                    Marker marker = AMapUtil.getInstance().addMarker(options);
                    if (marker != null) {
                        marker.setObject(bundle);
                    }
                    overlayOptionses.add(marker);
                    // Other markers extend the bounds only for bookings flagged as clicked after a
                    // tap, or, when not from a tap, only while no booking is in hand, so the map
                    // fits either the selection or every destination.
                    if (onClick) {
                        if (mBooking.isOnClick()) {
                            builder.include(latLng);
                        }
                    } else {
                        if (mRootView.getInHandBooking() == null) {
                            builder.include(latLng);
                        }
                    }

                }

            }
        }
    }
}
