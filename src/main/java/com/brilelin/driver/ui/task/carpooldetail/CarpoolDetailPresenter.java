/*
 * Drives the carpool trip detail screen. Each trip-state action (confirm pickup, accept, depart,
 * pick up, passenger aboard, arrive) sends a model request on schedulers bound to the view, and on
 * success pushes the returned Trips into the view. Most failures call getOrderDetail so the screen
 * resyncs with server state. Trip-type-specific work (task buttons, marker building, booking
 * selection) is routed by getTripType: type 1 goes to the EnterPortPresenter and type 2 to the
 * ClearPortPresenter. Both delegates are built in the constructor with the same dependencies and a
 * reference back to this presenter. Markers the delegates produce are kept so the next
 * showPassenger call can destroy them before storing the new set.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.app.Application;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.DriverArrivedResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.carpooldetail.presenter.ClearPortPresenter;
import com.brilelin.driver.ui.task.carpooldetail.presenter.EnterPortPresenter;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CarpoolDetailPresenter extends BasePresenter<CarpoolDetailContract.Model, CarpoolDetailContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, so network and parse errors go to it instead of
     * onNext.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * Receives every call made for trip type 2.
     */
    private ClearPortPresenter mShareDropOffPresenter;
    /**
     * Receives every call made for trip type 1, and is the only target of addPassengerControl.
     */
    private EnterPortPresenter mSharePickUpPresenter;

    /**
     * Markers from the last showPassenger call that produced any; they are destroyed and replaced
     * on the next such call.
     */
    private List<Marker> markers = new ArrayList<>();

    @Inject
    public CarpoolDetailPresenter(CarpoolDetailContract.Model model, CarpoolDetailContract.View rootView,
                                  RxErrorHandler handler, Application application,
                                  ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        // Delegates get the same injected services plus this presenter, so they can call back into
        // its request methods.
        mShareDropOffPresenter = new ClearPortPresenter(model, rootView, handler, application, imageLoader, appManager, this);
        mSharePickUpPresenter = new EnterPortPresenter(model, rootView, handler, application, imageLoader, appManager, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this presenter's references are cleared; the two delegates keep their own copies.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Routes by trip type: 1 goes to the pickup delegate, 2 to the drop-off delegate, and any
     * other type is silently ignored.
     */
    public void setTaskFunction(Trips orderListEntity) {
        switch (orderListEntity.getTripType()){
            case 1:
                mSharePickUpPresenter.setTaskFunction(orderListEntity);
                break;
            case 2:
                mShareDropOffPresenter.setTaskFunction(orderListEntity);
                break;
        }
    }

    /**
     * Same routing as setTaskFunction, but for performing the current task action rather than
     * configuring it.
     */
    public void doTaskFunction(Trips trips) {
        switch (trips.getTripType()){
            case 1:
                mSharePickUpPresenter.doTaskFunction(trips);
                break;
            case 2:
                mShareDropOffPresenter.doTaskFunction(trips);
                break;
        }
    }

    /**
     * 接站确认出发按钮
     *
     * @param bid
     */
    public void isConfirmPickup(String bid) {
        mModel.isConfirmPickup(bid)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData booleanBaseData) {
                        if (booleanBaseData.isSuccess()) {
                            // The payload is cast to boolean; success with false does nothing
                            // further.
                            boolean data = (boolean) booleanBaseData.getData();
                            if (data) {
                                // Refreshes using the POID of the trip the view currently holds,
                                // not the bid that was confirmed.
                                getOrderDetail(mRootView.getTrips().getPOID());
                            }
                        } else {
                            mRootView.showMessage(booleanBaseData.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取拼车订单详情
     */
    public void getOrderDetail(String poid) {
        mModel.getOrderDetail(poid)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {

                    @Override
                    public void onNext(@NonNull BaseData<Trips> ordersBaseData) {
                        if (ordersBaseData.isSuccess()) {
                            // On success the whole trip is re-rendered; a server-side failure
                            // shows its message in a dialog instead.
                            mRootView.updateView(ordersBaseData.getData());
                        } else {
                            mRootView.showIKnowDialog(ordersBaseData.getMessage());
                        }
                    }
                });
    }

    /**
     * 司机接单
     */

    public void driverAcceptOrder(String poid) {
        // Coordinates default to 0 and fall back to the stored "lat"/"lon" strings when the view
        // has no current fix. If "lat" is absent too, the request goes out with 0, 0.
        double longitude = 0;
        double latitude = 0;
        LatLng latLng = mRootView.getCurrentLocation();
        if (latLng == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                latitude = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                longitude = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            longitude = latLng.longitude;
            latitude = latLng.latitude;
        }
        mModel.driverAcceptOrder(poid, longitude, latitude)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> ordersBaseData) {
                        if (ordersBaseData.isSuccess()) {
                            mRootView.updateView(ordersBaseData.getData());
                            // Only acceptance also refreshes the title text after updating the
                            // view.
                            mRootView.setTitleText();
                        } else {
                            mRootView.showIKnowDialog(ordersBaseData.getMessage());
                            // After the message dialog, the detail is refetched so the screen
                            // shows whatever state the server actually holds.
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 司机发车
     */

    public void driverSendOffCar(String poid, String bookingid) {
        mModel.driverSendOffCar(poid, bookingid)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> city) {
                        if (city.isSuccess()) {
                            mRootView.updateView(city.getData());
                        } else {
                            // A rejected departure shows no message; the refetch alone brings the
                            // view back in line.
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 司机确认到达
     */

    public void driverConfirmArrive(String poid, String bookingId) {
        mModel.driverConfirmArrive(poid, bookingId)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> tripsBaseData) {
                        // The point is recorded before the success check, so it is logged even
                        // when the server rejects the arrival.
                        CellPointUtils.getInstance(mApplication).addPoint("结束行程");
                        if (tripsBaseData.isSuccess()) {
                            mRootView.updateView(tripsBaseData.getData());
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 司机接客
     */
    public void driverPickupPassenger(String poid, String bookingId) {
        mModel.driverPickupPassenger(poid, bookingId)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> tripsBaseData) {
                        if (tripsBaseData.isSuccess()) {
                            mRootView.updateView(tripsBaseData.getData());
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 乘客上车
     *
     * @param poid
     */
    public void passengerAboard(String poid, String bookingid) {
        mModel.passengerAboard(poid, bookingid)
                .compose(RxUtils
                        .applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> tripsBaseData) {
                        if (tripsBaseData.isSuccess()) {
                            // When the server attaches an arrived result, the view is not updated
                            // from this response at all.
                            DriverArrivedResponse driverArrivedResult = tripsBaseData.getData().getDriverArrivedResult();
                            if (driverArrivedResult != null) {
                                switch (driverArrivedResult.getType()) {
                                    // Type 4 opens the payment screen with the booking currently
                                    // in hand and the trip's service type; every other type only
                                    // shows the attached message.
                                    case 4:
                                        Intent payment = new Intent(mApplication, PayOrderActivity.class);
                                        payment.putExtra("order_detail", mRootView.getInHandBooking());
                                        payment.putExtra("servers_type", mRootView.getTrips().getServiceType());
                                        ArmsUtils.startActivity(payment);
                                        break;

                                    default:
                                        mRootView.showIKnowDialog(driverArrivedResult.getMessage());
                                        break;
                                }
                            } else {
                                mRootView.updateView(tripsBaseData.getData());
                            }
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 标记乘客控制图层
     *
     * @param bookings
     */
    public void markControl(Bookings bookings) {
        boolean isAirport = false;
        // Flags only bookings whose ID equals the tapped one. For bookings A, B, C with B tapped,
        // A and C become false, B true, and isAirport ends true; with no match, all are false and
        // isAirport stays false.
        for (Bookings b : mRootView.getTrips().getBookings()) {
            if (b.getBookingID().equals(bookings.getBookingID())) {
                b.setOnClick(true);
                isAirport = true;
            } else {
                b.setOnClick(false);
            }
        }
        // The type read here is from the view's trip, which may differ from the trip that owns the
        // passed booking.
        switch (mRootView.getTrips().getTripType()) {
            case 1:
                mSharePickUpPresenter.markControl(bookings, isAirport);
                break;
            case 2:
                mShareDropOffPresenter.markControl(bookings, isAirport);
                break;
        }
    }

    /**
     * 标记乘客
     */
    public void showPassenger(Trips tripsCombould, boolean isPickup) {
        // The delegate fills both the bounds builder and this marker list; nothing is added when
        // the trip or its bookings are null.
        List<Marker> overlayOptions = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        getMark(builder, overlayOptions, tripsCombould, isPickup);
        // Old markers are replaced only when the delegate produced at least one new marker, so an
        // empty result never builds empty bounds.
        if (overlayOptions.size() > 0) {
            // 清理旧的marker
            for (int i = 0; i < markers.size(); i++) {
                // 如果marker在，移除地图
                if (markers.get(i) != null) {
                    // Each pass removes the element at i and steps back, so index 0 is removed
                    // every time and the loop ends with the list empty. Non-null entries are
                    // destroyed first; nulls are just dropped.
                    markers.get(i).destroy();
                    markers.remove(markers.get(i));
                    i--;
                } else {
                    markers.remove(markers.get(i));
                    i--;
                }
            }
            for (Marker marker : overlayOptions) {
                markers.add(marker);
            }
            // 设置地图范围
            AMapUtil.getInstance().updateMapView(builder.build());
        } else {
            // With no markers, the whole map is cleared through AMapUtil; the stored markers list
            // is left as it was.
            AMapUtil.getInstance().clearMap();
        }
    }

    public void getMark(LatLngBounds.Builder builder, List<Marker> overlayOptions, Trips tripsCombould, boolean isPickup) {

        // A null trip or booking list leaves builder and list untouched, which sends showPassenger
        // to its clearMap branch.
        if (tripsCombould == null || tripsCombould.getBookings() == null) {
            return;
        }
        switch (tripsCombould.getTripType()) {
            case 1:
                mSharePickUpPresenter.getMarkPeople(builder, overlayOptions, tripsCombould, isPickup);
                break;
            case 2:
                mShareDropOffPresenter.getMarkTimePeople(builder, overlayOptions, tripsCombould, isPickup);
                break;
        }
    }

    /**
     * 乘客订单的操作按钮
     */
    public void addPassengerControl(Trips tripsCombould) {
        // Unlike the other routed calls, this always uses the pickup delegate whatever the trip
        // type.
        mSharePickUpPresenter.addPassengerControl(tripsCombould);
    }

    /**
     * Switches trace collection to high frequency when the status text matches the trip type. Type
     * 1 needs "确认发车"; types 2 and 6 need both "前往乘客" and "上车地点"; nothing here switches it back to
     * low.
     */
    public void openTraceHighFrequency(String text) {
        // Returns without effect before the view has a trip.
        if (mRootView.getTrips() != null) {
            switch (mRootView.getTrips().getTripType()) {
                case 1:
                    if (text.contains("确认发车")) {
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    }
                    break;
                case 2:
                    if (text.contains("前往乘客") && text.contains("上车地点")) {
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    }
                    break;
                case 6:
                    if (text.contains("前往乘客") && text.contains("上车地点")) {
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    }
                    break;
            }
        }
    }

}
