/*
 * Drives the screen for one order in progress. Each order fetched or changed on the server arrives
 * as a Trips object. updateView stores it in the model through setDateType, then hands button,
 * title and marker work to one of five sub-presenters, chosen by service type, trip type and POID.
 * Network calls feed their successful result back into updateView, and most failures re-fetch the
 * order with getOrderDetail. The latLngCar and latLngEnt fields are shared by the route methods,
 * which draw AMap driving routes, and a repeating Timer re-plans the route every ten seconds.
 * EventBus subscribers refresh or close the screen, and GPS trace frequency is raised or lowered
 * as the trip moves on.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.countdown.MyCountDownTimer;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DriverArrivedResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.receivespecialorder.ReceiveSpecialOrderActivity;
import com.brilelin.driver.ui.task.task.TaskActivity;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

@ActivityScope
public class TaskPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {

    /**
     * Passed to every ErrorHandleSubscriber built here, so failed requests go to the shared error
     * handler; onDestroy sets it to null.
     */
    private RxErrorHandler mErrorHandler;
    Application mApplication;

    AppManager mAppManager;
    private ImageLoader mImageLoader;

    private LatLng location;
    private int locationHintCount = 0;
    /**
     * The driver's position and the start point of drivingRoutePlan(LatLng). It is filled lazily
     * from TaskActivity.getCurrentLocation() when null, and the route Timer overwrites it on every
     * tick. acceptSpecialOrder reads it without filling it, so something must set it first.
     */
    LatLng latLngCar;
    /**
     * End point of the route most recently planned by setTitleView or drivingRoutControl. Each
     * call overwrites it, so it only describes the last route drawn.
     */
    private LatLng latLngEnt;
    /**
     * The order last passed to getGrobBookingStatus. It is kept in a field because
     * updateSpecialView runs later, in the network callback, and needs that same order to
     * reactivate the button.
     */
    private Trips trips;
    private List<Marker> markers = new ArrayList<>();

    //订单类型类
    private SpecialPresenter mSpecialPresenter;
    /**
     * Each sub-presenter handles one kind of order. All of them get the same model, view and
     * helpers as this class, plus a reference back to it; the dispatch switches below decide which
     * one acts.
     */
    private ShareDropOffPresenter mShareDropOffPresenter;
    private SharePickUpPresenter mSharePickUpPresenter;
    private SpecialConfirmPresenter mSpecialConfirmPresenter;
    private ShareInterCityPresenter mShareInterCityPresenter;
    /**
     * Created on the first setDrivingRoute call and reused after that. onDestroy cancels it so no
     * further route-refresh tasks run once the screen is gone.
     */
    private Timer timer;
    /**
     * Replaced on every countDownTimerStart call. It is cancelled either in mMyTimeDown.timeOut or
     * in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    private boolean locationHintFlag = true;

    /**
     * Built by Dagger injection within the activity scope. All five sub-presenters are created
     * here at once, so each dispatch method can call any of them without a null check.
     */
    @Inject
    public TaskPresenter(TaskContract.Model model, TaskContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;

        /**
         * 初始化分包类
         */
        mSpecialPresenter = new SpecialPresenter(model, rootView
                , handler, application, imageLoader, appManager, this);
        mShareDropOffPresenter = new ShareDropOffPresenter(model, rootView
                , handler, application, imageLoader, appManager, this);
        mSharePickUpPresenter = new SharePickUpPresenter(model, rootView
                , handler, application, imageLoader, appManager, this);
        mSpecialConfirmPresenter = new SpecialConfirmPresenter(model, rootView
                , handler, application, imageLoader, appManager, this);
        mShareInterCityPresenter = new ShareInterCityPresenter(model, rootView
                , handler, application, imageLoader, appManager, this);

    }

    @Override
    public void onDestroy() {
        // The base class is released first. After that the injected helpers are set to null and
        // each sub-presenter gets its own onDestroy, so none of them keeps the view alive.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

        /**
         * 释放分包类
         */
        mSharePickUpPresenter.onDestroy();
        mShareDropOffPresenter.onDestroy();
        mShareInterCityPresenter.onDestroy();
        mSpecialPresenter.onDestroy();
        mSpecialConfirmPresenter.onDestroy();
        //关闭时时获取计时
        if (timer != null) {
            // Cancelling the Timer stops the periodic task that posts route updates to the
            // activity; otherwise it would keep firing every ten seconds after the screen closes.
            timer.cancel();
        }
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * 设置订单类型
     */
    public void updateView(Trips orderListEntity) {
        // Arrived and Completed show trip_ended, and Cancel shows trip_cancel; confirming any of
        // these dialogs closes the screen. The rest of the method runs whatever the status is, so
        // the view is still refreshed underneath the dialog.
        if (orderListEntity.getOrderStatus() != null) {
            if (orderListEntity.getOrderStatus().equals("Arrived")) {
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.trip_ended)
                        , o -> mRootView.killMyself());
            } else if (orderListEntity.getOrderStatus().equals("Cancel")) {
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.trip_cancel)
                        , o -> mRootView.killMyself());
            } else if (orderListEntity.getOrderStatus().equals("Completed")) {
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.trip_ended)
                        , o -> mRootView.killMyself());
            }
        }

        // setTaskFunction is given mModel.getTrips() rather than the argument. It therefore acts
        // on whatever the model holds after setDateType has run its four setters, which is why
        // this call comes first.
        setDateType(orderListEntity); //设置数据类型
        setTaskFunction(mModel.getTrips());
        setTitleView(orderListEntity);
        showPassenger(orderListEntity, false);
        //设置司机预收入
        if (Double.valueOf(orderListEntity.getDriverIncome()) != null) {
            mRootView.setDriverIncome(orderListEntity.getDriverIncome());
        }
        // Runs last so the booking list adapter picks up the booking data the model setters above
        // have just prepared.
        mRootView.bookingAdapterSetNewData();
    }

    /**
     * 设置功能按钮
     */
    public void setTaskFunction(Trips orderListEntity) {
        // Dispatch rule used throughout this class. Service type 1 is split by trip type 1, 2 or
        // 6, and any other trip type does nothing. Service type 2 is split by POID, and any other
        // service type does nothing. Example: service 1 with trip type 6 goes to
        // mShareInterCityPresenter.
        switch (orderListEntity.getServiceType()) {
            case 1: //拼车
                switch (orderListEntity.getTripType()) {
                    case 1: //接送机
                        mSharePickUpPresenter.setTaskFunction(orderListEntity);
                        break;
                    case 2: //送机
                        mShareDropOffPresenter.setTaskFunction(orderListEntity);
                        break;
                    case 6: //跨城
                        mShareInterCityPresenter.setTaskFunction(orderListEntity);
                        break;
                    default:
                        break;
                }
                break;
            case 2: //专车
                // The null check is on the argument but the emptiness check is on the model's
                // order. A POID of "" therefore sends the order to mSpecialConfirmPresenter, while
                // a POID such as "123" sends it to mSpecialPresenter.
                if (orderListEntity.getPOID() != null
                        && !mModel.getTrips().getPOID().equals("")) { //有id的专车应该是专车流水
                    mSpecialPresenter.setTaskFunction(orderListEntity);
                } else { //没有id的专车流水号为专车大厅的
                    mSpecialConfirmPresenter.setTaskFunction(orderListEntity);
                }
                break;
        }
    }

    /**
     * 初始化任务详情栏
     */
    public void setTitleView(Trips orderListEntity) {
        //每次更新订单内容显示按钮
        mRootView.showRlFunction(View.VISIBLE);
        // Shows the function and title bars again on every update, undoing the hiding done by
        // showAddPassenger.
        mRootView.showRlTaskDetailsTitle(View.VISIBLE);
        mRootView.showLine(orderListEntity.getServiceType());

        switch (orderListEntity.getServiceType()) {
            case 1: //拼车
                switch (orderListEntity.getTripType()) {
                    case 1: //接送机
                        mSharePickUpPresenter.setTitleView(orderListEntity);
                        // Only carpool trip type 1 also adds the passenger controls; trip types 2
                        // and 6 just set the title.
                        mSharePickUpPresenter.addPassengerControl(orderListEntity);
                        break;
                    case 2: //送机
                        mShareDropOffPresenter.setTitleView(orderListEntity);
                        break;
                    case 6: //跨城
                        mShareInterCityPresenter.setTitleView(orderListEntity);
                        break;
                    default:
                        break;
                }
                break;
            case 2: //专车
                if (orderListEntity.getPOID() != null
                        && !mModel.getTrips().getPOID().equals("")) { //有id的专车应该是专车流水
                    mSpecialPresenter.setTitleView(orderListEntity);

                    // A null getOrderStatus() is switched as an empty String and matches no
                    // case. Statuses not listed leave the current route
                    // overlay as it is.
                    switch (orderListEntity.getOrderStatus() != null ? orderListEntity.getOrderStatus() : "") {
                        // Before confirmation the route runs from the first booking's pickup point
                        // to its destination, not from the car.
                        case "PendConfirm":
                            latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getPickupLatitude(),
                                    orderListEntity.getBookings().get(0).getPickupLongitude());
                            LatLng latLngStar2 = new LatLng(orderListEntity.getBookings().get(0).getDestLatitude(),
                                    orderListEntity.getBookings().get(0).getDestLongitude());
                            AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar2);
                            break;
                        // Once confirmed, the route runs from the car (latLngCar) to the first
                        // booking's pickup point, through drivingRoutePlan.
                        case "Confirmed":
                            latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getPickupLatitude(),
                                    orderListEntity.getBookings().get(0).getPickupLongitude());
                            drivingRoutePlan(latLngEnt);
                            break;
                        case "InHand":
                            // The branch is chosen by the in-hand booking's child status, but the
                            // coordinates always come from bookings.get(0). PickUp routes the car
                            // to the pickup point, Wait routes pickup to destination, Aboard
                            // routes the car to the destination, and any other value removes the
                            // route.
                            switch (mModel.getInHandBooking().getChildStatus()) {
                                case "PickUp":
                                    latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getPickupLatitude(),
                                            orderListEntity.getBookings().get(0).getPickupLongitude());
                                    drivingRoutePlan(latLngEnt);
                                    break;
                                case "Wait":
                                    latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getPickupLatitude(),
                                            orderListEntity.getBookings().get(0).getPickupLongitude());
                                    LatLng latLngStar1 = new LatLng(orderListEntity.getBookings().get(0).getDestLatitude(),
                                            orderListEntity.getBookings().get(0).getDestLongitude());
                                    AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar1);
                                    break;
                                case "Aboard":
                                    latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getDestLatitude(),
                                            orderListEntity.getBookings().get(0).getDestLongitude());
                                    drivingRoutePlan(latLngEnt);
                                    break;
                                default:
                                    AMapUtil.getInstance().removeRouteOverlay();
                                    break;
                            }
                            break;
                    }
                } else { //没有id的专车流水号为专车大厅的
                    // An order from the hall always gets a route from the first booking's pickup
                    // point to its destination, whatever its status. The bookings list must
                    // therefore not be empty.
                    mSpecialConfirmPresenter.setTitleView(orderListEntity);
                    latLngEnt = new LatLng(orderListEntity.getBookings().get(0).getPickupLatitude(),
                            orderListEntity.getBookings().get(0).getPickupLongitude());
                    LatLng latLngStar = new LatLng(orderListEntity.getBookings().get(0).getDestLatitude(),
                            orderListEntity.getBookings().get(0).getDestLongitude());
                    AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar);
                }
                break;
        }
    }

    /**
     * 拼车接送机加人按钮
     */
    public void showAddPassenger() {
        // Switches the bottom area to the add-people panel and hides the title and function bars.
        // The next setTitleView call makes those bars visible again.
        mRootView.showLlAddPeople(View.VISIBLE);
        mRootView.showRlTaskDetailsTitle(View.GONE);
        mRootView.showRlFunction(View.GONE);
        //地图回中
        AMapUtil.getInstance().toCenter();
    }


    /**
     * 设置订单模式
     */
    public void doTaskFunction() {
        // Same dispatch as setTaskFunction, but it always reads the model's current order. The
        // function button therefore acts on the last stored state, not on any order passed in.
        switch (mModel.getTrips().getServiceType()) {
            case 1: //拼车
                switch (mModel.getTrips().getTripType()) {
                    case 1: //接送机
                        mSharePickUpPresenter.doTaskFunction(mModel.getTrips());
                        break;
                    case 2: //送机
                        mShareDropOffPresenter.doTaskFunction(mModel.getTrips());
                        break;
                    case 6: //跨城
                        mShareInterCityPresenter.doTaskFunction(mModel.getTrips());
                        break;

                    default:
                        break;
                }
                break;
            case 2: //专车
                if (mModel.getTrips().getPOID() != null
                        && !mModel.getTrips().getPOID().equals("")) { //有id的专车应该是专车流水
                    mSpecialPresenter.doTaskFunction(mModel.getTrips());
                } else { //没有id的专车流水号为专车大厅的
                    mSpecialConfirmPresenter.doTaskFunction(mModel.getTrips());
                }
                break;
        }
    }

    /**
     * 地图上标点显影
     */
    public void markControl(Bookings mBooking) {
        // Marks as clicked the booking whose ID equals the argument's and clears every other
        // booking. Example: for IDs A and B with argument B, A is cleared, B is set and flag is
        // true. For argument C, all are cleared and flag stays false.
        boolean flag = false; //判断来标识是否点击到Item
        List<Bookings> mBookingList = mModel.getTrips().getBookings();
        for (Bookings mBoolings : mBookingList) {
            if (mBoolings.getBookingID().equals(mBooking.getBookingID())) {
                mBoolings.setOnClick(true);
                flag = true;
            } else {
                mBoolings.setOnClick(false);
            }

        }
        switch (mModel.getTrips().getServiceType()) {
            case 1: //拼车
                switch (mModel.getTrips().getTripType()) {
                    case 1: //接送机
                        mSharePickUpPresenter.markControl(mBooking, flag);
                        break;
                    case 2: //送机
                        mShareDropOffPresenter.markControl(mBooking, flag);
                        break;
                    case 6: //跨城
                        mShareInterCityPresenter.markControl(mBooking, flag);
                        break;
                    default:
                        break;
                }
                break;
            case 2: //专车
                // Unlike the other dispatchers, only a null POID selects the confirm presenter
                // here; an empty POID goes to mSpecialPresenter.
                if (mModel.getTrips().getPOID() != null) { //有id的专车应该是专车流水
                    mSpecialPresenter.markControl(mBooking, flag);
                } else { //没有id的专车流水号为专车大厅的
                    mSpecialConfirmPresenter.markControl(mBooking, flag);
                }
                break;
        }
    }

    /**
     * 取消订单按钮
     */
    public void cancelOrder(String bookingID) {
        // Fetches cancel information before leaving the screen. The returned reason data is not
        // read; only success or failure decides between opening the cancel screen and showing the
        // server message.
        mModel.getCancelInfo(bookingID).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<CancelReasonEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<CancelReasonEntity> data) {
                        if (data.isSuccess()) {
                            Intent intent = new Intent(mRootView.getActivity(), CancelActivity.class);
                            Bundle pBundle = new Bundle();
                            // The extra passed is the model's in-hand booking ID, not the
                            // bookingID argument used for the request.
                            pBundle.putString("BID", mModel.getInHandBooking().getBookingID());
                            intent.putExtras(pBundle);
                            ArmsUtils.startActivity(intent);
                        } else {
                            mRootView.hasDialog(true);
                            // The dialog is attached to AppManager's current activity, which may
                            // be a different activity from this view.
                            DialogUtils.getInstance().hintDialog(mAppManager.getCurrentActivity(), data.getMessage());
                        }
                    }
                });
    }


    /**
     * 设置数据类型
     */
    public void setDateType(Trips mOrderListEntity) {
        // Fills the model's booking type, in-hand booking, adapter type and area type from the
        // same order, in that order. The dispatch and adapter calls in updateView depend on these
        // values.
        mModel.setBookingType(mOrderListEntity);
        mModel.setInHandBooking(mOrderListEntity);
        mModel.setBookingAdapterType(mOrderListEntity);
        mModel.setAreaType(mOrderListEntity);
    }

    /**
     * 设置手持订物
     */
    public void setInHandingBooking(Bookings mBooking) {
        // Overrides the in-hand booking chosen by setDateType. Later InHand route branches and the
        // cancel or pay extras then use this booking.
        mModel.setInHandBooking(mBooking);
    }

    /**
     * 获取当前订单信息
     */
    public Trips getTrips() {
        // Passes through to the model, so callers always get the order stored by the last
        // setDateType call.
        return mModel.getTrips();
    }

    /**
     * 获取订单bookingList
     */
    public ArrayList<MultiItemEntity> getMultiBooking() {
        return mModel.getMultiBooking();
    }

    //--------------------刷新请求接口部分-------------------------//
    //获取订单详情
    public void getOrderDetail(String poid) {
        // The later subscribeOn(mainThread) makes doOnSubscribe show the loading view on the main
        // thread. The earlier subscribeOn(io) still makes the request itself run on an IO thread,
        // and observeOn moves the result back to the main thread.
        mModel.getOrderDetail(poid).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (mRootView != null) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        // A successful response goes through updateView, the same path every other
                        // request uses. A failure only shows the server message with an i_know
                        // button.
                        if (data.isSuccess()) {
                            updateView(data.getData());
                        } else {
                            mRootView.hasDialog(true);
                            DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity()
                                    , data.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

    /**
     * 接单
     */
    public void driverAcceptOrder(String poid) {
        // The car position is read from the activity only when none is known yet, because the
        // server needs a longitude and latitude to accept the order.
        if (latLngCar == null) {
            latLngCar = ((TaskActivity) mRootView.getActivity()).getCurrentLocation();
        }
        mModel.driverAcceptOrder(poid, latLngCar.longitude, latLngCar.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            // setTitleText runs after updateView so the title reflects the newly
                            // accepted order's state.
                            updateView(data.getData());
                            mRootView.setTitleText();
                        } else {
                            mRootView.hasDialog(true);
                            DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity()
                                    , data.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                            //提示订单异常则进行刷新
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 乘客上车前更新网络请求
     */
    public void driverPickupPassenger(String poid, String bookingId) {
        // Only a successful response refreshes the view; a failed one leaves the screen unchanged
        // and does not re-fetch.
        mModel.driverPickupPassenger(poid, bookingId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            updateView(data.getData());
                        }
                    }
                });
    }

    /**
     * 乘客上车后更新网络请求
     */
    public void driverSendOffCar(String poid, String bookingid) {
        // On failure the order is re-fetched by POID, so the screen returns to the server's real
        // state instead of staying where it was.
        mModel.driverSendOffCar(poid, bookingid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            updateView(data.getData());
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 乘客抵达后更新网络请求
     */
    public void passengerAboard(String poid, String bookingid) {
        // A non-null arrival result replaces the normal refresh. Type 4 opens PayOrderActivity
        // with the in-hand booking and the service type; any other type only shows the result's
        // message. In neither case is updateView called.
        mModel.passengerAboard(poid, bookingid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            DriverArrivedResponse driverArrivedResult = data.getData().getDriverArrivedResult();
                            if (driverArrivedResult != null) {
                                switch (driverArrivedResult.getType()) {
                                    case 4:
                                        Intent intent = new Intent(mRootView.getActivity(), PayOrderActivity.class);
                                        intent.putExtra("order_detail", mModel.getInHandBooking());
                                        intent.putExtra("servers_type", mModel.getTrips().getServiceType());
                                        ArmsUtils.startActivity(intent);
                                        break;
                                    default:
                                        DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity()
                                                , driverArrivedResult.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                                        break;
                                }
                            } else {
                                updateView(data.getData());
                            }
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    /**
     * 结束行程更新网络请求
     */
    public void driverConfirmArrive(String poid, String bookingId) {
        // The "结束行程" point is recorded before success is checked, so it is added even when the
        // request fails. Only on success is trace collection lowered and the view updated.
        mModel.driverConfirmArrive(poid, bookingId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        CellPointUtils.getInstance(mRootView.getActivity()).addPoint("结束行程");
                        if (data.isSuccess()) {
                            //切换为低频采集模式
                            closeTraceHighFrequency();
                            updateView(data.getData());
                        } else {
                            getOrderDetail(poid);
                        }
                    }
                });
    }

    //---------------------刷新页面接口部分--------------------------//
    //扫码刷新
    @Subscriber(tag = "driverAddBid")
    public void getOrderFofScan(String poid) {
        getOrderDetail(poid);
    }

    //个推刷新
    @Subscriber(tag = "task_refresh_getui")
    public void getOrderFofGetui(TransparentMessageEntity transparentMessageEntity) {
        // Push types 1280, 1270 and 1090 each close the screen. Any other type re-fetches only
        // when the pushed POID is non-null and equals the current order's POID; pushes for other
        // orders are ignored.
        switch (transparentMessageEntity.getType()) {
            case 1280:
                mRootView.killMyself();
                break;
            case 1270:
                mRootView.killMyself();
                break;
            case 1090:
                mRootView.killMyself();
                break;
            default: //其他推送情况
                if (transparentMessageEntity.getData().getPOID() != null) {
                    if (transparentMessageEntity.getData().getPOID().equals(getTrips().getPOID())) {
                        getOrderDetail(transparentMessageEntity.getData().getPOID());
                    }
                }
                break;
        }
    }

    //地图导航，接口需区分抢单，拼车和跨城
    public void doNavigation(Trips orderListEntity) {
        // Acts only for service type 2 with a non-empty POID and a status other than Confirmed. In
        // that case the in-hand booking is passed to mSpecialPresenter.setTerminalData unless its
        // child status is PickUp. Example: InHand with child status Aboard sets the terminal data.
        // Every carpool case does nothing.
        Bookings bookings = mModel.getInHandBooking();

        switch (orderListEntity.getServiceType()) {
            case 1: //拼车
                switch (orderListEntity.getTripType()) {
                    case 1: //接送机
                        break;
                    case 2: //送机
                        break;
                    case 6: //跨城
                        break;
                    default:
                        break;
                }
                break;
            case 2: //专车
                if (orderListEntity.getPOID() != null
                        && !mModel.getTrips().getPOID().equals("")) {
                    if (orderListEntity.getOrderStatus().equals("Confirmed")) { //接单后
                    } else { //有id的专车应该是专车流水，抢单
                        if (!bookings.getChildStatus().equals("PickUp")) {
                            mSpecialPresenter.setTerminalData(bookings);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 高德路线规划
     */
    public void drivingRoutePlan(LatLng latLngEnt) {
        // Fills latLngCar lazily, as driverAcceptOrder does, then draws the route from the car to
        // the given end point.
        if (latLngCar == null) {
            latLngCar = ((TaskActivity) mRootView.getActivity()).getCurrentLocation();
        }
        AMapUtil.getInstance().drivingRoutePlan(latLngCar, latLngEnt);
    }

    /**
     * 获取当前位置
     *
     * @param carLoc
     */
    public void carRealTimeLocation(LatLng carLoc) {
        // Moves the car marker and gives the position to mSpecialPresenter. latLngCar is not
        // updated here; the route Timer refreshes it instead.
        AMapUtil.getInstance().addMarkerLocation(carLoc);
        mSpecialPresenter.setCarLatLng(carLoc);
    }

    /**
     * 路况自动更新
     */
    public void setDrivingRoute() {
        //定时查询当前位置或时长返回
        if (timer == null) {
            timer = new Timer();
        }
        // TimerTask.run executes on the Timer's background thread, so the location read and the
        // route work are posted to the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (null != mRootView) {
                    //显示控件在UI线程中
                    mRootView.getActivity().runOnUiThread(() -> {
                        // The car position is refreshed before re-planning, so each tick draws the
                        // route from where the car is now.
                        latLngCar = ((TaskActivity) mRootView.getActivity()).getCurrentLocation();
                        if (mModel != null && mModel.getTrips() != null) {
                            if (mModel.getTrips().getPOID() != null) {
                                drivingRoutControl(mModel.getTrips());
                            }
                        }
                    });
                }

            }
        };
        // The first run comes after 1 ms and then repeats every 10000 ms, which is every ten
        // seconds. Each call to setDrivingRoute adds another task to the same Timer.
        timer.scheduleAtFixedRate(task, 1, 10000);
    }

    /**
     * 倒计时
     *
     * @param millisUntilFinished
     * @param countDownInterval
     */
    public void countDownTimerStart(long millisUntilFinished, long countDownInterval) {
        // The timer reports ticks and the timeout to mMyTimeDown. Calling this again replaces the
        // stored reference with a new timer.
        myCountDownTimer = new MyCountDownTimer(millisUntilFinished, countDownInterval, mMyTimeDown);
        myCountDownTimer.start();
    }

    /**
     * 展现隐藏提示
     */
    public void showPassenger(Trips mOrderListEntity, boolean enItinerary) {
    }

    /**
     * 倒计时,计时时间设置
     */
    public MyCountDownTimer.MyTimeDown mMyTimeDown = new MyCountDownTimer.MyTimeDown() {
        // Logs the first two entries of times joined by a colon, so the array must hold at least
        // two elements.
        @Override
        public void setTimes(final String[] times) {
            Timber.tag("setTimes").w(times[0] + ":" + times[1]);
        }

        @Override
        public void timeOut() {
            // The add-people panel, speech and dialog appear only while an order is loaded. Speech
            // also depends on the "voiceFunction" preference, which defaults to true when unset.
            // The timer is cancelled in every case.
            if (mModel != null && mModel.getTrips() != null) {
                mRootView.showLlAddPeople(View.VISIBLE);
                if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                    IronAirApplication.getInstance().startSpeaking(mApplication.getString(R.string.depart_time_hint));
                }
                DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                        mApplication.getString(R.string.depart_time_hint), mApplication.getString(R.string.i_know));
            }
            myCountDownTimer.cancel();
        }
    };


    /**
     * 高德路线规划
     */
    public void drivingRoutControl(Trips trips) {
        // Re-plans the route from the Timer using the same status rules as setTitleView, with two
        // differences. The POID is not checked. A null status draws pickup to destination, and an
        // unlisted status removes the route instead of leaving the old one. Carpool orders do
        // nothing.
        switch (trips.getServiceType()) {
            case 1: //拼车
                break;
            case 2: //专车
                if (trips.getOrderStatus() != null) {
                    switch (trips.getOrderStatus()) {
                        case "PendConfirm":
                            latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(),
                                    trips.getBookings().get(0).getPickupLongitude());
                            LatLng latLngStar2 = new LatLng(trips.getBookings().get(0).getDestLatitude(),
                                    trips.getBookings().get(0).getDestLongitude());
                            AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar2);
                            break;
                        case "Confirmed":
                            latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(),
                                    trips.getBookings().get(0).getPickupLongitude());
                            drivingRoutePlan(latLngEnt);
                            break;
                        case "InHand":
                            switch (mModel.getInHandBooking().getChildStatus()) {
                                case "PickUp":
                                    latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(),
                                            trips.getBookings().get(0).getPickupLongitude());
                                    drivingRoutePlan(latLngEnt);
                                    break;
                                case "Wait":
                                    latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(),
                                            trips.getBookings().get(0).getPickupLongitude());
                                    LatLng latLngStar1 = new LatLng(trips.getBookings().get(0).getDestLatitude(),
                                            trips.getBookings().get(0).getDestLongitude());
                                    AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar1);
                                    break;
                                case "Aboard":
                                    latLngEnt = new LatLng(trips.getBookings().get(0).getDestLatitude(),
                                            trips.getBookings().get(0).getDestLongitude());
                                    drivingRoutePlan(latLngEnt);
                                    break;
                                default:
                                    AMapUtil.getInstance().removeRouteOverlay();
                                    break;
                            }
                            break;
                        default:
                            AMapUtil.getInstance().removeRouteOverlay();
                            break;
                    }
                } else {
                    latLngEnt = new LatLng(trips.getBookings().get(0).getPickupLatitude(),
                            trips.getBookings().get(0).getPickupLongitude());
                    LatLng latLngStar = new LatLng(trips.getBookings().get(0).getDestLatitude(),
                            trips.getBookings().get(0).getDestLongitude());
                    AMapUtil.getInstance().drivingRoutePlan(latLngEnt, latLngStar);
                }
                break;
        }
    }


    //------------------------抢单控制-------------------------------//

    /**
     * 座位数变化后刷新订单
     *
     * @param num
     */
    @Subscriber(tag = "reduce_seat_num")
    private void getReduceNum(int num) {
        // EventBus subscriber on tag "reduce_seat_num". The seat count is not used; any seat
        // change just re-fetches the current order.
        getOrderDetail(getTrips().getPOID());
    }

    /**
     * Push单后获取preKey来接单
     *
     * @param preKey
     */
    public void acceptSpecialOrder(String preKey) {
        // latLngCar must already be set, by driverAcceptOrder, drivingRoutePlan or the route
        // Timer, because it is read here without a fallback.
        mModel.acceptOrder(preKey, latLngCar.longitude, latLngCar.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ConfirmSpecialOrderResponse>>
                        (mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ConfirmSpecialOrderResponse> data) {
                        if (data.isSuccess()) {
                            ConfirmSpecialOrderResponse confirmSpecialOrderResponse = data.getData();
                            // The status picks the outcome. Code 1 takes the accepted order into
                            // the screen. Codes -1, 2, 3 and 4 each show a different message, and
                            // 3 and 4 also grey the button and close the screen once the driver
                            // confirms. Any other status does nothing.
                            switch (confirmSpecialOrderResponse.getStatus()) {
                                case -1:
                                    DialogUtils.getInstance().hintDialog(mRootView.getActivity(),
                                            mRootView.getActivity().getString(R.string.special_no_exist)); //订单不存在
                                    break;
                                case 1:
                                    if (data.getData() != null) { //成功
                                        // On success the marker flag is set to "confirm" and the
                                        // returned order goes through updateView. The
                                        // incoming-order screen is then closed so only this task
                                        // screen remains.
                                        mRootView.setFlagForMarker("confirm");
                                        updateView(confirmSpecialOrderResponse.getDriverOrderDto());
                                        mRootView.setTitleText();
                                        mAppManager.killActivity(ReceiveSpecialOrderActivity.class);
                                    }
                                    break;
                                case 2:
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                                            mRootView.getActivity().getString(R.string.special_conflict), mRootView.getActivity().getString(R.string.i_know));
                                    break;
                                case 3:
                                    mRootView.setTaskFunctionView(mApplication.getString(R.string.special_grab), mRootView.getActivity().getResources().getDrawable(R.drawable.tv_task_gray)); //订单已被抢
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                                            mRootView.getActivity().getString(R.string.special_grab), mRootView.getActivity().getString(R.string.i_know), o -> {
                                                mRootView.killMyself();
                                            }); //订单已被抢
                                    break;
                                case 4:
                                    mRootView.setTaskFunctionView(mApplication.getString(R.string.special_cancel), mRootView.getActivity().getResources().getDrawable(R.drawable.tv_task_gray)); //订单已取消
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                                            mRootView.getActivity().getString(R.string.special_cancel), mRootView.getActivity().getString(R.string.i_know), o -> {
                                                mRootView.killMyself();
                                            }); //订单已取消
                                    break;
                            }
                        } else {
                            // A response that is not successful shows the toast "抢单失败" and leaves
                            // the screen as it was.
                            ToastUtils.showToast("抢单失败");
                        }
                    }
                });
    }

    /**
     * 专车大厅获取订单状态
     *
     * @param trips
     */
    public void getGrobBookingStatus(Trips trips) {
        // The order is stored first so updateSpecialView can use it when the response arrives. The
        // status is only queried while the first booking's BookStatus is "Registered".
        this.trips = trips;
        if (trips.getBookings().get(0).getBookStatus().equals("Registered")) {
            mModel.getGrobBookingStatus(trips.getBookings().get(0).getBookingID())
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseData<Integer>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseData<Integer> data) {
                            if (data.isSuccess()) {
                                updateSpecialView(data.getData());
                            }
                        }
                    });
        }
    }

    private void updateSpecialView(Integer data) {
        // Value 1 reactivates the button with the stored order, and 3 and 4 each pass their value
        // to setTaskFunctionWheel and show a matching dialog. Other values, including 2, change
        // nothing.
        switch (data) {
            case -1:
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(),
                        mRootView.getActivity().getString(R.string.special_no_exist)); //订单不存在
                break;
            case 1:
                //置为激活状态
                mSpecialConfirmPresenter.setTaskFunction(trips);
                break;
            case 3:
                mSpecialConfirmPresenter.setTaskFunctionWheel(data);
                DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                        mRootView.getActivity().getString(R.string.special_grab), mRootView.getActivity().getString(R.string.i_know)); //订单已被抢
                break;
            case 4:
                mSpecialConfirmPresenter.setTaskFunctionWheel(data);
                DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(),
                        mRootView.getActivity().getString(R.string.special_cancel), mRootView.getActivity().getString(R.string.i_know)); //订单已取消
                break;
        }
    }

    /**
     * 跨城统一路由
     */
    public void alterInterCityStatus(String POID, String BookingID, int eventType) {
        // eventType 2 lowers trace frequency and records an end-trip point before success is
        // checked, so both happen even when the request fails. The rest follows passengerAboard:
        // an arrival result goes to payment or a message, and no result means updateView.
        mModel.interCityStatus(POID, BookingID, eventType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> tripsBaseData) {
                        if (eventType == 2) {
                            closeTraceHighFrequency();
                            CellPointUtils.getInstance(mRootView.getActivity()).addPoint("结束行程");
                        }
                        if (tripsBaseData.isSuccess()) {
                            DriverArrivedResponse driverArrivedResult = tripsBaseData.getData().getDriverArrivedResult();
                            if (driverArrivedResult != null) {
                                switch (driverArrivedResult.getType()) {
                                    case 4:
                                        Intent intent = new Intent(mRootView.getActivity(), PayOrderActivity.class);
                                        intent.putExtra("order_detail", mModel.getInHandBooking());
                                        intent.putExtra("servers_type", mModel.getTrips().getServiceType());
                                        ArmsUtils.startActivity(intent);
                                        break;
                                    default:
                                        DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity()
                                                , driverArrivedResult.getMessage(), mRootView.getActivity().getString(R.string.i_know));
                                        break;
                                }
                            } else {
                                updateView(tripsBaseData.getData());
                            }
                        } else {
                            getOrderDetail(POID);
                        }
                    }
                });
    }

    /**
     * 判断是否提醒确认上车
     *
     * @param bid
     */
    public void isConfirmPickup(String bid) {
        // BaseData is used without a type argument, so its data is cast to boolean here. Only true
        // triggers a re-fetch; false does nothing, and failure shows the server message.
        mModel.isConfirmPickup(bid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData booleanBaseData) {
                        if (booleanBaseData.isSuccess()) {
                            boolean data = (boolean) booleanBaseData.getData();
                            if (data) {
                                getOrderDetail(getTrips().getPOID());
                            }
                        } else {
                            mRootView.showMessage(booleanBaseData.getMessage());
                        }
                    }
                });
    }


    //------------------------GPS事件处理--------------------------//

    /**
     * 拼车不同的状态下开启GPS高频采集模式
     *
     * @param singleTextContent
     */
    public void openTraceHighFrequency(String singleTextContent) {
        // Only switches trace collection to high frequency, never back. The trigger depends on the
        // order kind: carpool trip type 1 needs "确认发车" in the text, and trip types 2 and 6 need
        // both "前往乘客" and "上车地点". For service type 2, empty text or text containing "到达乘客起点" is
        // enough.
        if (mModel.getTrips() != null) {
            switch (mModel.getTrips().getServiceType()) {
                //拼车
                case 1:
                    switch (mModel.getTrips().getTripType()) {
                        case 1: //接送机
                            if (singleTextContent.contains("确认发车")) {
                                //高频模式
                                GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                            }
                            break;
                        case 2: //送机
                            if (singleTextContent.contains("前往乘客") && singleTextContent.contains("上车地点")) {
                                GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                            }
                            break;
                        case 6: //跨城
                            if (singleTextContent.contains("前往乘客") && singleTextContent.contains("上车地点")) {
                                //高频模式
                                GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                            }
                            break;
                    }
                    break;
                //专车
                case 2:
                    if (TextUtils.isEmpty(singleTextContent)) {
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    } else if (singleTextContent.contains("到达乘客起点")) {
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    }
                    break;
            }
        }
    }

    /**
     * 接单完需要结束行程时,开启GPS低频采集模式
     */
    public void closeTraceHighFrequency() {
        // Counterpart to openTraceHighFrequency. driverConfirmArrive and alterInterCityStatus call
        // it when a trip ends.
        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(false);
    }

    /**
     * 是否是同一类型的订单
     *
     * @return
     */
    public boolean isSameType() {
        // True when every booking has the same trip type as the order. Example: an order of type 1
        // with bookings of types 1 and 2 returns false at the second booking. An empty bookings
        // list returns true.
        Trips trips = getTrips();
        int tripType = trips.getTripType();
        List<Bookings> bookings = trips.getBookings();
        for (int i = 0; i < bookings.size(); i++) {
            if (tripType != bookings.get(i).getTripType()) {
                return false;
            }
        }
        return true;
    }
}
