/*
 * Drives the task button, navigation toggle and map markers of the carpool detail screen for one
 * trip. setTaskFunction turns the trip's order status into the button's label, background and
 * visibility. For the InHand status it also reads the child status of the view's in-hand booking.
 * doTaskFunction switches on the same status strings and sends the press to the matching
 * CarpoolDetailPresenter action, so a status added to one method usually needs a case in the
 * other. markControl changes the view's in-hand booking and then has CarpoolDetailPresenter
 * redraw. getMarkTimePeople adds markers to a caller-owned marker list and bounds builder, and
 * rebuilds MarkLocation on each call.
 */
package com.brilelin.driver.ui.task.carpooldetail.presenter;

import android.app.Application;
import android.graphics.Bitmap;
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
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailContract;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailPresenter;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.brilelin.driver.ui.widget.SelectPassengerDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ClearPortPresenter extends BasePresenter<CarpoolDetailContract.Model, CarpoolDetailContract.View> {
    private Application mApplication;
    private ImageLoader mImageLoader;
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    /**
     * Receives the server actions (accept, send off, pick up, aboard) and the redraw calls made
     * after markControl changes the in-hand booking.
     */
    private CarpoolDetailPresenter mPresenter;
    private SelectPassengerDialog dialog;
    private SelectNaviWayDialog naviWayDialog;
    /**
     * Passed to the model's markRemoveDuplicate while markers are placed. It is replaced by an
     * empty map at the start of every getMarkTimePeople call, so lookups from an earlier drawing
     * never shift the new markers.
     */
    private Map<String, Integer> MarkLocation = new ArrayMap<>();
    @Inject
    public ClearPortPresenter(CarpoolDetailContract.Model model, CarpoolDetailContract.View rootView, RxErrorHandler
            errorHandler, Application application, ImageLoader imageLoader, AppManager appManager, CarpoolDetailPresenter taskPresenter) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = taskPresenter;

    }



    @Override
    public void onDestroy() {
        // Drops the app-wide references after the base teardown. setTaskFunction and
        // doTaskFunction read strings through mApplication, so neither may run after this.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 决定订单状态
     */
    public void setTaskFunction(Trips orderListEntity) {
        // A Java switch on a null String throws NullPointerException, so the order status must be
        // set. Any status without a case hides the button and navigation.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                // Shows the gray confirm-plan button; navigation visibility is left as it was.
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan), mApplication.getResources()
                        .getDrawable(R.drawable.tv_task_gray));
                mRootView.showTvTaskTitleHint(View.GONE);
                break;
            case "Confirmed":
                mRootView.showTvTaskTitleHint(View.GONE);
                // This branch calls getInHandBooking() without a null check, so Confirmed expects
                // an in-hand booking. The label and the navigation appear only when that booking
                // has a phone value; for example, with phone value "13800001234", getLastFour cuts
                // it to "1234" between the two label strings.
                if (!TextUtils.isEmpty(mRootView.getInHandBooking().getPhoneAfterFour())) {
                    mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils.getLastFour(mRootView
                                    .getInHandBooking()
                                    .getPhoneAfterFour()) +
                            mApplication.getString(R.string.pick_up_point), mApplication.getResources()
                            .getDrawable(R.drawable.select_btn_red));
                    mRootView.showNavigation(View.VISIBLE);
                }
                break;
            case "Reassigning":
                // A trip being reassigned gets a dialog. INVISIBLE hides the button but keeps its
                // layout space, unlike GONE used for navigation.
                mRootView.showConfirmDialog(mApplication.getString(R.string.re_assign_hint));
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
            case  "InHand":
                mRootView.showNavigation(View.VISIBLE);
                if (mRootView.getInHandBooking() != null) {
                    // The child status picks the step: ToSend heads to the pick-up point, PickUp
                    // confirms the passenger is collected, and any other value shows the title
                    // hint and hides the button. A null child status throws here.
                    switch (mRootView.getInHandBooking()
                            .getChildStatus()) {
                        case "ToSend":
                            mRootView.showTvTaskTitleHint(View.GONE);
                            if (!TextUtils.isEmpty(mRootView.getInHandBooking().getPhoneAfterFour())) {
                                mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils
                                                .getLastFour(mRootView
                                                        .getInHandBooking()
                                                        .getPhoneAfterFour()) +
                                                mApplication.getString(R.string.pick_up_point),
                                        mApplication.getResources()
                                                .getDrawable(R.drawable
                                                        .select_btn_red));
                            }
                            break;
                        case "PickUp":
                            mRootView.showTvTaskTitleHint(View.GONE);
                            if (!TextUtils.isEmpty(mRootView.getInHandBooking().getPhoneAfterFour())) {
                                mRootView.setTaskFunctionView(mApplication.getString(R.string.received_the_passengers) + StringUtils
                                                .getLastFour(mRootView
                                                        .getInHandBooking()
                                                        .getPhoneAfterFour()),
                                        mApplication.getResources()
                                                .getDrawable(R.drawable
                                                        .select_btn_red));
                            }
                            break;
                        default:
                            mRootView.showTvTaskTitleHint(View.VISIBLE);
                            mRootView.showTaskFunction(View.INVISIBLE);
                            break;
                    }
                } else {
                    // With no in-hand booking, the button offers to finish the trip and the title
                    // hint is shown.
                    mRootView.showTvTaskTitleHint(View.VISIBLE);

                    mRootView.setTaskFunctionView(mApplication.getString(R.string.finish_the_trip),
                            mApplication
                                    .getResources()
                                    .getDrawable
                                            (R.drawable
                                                    .select_btn_red));
                }

                break;
            default:
                mRootView.showTaskFunction(View.INVISIBLE);
                mRootView.showNavigation(View.GONE);
                break;
        }
    }

    /**
     * Presenter处理状态
     */
    public void doTaskFunction(Trips orderListEntity) {
        // The POID is the trip id passed to every action below.
        String trip = orderListEntity.getPOID();
        // Statuses with no case here, Reassigning among them, make the press do nothing.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                mPresenter.driverAcceptOrder(trip);
                break;
            case "Confirmed":
                // Needs a non-null in-hand booking for its booking id, as setTaskFunction's
                // Confirmed branch does.
                mPresenter.driverSendOffCar(trip, mRootView.getInHandBooking().getBookingID());
                break;
            case "InHand":
                if (mRootView.getInHandBooking() != null) {
                    // Child statuses other than ToSend and PickUp fall through with no action.
                    switch (mRootView.getInHandBooking()
                            .getChildStatus()) {
                        case "ToSend":
                            mPresenter.driverPickupPassenger(trip, mRootView.getInHandBooking().getBookingID());
                            break;
                        case "PickUp":
                            mPresenter.passengerAboard(trip, mRootView.getInHandBooking().getBookingID());
                            break;
                    }
                } else {
                    // Ending the trip goes through a confirmation dialog that carries the trip id,
                    // so nothing is sent until the driver confirms.
                    mRootView.showConfirmDialog(mApplication.getString(R.string.confirm_end), trip);
                }
                break;
        }
    }

    /**
     * 标记控制
     */
    public void markControl(Bookings mBooking, boolean flag) {
        // While the current in-hand booking is in PickUp, only that same booking can be chosen
        // again and any other booking is ignored. In every other state, any booking becomes the
        // in-hand one.
        if (mRootView.getInHandBooking() != null && !TextUtils.isEmpty(mRootView.getInHandBooking()
                .getChildStatus()) && mRootView.getInHandBooking()
                .getChildStatus()
                .equals("PickUp")) {
            if (mRootView.getInHandBooking().getBookingID().equals(mBooking.getBookingID())) {
                //开始送
                mRootView.listShow(mBooking);
                // The new booking must be stored before setTaskFunction runs, because
                // setTaskFunction reads the label state back through getInHandBooking().
                mRootView.setInHandingBooking(mBooking);
                mPresenter.setTaskFunction(mRootView.getTrips());
                mPresenter.showPassenger(mRootView.getTrips(), flag);
            }
        } else {
            mRootView.listShow(mBooking);
            mRootView.setInHandingBooking(mBooking);
            mPresenter.setTaskFunction(mRootView.getTrips());
            mPresenter.showPassenger(mRootView.getTrips(), flag);
        }
    }

    /**
     * 地图标记
     */
    public void getMarkTimePeople(LatLngBounds.Builder builder, List<Marker> mOverlayOptions, Trips mOrderListEntity,
                                  boolean onClick) {
        MarkLocation = new ArrayMap<>();
        // Ends true only when every booking has stateType 0 or 6. A negative stateType or any
        // other non-negative value clears it. With an empty booking list it stays true and get(0)
        // below throws, so callers must pass at least one booking.
        boolean flag = true;
        for (int i = 0; i < mOrderListEntity.getBookings().size(); i++) {
            // Only bookings with a negative stateType get a pick-up marker.
            if (mOrderListEntity.getBookings().get(i).getStateType() < 0) {
                flag = false;
                Bundle extraInfo = new Bundle();
                extraInfo.putSerializable("Data", (Serializable) mOrderListEntity.getBookings().get(i));
                int f = mModel.markRemoveDuplicate(MarkLocation,mOrderListEntity.getBookings().get(i).getPickupLongitude(),mOrderListEntity.getBookings().get(i).getPickupLatitude());
                // The model returns f, and the longitude is shifted by f*0.001 degrees. For
                // example, f=0 keeps the point, and f=2 adds 0.002 to the longitude, moving the
                // marker east.
                LatLng latLng = new LatLng(mOrderListEntity.getBookings().get(i).getPickupLatitude(), mOrderListEntity.getBookings().get(i).getPickupLongitude()+f*0.001);
                if (mRootView.getInHandBooking() != null && mOrderListEntity.getBookings()
                        .get(i)
                        .getBookingID()
                        .equals(mRootView.getInHandBooking().getBookingID())) {
                    // The in-hand booking is drawn red with its pick-up time as HH:mm and its seat
                    // count, and it is always included in the camera bounds.
                    View markerView = mRootView.getPassengerTimeNumberBitmap(DateTimeUtils.getInstance().getTimestampToDate
                            ("HH:mm", mOrderListEntity.getBookings().get(i).getPickupTime()), "" + mOrderListEntity.getBookings().get(i)
                            .getSeatNum(), R.mipmap.ic_location_red, R.color.red_deep);
                    Bitmap bitmap = AMapUtil.convertViewToBitmap(markerView);
                    MarkerOptions mMarkerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                            .fromBitmap(bitmap)).draggable(true);
                    // addMarker may return null. The Bundle is attached only to a real marker, but
                    // the result is added to the list either way.
                    Marker marker = AMapUtil.getInstance().addMarker(mMarkerOptions);
                    if (marker != null) {
                        marker.setObject(extraInfo);
                    }
                    mOverlayOptions.add(marker);
                    builder.include(latLng);
                } else {
                    // All other pending bookings are drawn blue-grey with black text.
                    Bitmap markBitmap = AMapUtil.convertViewToBitmap(mRootView.getPassengerTimeNumberBitmap
                            (DateTimeUtils.getInstance().getTimestampToDate
                            ("HH:mm", mOrderListEntity.getBookings().get
                                    (i).getPickupTime()), "" +
                            mOrderListEntity.getBookings()
                                    .get
                                            (i).getSeatNum(), R.mipmap
                            .ic_location_blue_grey, R.color.word_black));
                    BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
                            .fromBitmap(markBitmap);
                    MarkerOptions mMarkerOptions = new MarkerOptions().position(latLng).icon(mBitmapDescriptor).draggable(true);
                    Marker marker = AMapUtil.getInstance().addMarker(mMarkerOptions);
                    if (marker != null) {
                        marker.setObject(extraInfo);
                    }
                    mOverlayOptions.add(marker);
                    // After a tap, only bookings flagged isOnClick widen the bounds. Otherwise
                    // these markers widen the bounds only when there is no in-hand booking, so an
                    // in-hand booking keeps the camera on itself.
                    if (onClick) {
                        if (mOrderListEntity.getBookings().get
                                (i).isOnClick()) {
                            builder.include(latLng);
                        }
                    } else {
                        if (mRootView.getInHandBooking() == null) {
                            builder.include(latLng);
                        }
                    }
                }
            } else {
                if (mOrderListEntity.getBookings().get(i).getStateType() != 0 && mOrderListEntity.getBookings().get(i)
                        .getStateType() != 6) {
                    flag = false;
                }
            }
        }
        if (flag) {
            // The destination marker, its text label and its bounds point all come from the first
            // booking's destination fields.
            LatLng latLngEnd = new LatLng(mOrderListEntity.getBookings().get(0)
                    .getDestLatitude(), mOrderListEntity.getBookings().get
                    (0).getDestLongitude());
            MarkerOptions mMarkerOptions = new MarkerOptions().position
                    (latLngEnd).icon(BitmapDescriptorFactory.fromBitmap(AMapUtil
                    .convertViewToBitmap(mRootView.getPassengerAddressBitmap
                            (mOrderListEntity.getBookings().get(0).getDestAddress(),
                                    R.mipmap.ic_terminal_point)))).draggable(true);
            mOverlayOptions.add(AMapUtil.getInstance().addMarker(mMarkerOptions));
            AMapUtil.getInstance().showText(latLngEnd, mApplication,mOrderListEntity.getBookings().get(0).getDestAddress());
            builder.include(latLngEnd);
        }
    }

}
