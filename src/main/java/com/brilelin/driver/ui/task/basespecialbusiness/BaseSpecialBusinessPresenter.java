/*
 * Drives the task screen for service type 2 orders: it loads an order, fills the view from it,
 * runs the bottom button's action against the server and redraws the map. Every server action that
 * succeeds feeds the returned Trips back into updateView, and most failures reload the order with
 * getOrderDetail, so the screen is always rebuilt from the latest server state. updateView sets
 * the button label from the order status and booking child status, replaces the pickup and
 * destination markers, and restarts a 10-second timer that re-plans the driving route on the UI
 * thread. A "distance_time" event-bus handler updates the route info marker using the same status
 * rules. Shared state is the car position, the last drawn markers, the arrive-confirmation flag
 * and the timer, which onDestroy cancels.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.app.utils.map.LocationOnceUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DistanceTimeData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DriverArrivedResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.receivespecialorder.ReceiveSpecialOrderActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

/**
 * One instance per activity scope, built by Dagger; it keeps the map markers and route timer for
 * the life of the screen.
 */
@ActivityScope
public class BaseSpecialBusinessPresenter extends BasePresenter<BaseSpecialBusinessContract.Model, BaseSpecialBusinessContract.View> {
    RxErrorHandler mErrorHandler;
    Application mApplication;
    private ImageLoader mImageLoader;
    AppManager mAppManager;
    /**
     * Markers for the last booking handled by getMark; markerEnd is later passed to addMarkerStart
     * in setDistanceTime.
     */
    private Marker markerStart;
    private Marker markerEnd;
    /**
     * Pickup and destination points of the last booking handled by getMark.
     */
    private LatLng latLngStar;
    private LatLng latLngEnd;
    /**
     * Target point of the most recent route plan made in drivingRoutControl.
     */
    private LatLng latLngEnt;
    /**
     * Driver's last known position, refreshed from the view by the action methods, each timer tick
     * and drivingRoutePlan; the three action methods store (0,0) when the view returns null.
     */
    LatLng latLngCar;
    /**
     * At most one timer/task pair exists at a time, because setDrivingRoute cancels the old pair
     * before making a new one.
     */
    private TimerTask locTask;
    private Timer timer;
    /**
     * Sent with the arrive-at-pickup request; it starts false, becomes true when the server asks
     * for confirmation (type 1), and only the decline button sets it back to false.
     */
    boolean flag;
    /**
     * Passenger markers now on the map; showPassenger replaces the whole list whenever new markers
     * are drawn.
     */
    private List<Marker> markers = new ArrayList<>();

    @Inject
    public BaseSpecialBusinessPresenter(BaseSpecialBusinessContract.Model model, BaseSpecialBusinessContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Drops injected references and stops the route timer so no further redraw ticks are scheduled
     * once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (locTask != null) {
            locTask.cancel();
            locTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 根据订单id获取专线订单详情
     *
     * @param orderId 订单id
     */
    public void getOrderDetail(String orderId) {
        // The first subscribeOn puts the request on the IO thread; the later
        // subscribeOn(mainThread) sits below doOnSubscribe, so showLoading runs on the main
        // thread.
        mModel.getOrderDetail(orderId).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRootView != null) {
                            mRootView.showLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> seckillGoodsDetailResponseBaseData) {
                        // A successful response rebuilds the whole screen; a rejected one only
                        // shows the server message with a single acknowledge button.
                        if (seckillGoodsDetailResponseBaseData.isSuccess()) {
                            updateView(seckillGoodsDetailResponseBaseData.getData());
                        } else {
                            DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), seckillGoodsDetailResponseBaseData.getMessage(),
                                    mRootView.getActivity().getString(R.string.i_know));

                        }
                    }

                    // A failed load goes to the default error handling. The loading indicator is
                    // still hidden by doAfterTerminate.
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 更新界面的所有数据
     *
     * @param trips 订单实体
     */
    public void updateView(Trips trips) {
        //如果订单的状态不为空的话
        if (trips.getOrderStatus() != null) {
            // For Arrived, Cancel and Completed, a dialog closes the screen when dismissed; the
            // rest of updateView still runs while the dialog is shown.
            if (trips.getOrderStatus().equals("Arrived")) {
                DialogUtils.getInstance()
                        .hintDialog(mRootView.getActivity(), mApplication.getString(R.string.trip_ended), new Consumer<Object>() {
                            @Override
                            public void accept(Object aBoolean) throws Exception {
                                mRootView.killMyself();
                            }
                        });
            } else if (trips.getOrderStatus().equals("Cancel")) {
                DialogUtils.getInstance().hintDialog(mRootView
                        .getActivity(), mApplication.getString(R.string.trip_cancel), new Consumer<Object>() {
                    @Override
                    public void accept(Object aBoolean) throws Exception {
                        mRootView.killMyself();
                    }
                });
            } else if (trips.getOrderStatus().equals("Completed")) {
                DialogUtils.getInstance().hintDialog(mRootView
                        .getActivity(), mApplication.getString(R.string.trip_ended), new Consumer<Object>() {
                    @Override
                    public void accept(Object aBoolean) throws Exception {
                        mRootView.killMyself();
                    }
                });
            }
        }
        // The view is filled in a set order: date, bottom button, title, passenger markers, then
        // the route timer is restarted, so every update redraws the route within a moment.
        mRootView.setDateType(trips);
        setTaskFunction(trips);
        mRootView.setTitle(trips);
        showPassenger(trips);
        setDrivingRoute();
        if (Double.valueOf(trips.getDriverIncome()) != null) {
            mRootView.setDriverIncome(trips.getDriverIncome());
        }
    }

    /**
     * Draws the current markers through getMark, then swaps them into the markers list and fits
     * the camera to them. For example, two bookings give four markers and bounds covering all four
     * points; with no bookings the whole map is cleared instead.
     */
    public void showPassenger(Trips mOrderListEntity) {
        List<Marker> overlayOptionses = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        getMark(builder, overlayOptionses, mOrderListEntity);
        // 在地图上显示乘客的起终点
        if (overlayOptionses.size() > 0) {
            // Each pass destroys or drops the entry at i and steps i back, so the list is emptied
            // from the front; null entries are simply removed.
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i) != null) {
                    markers.get(i).destroy();
                    markers.remove(markers.get(i));
                    i--;
                } else {
                    markers.remove(markers.get(i));
                    i--;
                }
            }
            for (Marker marker : overlayOptionses) {
                markers.add(marker);
            }

            // Bounds are built only when markers exist, so the builder holds at least one
            // booking's pickup and destination points.
            AMapUtil.getInstance().updateMapView(builder.build());
        } else {
            AMapUtil.getInstance().clearMap();
        }
    }

    /**
     * For each booking this adds a pickup and a destination marker, each carrying the booking in a
     * Bundle under "Data", widens the bounds with both points and draws both addresses as map
     * text. A null trip or null booking list adds nothing, and markerStart and markerEnd end up
     * holding the last booking's markers.
     */
    public void getMark(LatLngBounds.Builder builder, List<Marker> overlayOptionses, Trips mOrderListEntity) {
        if (mOrderListEntity != null && mOrderListEntity.getBookings() != null) {
            for (Bookings mBooking : mOrderListEntity.getBookings()) {
                Bundle starBundle = new Bundle();
                starBundle.putSerializable("Data", mBooking);
                latLngStar = new LatLng(mBooking.getPickupLatitude(), mBooking.getPickupLongitude());
                MarkerOptions options = new MarkerOptions()
                        .position(latLngStar)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_starting_point));
                markerStart = AMapUtil.getInstance().addMarker(options);
                markerStart.setObject(starBundle);
                overlayOptionses.add(markerStart);

                Bundle endbundle = new Bundle();
                endbundle.putSerializable("Data", mBooking);
                latLngEnd = new LatLng(mBooking.getDestLatitude(), mBooking.getDestLongitude());
                MarkerOptions markerOptions = new MarkerOptions().position(latLngEnd).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_terminal_point));
                markerEnd = AMapUtil.getInstance().addMarker(markerOptions);
                markerEnd.setObject(endbundle);
                overlayOptionses.add(markerEnd);
                builder.include(latLngEnd);
                builder.include(latLngStar);
                AMapUtil.getInstance().showText(latLngStar, mApplication, mBooking.getPickupAddress());
                AMapUtil.getInstance().showText(latLngEnd, mApplication, mBooking.getDestAddress());
            }
        }
    }

    //关闭高德轨迹的高频率
    public void closeTraceHighFrequency() {
        // Called after the trip end request succeeds, to drop the trace back to low frequency.
        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(false);
    }

    //开启高德轨迹的高频率
    public void openTraceHighFrequency(String str) {
        // Switches to high frequency only when the view holds a trip and the given text is null,
        // empty or contains the fixed text; any other text leaves the frequency unchanged.
        if (mRootView.getTrips() != null && (TextUtils.isEmpty(str) || str.contains("\u5230\u8fbe\u4e58\u5ba2\u8d77\u70b9"))) {
            GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
        }
    }

    //执行功能(通过按钮,根据订单状态执行方法)
    public void doTaskFunction() {
        // Only service type 2 is handled; any other type makes the button do nothing. With no POID
        // the order is still up for grabbing; with a POID the action follows the order status.
        switch (mRootView.getTrips().getServiceType()) {
            case 2:
                if (mRootView.getTrips().getPOID() == null || mRootView.getTrips().getPOID().equals("")) {
                    //无POID,抢单
                    DialogUtils.getInstance().functionDialog(mRootView.getActivity(), mApplication.getString(R.string.special_confirm), new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Grabs the order by the first booking's ID, so at least one booking
                            // is required here.
                            acceptSpecialOrder(mRootView.getTrips().getBookings().get(0).getBookingID());
                        }
                    });
                } else {
                    //有POID,根据状态改变
                    doTaskFunction1(mRootView.getTrips());
                }
                break;

            default:
                break;
        }
    }


    //司机确认速运专线订单
    public void acceptSpecialOrder(String orderId) {
        // The position is sent longitude first; with no known location the request carries (0,0).
        latLngCar = mRootView.getCurrentLocation();
        if (latLngCar == null) {
            latLngCar = new LatLng(0, 0);
        }
        mModel.acceptOrder(orderId, latLngCar.longitude, latLngCar.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ConfirmSpecialOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ConfirmSpecialOrderResponse> orderResponseBaseData) {
                        if (orderResponseBaseData.isSuccess()) {
                            ConfirmSpecialOrderResponse confirmSpecialOrderResponse = orderResponseBaseData.getData();
                            // Status -1 and 2 only show a hint; 1 means the grab worked and
                            // rebuilds the screen from the returned driver order; 3 and 4 grey out
                            // the button with their label and close the screen after the dialog.
                            // Any other status does nothing.
                            switch (confirmSpecialOrderResponse.getStatus()) {
                                case -1:
                                    DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_no_exist));
                                    break;
                                case 1:
                                    if (orderResponseBaseData.getData() != null) {
                                        //抢单成功
                                        updateView(confirmSpecialOrderResponse.getDriverOrderDto());
                                        mRootView.setTitleText();
                                        // After a successful grab the separate receive-order
                                        // screen is closed.
                                        mAppManager.killActivity(ReceiveSpecialOrderActivity.class);
                                    }
                                    break;
                                case 2:
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_conflict),
                                            mRootView.getActivity().getString(R.string.i_know));
                                    break;
                                case 3:
                                    mRootView.setTaskFunctionView(mApplication.getString(R.string.special_grab), mRootView.getActivity().getResources().getDrawable(R.drawable.tv_task_gray));
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_grab),
                                            mRootView.getActivity().getString(R.string.i_know), new Consumer<Object>() {
                                                @Override
                                                public void accept(Object o) throws Exception {
                                                    mRootView.killMyself();
                                                }
                                            });
                                    break;
                                case 4:
                                    mRootView.setTaskFunctionView(mApplication.getString(R.string.special_cancel), mRootView.getActivity().getResources().getDrawable(R.drawable.tv_task_gray));
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_cancel),
                                            mRootView.getActivity().getString(R.string.i_know), new Consumer<Object>() {
                                                @Override
                                                public void accept(Object o) throws Exception {
                                                    mRootView.killMyself();
                                                }
                                            });
                                    break;
                            }
                        } else {
                            DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), orderResponseBaseData.getMessage(),
                                    mRootView.getActivity().getString(R.string.i_know));
                        }
                    }
                });
    }

    //执行功能(通过按钮,根据订单状态执行方法)专线
    public void doTaskFunction1(Trips mOrdersEntity) {
        // Switching on a String throws NullPointerException when the order status is null, so a
        // status is required here. Statuses other than the three cases leave the button without an
        // action.
        switch (mOrdersEntity.getOrderStatus()) {
            case "PendConfirm":
                //确认网约车订单
                driverAcceptOrder(mOrdersEntity.getPOID());
                break;
            case "Confirmed":
                // Places the car marker at the position last stored in latLngCar, from the timer
                // or an earlier action, before reporting arrival.
                AMapUtil.getInstance().addMarkerLocation(latLngCar);
                driverArrivedPickUpAddress(mOrdersEntity.getPOID());
                break;
            case "InHand":
                // 根据订单的BOOKINGCHILDSTATUS来执行方法
                switch (mRootView.getBookings().getChildStatus()) {
                    case "PickUp":
                        // 到达行程的起始点
                        //添加自己覆盖物
                        AMapUtil.getInstance().addMarkerLocation(latLngCar);
                        driverArrivedPickUpAddress(mOrdersEntity.getPOID());
                        break;
                    case "Wait":
                        // 乘客上车
                        passengerAboard(mRootView.getBookings().getPOID(), null);
                        break;
                    case "Aboard":
                        // 司机点击结束行程
                        DialogUtils.getInstance().functionDialog(mRootView.getActivity(), mApplication.getString(R.string.confirm_end), new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                driverConfirmArrive(mRootView.getBookings().getPOID(), null);
                            }
                        });
                        break;
                }
                break;
        }
    }

    //司机确认结束
    public void driverConfirmArrive(String poid, String bid) {
        // Ends the trip; on success the trace goes back to low frequency and the screen is
        // rebuilt, otherwise the order is reloaded by poid.
        mModel.driverConfirmArrive(poid, bid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> seckillGoodsDetailResponseBaseData) {
                        // A trace point with a fixed label is recorded for every response, before
                        // success is checked.
                        CellPointUtils.getInstance(mRootView.getActivity()).addPoint("\u7ed3\u675f\u884c\u7a0b");
                        if (seckillGoodsDetailResponseBaseData.isSuccess()) {
                            closeTraceHighFrequency();
                            updateView(seckillGoodsDetailResponseBaseData.getData());
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });

    }

    //乘客上车
    public void passengerAboard(String poid, String bookingId) {
        // On success, a driver-arrived result of type 4 opens the payment screen with the current
        // booking and service type; any other type shows its message; no result rebuilds the
        // screen. A failed response reloads the order.
        mModel.passengerAboard(poid, bookingId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> seckillGoodsDetailResponseBaseData) {
                        if (seckillGoodsDetailResponseBaseData.isSuccess()) {
                            DriverArrivedResponse driverArrivedResponse = seckillGoodsDetailResponseBaseData.getData().getDriverArrivedResult();
                            if (driverArrivedResponse != null) {
                                switch (driverArrivedResponse.getType()) {
                                    case 4:
                                        //需要乘客支付
                                        Intent intent = new Intent(mRootView.getActivity(), PayOrderActivity.class);
                                        intent.putExtra("order_detail", mRootView.getBookings());
                                        intent.putExtra("servers_type", mRootView.getTrips().getServiceType());
                                        ArmsUtils.startActivity(intent);
                                        break;
                                    default:
                                        DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), driverArrivedResponse.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                                        break;
                                }
                            } else {
                                updateView(seckillGoodsDetailResponseBaseData.getData());
                            }
                        } else {
                            getOrderDetail(poid);
                        }
                }
                });

    }

    //确认达到行程的起点地址
    public void driverArrivedPickUpAddress(String poid) {
        // latLngCar is refreshed here, but the request itself uses the fresh position from the
        // one-shot location callback, sent latitude first, unlike the accept calls.
        latLngCar = mRootView.getCurrentLocation();
        if (latLngCar == null) {
            latLngCar = new LatLng(0, 0);
        }

        LocationOnceUtils.getInstance().needLocationNew(null,
                new LocationOnceUtils.LocationNewCallBack() {
                    @Override
                    public void callback(LatLng latLng) {
                        mModel.driverArrivedPickUpAddress(poid, latLng.latitude, latLng.longitude, flag)
                                .compose(RxUtils.applySchedulers(mRootView))
                                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                                    @Override
                                    public void onNext(@NonNull BaseData<Trips> seckillGoodsDetailResponseBaseData) {
                                        if (seckillGoodsDetailResponseBaseData.isSuccess()) {
                                            DriverArrivedResponse driverArrivedResponse = seckillGoodsDetailResponseBaseData.getData().getDriverArrivedResult();
                                            if (driverArrivedResponse != null) {
                                                switch (driverArrivedResponse.getType()) {
                                                    // Type 1 asks the driver to confirm. Example: the
                                                    // first request goes out with flag false, the server
                                                    // answers type 1, flag becomes true, and confirming
                                                    // re-sends the request with true; declining resets
                                                    // it to false.
                                                    case 1:
                                                        flag = true;
                                                        DialogUtils.getInstance().functionDialog(mRootView.getActivity(), driverArrivedResponse.getMessage(),
                                                                mRootView.getActivity().getString(R.string.confirm_arrive),
                                                                mRootView.getActivity().getString(R.string.no_confirm_arrive), new Consumer<Object>() {
                                                                    @Override
                                                                    public void accept(Object o) throws Exception {
                                                                        // The retry uses the POID of the view's current trip
                                                                        // rather than the poid argument.
                                                                        driverArrivedPickUpAddress(mRootView.getTrips().getPOID());
                                                                    }
                                                                }, new Consumer<Object>() {
                                                                    @Override
                                                                    public void accept(Object o) throws Exception {
                                                                        flag = false;
                                                                    }
                                                                });
                                                        break;
                                                    default:
                                                        DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), driverArrivedResponse.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                                                        break;
                                                }
                                            } else {
                                                updateView(seckillGoodsDetailResponseBaseData.getData());
                                            }
                                        } else {
                                            getOrderDetail(poid);
                                        }
                                    }
                                });
                    }
                });

    }

    //司机确认网约车订单
    public void driverAcceptOrder(String poid) {
        latLngCar = mRootView.getCurrentLocation();
        if (latLngCar == null) {
            latLngCar = new LatLng(0, 0);
        }
        // On success the screen is rebuilt and the title updated; on failure the message is shown
        // and the order is reloaded, so the button reflects the server's state.
        mModel.driverAcceptOrder(poid, latLngCar.longitude, latLngCar.latitude).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
            @Override
            public void onNext(@NonNull BaseData<Trips> data) {
                if (data.isSuccess()) {
                    updateView(data.getData());
                    mRootView.setTitleText();
                } else {
                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), data.getMessage(),
                            mRootView.getActivity().getString(R.string.i_know));
                    getOrderDetail(poid);
                }
            }
        });
    }


    //专线，网约车底部功能区
    public void setTaskFunction(Trips trips) {
        // Only service type 2 sets the button; with no POID the order is still in the grab stage
        // and the booking status decides, otherwise the order status decides.
        switch (trips.getServiceType()) {
            case 2:
                //速运专线
                if (trips.getPOID() == null || trips.getPOID().equals("")) {
                    setTaskFunction2(trips);
                } else {
                    setTaskFunction1(trips);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Maps the order status to the price visibility, navigation visibility and button label and
     * background. Reassigning closes the screen through a dialog; it and any unlisted status hide
     * navigation and pass 4 to showTaskFunction.
     */
    public void setTaskFunction1(Trips trips) {
        //网路订单
        switch (trips.getOrderStatus()) {
            case "PendConfirm":
                //                 等待执行,
                mRootView.showPrice(true);
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "Reassigning":
                //重分配
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.re_assign_hint), new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mRootView.killMyself();
                    }
                });
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(4);
                break;
            case "Confirmed":
                //开调度
                mRootView.showPrice(false);
                mRootView.setTaskFunctionView(mApplication.getString(R.string.passenger_start), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                mRootView.showNavigation(View.VISIBLE);
                break;
            case "InHand":
                //开始行程
                mRootView.showPrice(false);
                // PickUp shows the same button as Confirmed, Wait hides navigation for the aboard
                // step, Aboard offers ending the trip, and any other child status passes 4 to
                // showTaskFunction.
                switch (mRootView.getBookings().getChildStatus()) {
                    case "PickUp":
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.passenger_start), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        mRootView.showNavigation(View.VISIBLE);
                        break;
                    case "Wait":
                        //乘客上车
                        mRootView.showNavigation(View.GONE);
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.customer_aboard), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    case "Aboard":
                        mRootView.showNavigation(View.VISIBLE);
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.finish_the_trip), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    default:
                        mRootView.showTaskFunction(4);
                        break;
                }
                break;
            default:
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(4);
                break;
        }
    }

    public void setTaskFunction2(Trips trips) {
        // Uses the first booking's status, so at least one booking is required.
        Bookings bookings = trips.getBookings().get(0);
        switch (bookings.getBookStatus()) {
            case "Cancel":
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_cancel), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "BookSuccess":
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_grab), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            default:
                // Any booking status other than Cancel and BookSuccess leaves the order open to
                // grab, so the price is shown with the confirm label.
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                mRootView.showPrice(true);
                break;
        }
    }

    //设置高德每10秒绘制路线
    public void setDrivingRoute() {
        // Cancels any earlier timer and task first so repeated updateView calls never stack
        // several redraw loops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locTask != null) {
            locTask.cancel();
            locTask = null;
        }
        timer = new Timer();
        locTask = new TimerTask() {
            @Override
            public void run() {
                // A local copy keeps the null check and the getActivity call on the same
                // reference.
                BaseSpecialBusinessContract.View view = mRootView;
                if (view != null) {
                    // The tick runs on the timer thread; map and view work is posted to the UI
                    // thread, and the view is checked again because the runnable runs later.
                    view.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRootView != null) {
                                latLngCar = mRootView.getCurrentLocation();
                                if (mRootView.getTrips() != null) {
                                    drivingRoutControl(mRootView.getTrips());
                                }
                            }
                        }
                    });
                }
            }
        };

        // First run after 1 ms, then every 10 * 1000 = 10 000 ms at a fixed rate.
        timer.scheduleAtFixedRate(locTask, 1, 10 * 1000);
    }

    //根据订单状态高德绘制路线
    public void drivingRoutControl(Trips trips) {
        //如果订单的状态不为空的话
        if (trips.getOrderStatus() != null) {
            // Routes always use the first booking. PendConfirm plans pickup to destination;
            // Confirmed and PickUp plan from the car to the pickup; Aboard plans from the car to
            // the destination; any other status hides the info window and removes the route.
            switch (trips.getOrderStatus()) {
                case "PendConfirm":
                    //抢单计划,绘制起终点
                    latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(), trips.getBookings().get(0).getPickupLongitude());
                    // This local latLngStar holds the destination and hides the field of the same
                    // name.
                    LatLng latLngStar = new LatLng(trips.getBookings().get(0).getDestLatitude(), trips.getBookings().get(0).getDestLongitude());
                    AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar);
                    break;
                case "Confirmed":
                    //开调度
                    latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(), trips.getBookings().get(0).getPickupLongitude());
                    drivingRoutePlan(latLngEnt);
                    break;
                case "InHand":
                    //开始行程
                    switch (mRootView.getBookings().getChildStatus()) {
                        case "PickUp":
                            //到达乘客起始点
                            latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(), trips.getBookings().get(0).getPickupLongitude());
                            drivingRoutePlan(latLngEnt);
                            break;
                        case "Aboard":
                            //行程中,绘制终点
                            latLngEnt = new LatLng(trips.getBookings().get(0).getDestLatitude(), trips.getBookings().get(0).getDestLongitude());
                            drivingRoutePlan(latLngEnt);
                            break;
                        default:
                            AMapUtil.getInstance().hideInfoWindow();
                            AMapUtil.getInstance().removeRouteOverlay();
                            break;
                    }
                    break;
                default:
                    AMapUtil.getInstance().hideInfoWindow();
                    AMapUtil.getInstance().removeRouteOverlay();
                    break;
            }
        } else {
            // With no order status the route is planned from the first booking's pickup to its
            // destination, the same as PendConfirm.
            latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(), trips.getBookings().get(0).getPickupLongitude());
            LatLng latLngStar = new LatLng(trips.getBookings().get(0).getDestLatitude(), trips.getBookings().get(0).getDestLongitude());
            AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar);
        }
    }

    //高德路径规划
    public void drivingRoutePlan(LatLng latLngStar) {
        // Refreshes the car position first, so each plan starts from the current location.
        latLngCar = mRootView.getCurrentLocation();
        AMapUtil.getInstance().drivingRoutePlan(latLngCar, latLngStar);
    }


    /**
     * Receives distance and time updates posted on the event bus under the "distance_time" tag and
     * shows them on the marker that fits the status, following the same rules as
     * drivingRoutControl. Events are ignored once the view is null.
     */
    @Subscriber(tag = "distance_time")
    public void setDistanceTime(DistanceTimeData distanceTimeEntity) {
        if (mRootView != null) {
            Trips trips = mRootView.getTrips();
            if (trips != null && trips.getOrderStatus() != null) {
                switch (trips.getOrderStatus()) {
                    case "PendConfirm":
                        AMapUtil.getInstance().addMarkerStart(markerEnd, distanceTimeEntity);
                        break;
                    case "Confirmed":
                        AMapUtil.getInstance().addMarkerPickup(distanceTimeEntity);
                        break;
                    case "InHand":
                        switch (mRootView.getBookings().getChildStatus()) {
                            case "PickUp":
                                AMapUtil.getInstance().addMarkerPickup(distanceTimeEntity);
                                break;
                            case "Aboard":
                                AMapUtil.getInstance().addMarkerCustom(distanceTimeEntity);
                                break;
                            default:
                                AMapUtil.getInstance().hideInfoWindow();
                                break;
                        }
                        break;

                    default:
                        AMapUtil.getInstance().hideInfoWindow();
                        break;
                }
            } else {
                // With no trip or no status, the info goes on the last destination marker, as for
                // PendConfirm.
                AMapUtil.getInstance().addMarkerStart(markerEnd, distanceTimeEntity);
            }

        }
    }

}
