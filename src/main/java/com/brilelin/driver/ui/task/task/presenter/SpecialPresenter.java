/*
 * Drives the special-car task screen: it maps an order's status, and the sub-status of the model's
 * in-hand booking, to the action button, price, phone and navigation controls. It routes a button
 * tap to the matching step, mostly through the shared TaskPresenter and otherwise through its own
 * arrival request. It also launches an external map app toward the pickup or destination.
 * setTaskFunction must store the order before the arrival retry or the distance event reads it,
 * and setCarLatLng must supply the car position before an arrival request. The navigation target
 * fields are written before any map-choice dialog whose callback reads them.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DistanceTimeData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.DriverArrivedResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.brilelin.driver.ui.widget.NaviLocationDialog;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.annotations.NonNull;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

@ActivityScope
public class SpecialPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
    private RxErrorHandler mErrorHandler;
    private ImageLoader mImageLoader;
    private Application mApplication;
    private AppManager mAppManager;

    /**
     * Installed map apps from MobileUtils.getMapList, refreshed before each selection dialog; the
     * list callbacks read it by tapped position or by its first entry.
     */
    private List<String> mapName;
    /**
     * Kept so the way-selection dialog opened from it can pass the chosen position back through
     * setNaviWay.
     */
    private NaviLocationDialog dialog;
    private SelectNaviWayDialog naviWayDialog;

    /**
     * Current navigation target: endLocNew holds the raw coordinates handed to Baidu, bd2GCJEndNew
     * the BD2GCJ-converted ones handed to Amap and Tencent, and destAddrNew the label;
     * showSelectWayDialogNew reads all three when the user taps.
     */
    private LatLng endLocNew;
    private String destAddrNew;
    private LatLng bd2GCJEndNew;

    private LatLng latLngStar;
    private LatLng latLngEnd;

    /**
     * Last order passed to setTaskFunction; the arrival confirmation retry and setDistanceTime
     * read it.
     */
    Trips orderListEntity;

    private LatLng start;

    /**
     * Sent with each arrival request; it turns true when the server asks for confirmation, so the
     * re-sent request carries true, and turns false again if the driver declines.
     */
    boolean flag;


    /**
     * 当前车辆经纬度
     */
    private LatLng latLngCar;
    /**
     * Shared task presenter that performs accept, aboard, confirm-arrive and the view refresh
     * after a plain arrival.
     */
    TaskPresenter mPresenter;

    @Inject
    public SpecialPresenter(TaskContract.Model model, TaskContract.View rootView, RxErrorHandler handler
            , Application application, ImageLoader imageLoader, AppManager appManager,
                            TaskPresenter presenter) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base teardown, so later calls that read
        // mApplication or mErrorHandler would find them null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 专车执行订单  (到达出发地,开始行程,结束行程,确认行程)
     */
    public void doTaskFunction(Trips orderListEntity) {
        // Statuses with no case here, such as Reassigning, make a tap do nothing; each case
        // performs the action whose label setTaskFunction showed for the same state.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                //待确认
                mPresenter.driverAcceptOrder(orderListEntity.getPOID());
                break;
            case "Confirmed":
                //已分配
                CellPointUtils.getInstance(mRootView.getActivity()).addPoint("到达乘客起点");
                driverArrivedPickUpAddress(orderListEntity.getPOID());
                break;
            case "InHand":
                //进行中
                switch (mModel.getInHandBooking().getChildStatus()) {
                    case "PickUp":
                        //未到达起点
                        //司机到达乘客上车点
                        driverArrivedPickUpAddress(orderListEntity.getPOID());
                        break;
                    case "Wait":
                        //已到达乘客上车点
                        // 开始行程前,调用接口
                        mPresenter.passengerAboard(mModel.getInHandBooking().getPOID(), null);
                        break;
                    case "Aboard":
                        // Ending the trip needs a confirmation dialog first; only its confirm
                        // callback calls driverConfirmArrive.
                        DialogUtils.getInstance().functionDialog(mRootView.getActivity(), mApplication.getString(R.string.confirm_end), ignored -> {
                            //已开始行程
                            mPresenter.driverConfirmArrive(mModel.getInHandBooking().getPOID(), null);
                        });
                        break;
                }
                break;
        }
    }

    /**
     * 设置任务状态以及按钮事件
     */
    public void setTaskFunction(Trips orderListEntity) {
        // Stored for driverArrivedPickUpAddress, whose confirmation retry uses this order's POID.
        this.orderListEntity = orderListEntity;
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                //待确认
                mRootView.showPrice(true);
                // Only a pending order shows the price and the gray button style.
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan),
                        mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "Reassigning":
                //改派
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.re_assign_hint), ignored -> {
                    mRootView.killMyself();
                });
                mRootView.showNavigation(8);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
            case "Confirmed":
                //已分配
                mRootView.showPrice(false);
                mRootView.setTaskFunctionView(mApplication.getString(R.string.passenger_start),
                        mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                mRootView.showNavigation(View.VISIBLE);
                break;
            // Each in-hand sub-state gets a label: PickUp shows passenger_start with navigation,
            // Wait shows customer_aboard with navigation gone (8), and Aboard shows
            // finish_the_trip with navigation; any other sub-state hides the button.
            case "InHand":
                mRootView.showPrice(false);
                //进行中
                switch (mModel.getInHandBooking().getChildStatus()) {
                    case "PickUp":
                        //未到达起点
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.passenger_start),
                                mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        mRootView.showNavigation(View.VISIBLE);
                        break;
                    case "Wait":
                        //已到达乘客上车点
                        mRootView.showNavigation(8);
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.customer_aboard),
                                mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    case "Aboard":
                        //已开始行程
                        mRootView.showNavigation(View.VISIBLE);
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.finish_the_trip),
                                mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    default:
                        mRootView.showTaskFunction(View.INVISIBLE);
                        break;
                }
                break;
            // Every status without a case hides both the navigation control and the action button.
            default:
                //其他状态
                mRootView.showNavigation(8);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
        }
    }

    /**
     * 设置标题
     */
    public void setTitleView(Trips orderListEntity) {
        // The car type appears as the car_special text, a "·" separator and the booking's type
        // name, and only when that name is non-empty.
        if (!TextUtils.isEmpty(mModel.getInHandBooking().getCarTypeName())) {
            mRootView.setTvTaskCarType(mApplication.getString(R.string.car_special) + "·" + mModel.getInHandBooking().getCarTypeName());
        }
        // Cancelling is offered for every status except PendConfirm.
        if (orderListEntity.getOrderStatus().equals("PendConfirm")) {
            mRootView.showRlCancelOrder(View.INVISIBLE);
        } else {
            mRootView.showRlCancelOrder(View.VISIBLE);
        }
        if (orderListEntity.getOrderStatus().equals("PendConfirm")) {
            // The phone control is always visible, and its third argument is false only for
            // PendConfirm; the number comes from the first booking, so the order must hold at
            // least one.
            mRootView.showPhone(View.VISIBLE, orderListEntity.getBookings().get(0).getPhoneAfterFour(), false);
        } else {
            mRootView.showPhone(View.VISIBLE, orderListEntity.getBookings().get(0).getPhoneAfterFour(), true);
        }
        mRootView.setSpecialTaskTime(orderListEntity, true);
        // Trip type codes 1 to 5 and 7 each pick a label; any other code, 6 included, leaves the
        // type text as it was.
        switch (orderListEntity.getTripType()) {
            case 1:
                //去机场
                mRootView.setTvTaskType(mApplication.getString(R.string.clear_port));
                break;
            case 2:
                //接机
                mRootView.setTvTaskType(mApplication.getString(R.string.enter_port));
                break;
            case 3:
                //去高铁
                mRootView.setTvTaskType(mApplication.getString(R.string.enter_station));
                break;
            case 4:
                //接高铁
                mRootView.setTvTaskType(mApplication.getString(R.string.clear_station));
                break;
            case 5:
                //预约用车
                mRootView.setTvTaskType(mApplication.getString(R.string.appointment));
                break;
            case 7:
                //实时约车
                mRootView.setTvTaskType(mApplication.getString(R.string.intanct_order));
                break;

        }
    }

    /**
     * 设置终点信息，并且处理导航事项
     */
    public void setTerminalData(Bookings bookings) {
        // The destination is the default target; a ToSend booking swaps in the pickup point, an
        // Aboard booking keeps the destination, and any other sub-state only updates endLocNew and
        // destAddrNew without launching navigation.
        destAddrNew = bookings.getDestAddress();
        double lng = bookings.getDestLongitude();
        double lat = bookings.getDestLatitude();
        double lngS = bookings.getPickupLongitude();
        double latS = bookings.getPickupLatitude();
        endLocNew = new LatLng(lat, lng);
        switch (bookings.getChildStatus()) {
            case "ToSend":
                endLocNew = new LatLng(latS, lngS);
                destAddrNew = bookings.getPickupAddress();
                // The converted point is what Amap and Tencent receive, while Baidu gets endLocNew
                // without conversion.
                bd2GCJEndNew = MobileUtils.BD2GCJ(new LatLng(latS, lngS));
                setMapNavi(bookings, bd2GCJEndNew);
                break;
            case "Aboard":
                bd2GCJEndNew = MobileUtils.BD2GCJ(new LatLng(bookings.getDestLatitude(), bookings.getDestLongitude()));
                setMapNavi(bookings, bd2GCJEndNew);
                break;
        }
    }

    private void setMapNavi(Bookings bookings, LatLng bd2GCJEnd) {
        // The stored navi_way value picks an app, 0 for Baidu, 1 for Amap, 2 for Tencent, each
        // launched only when its package is installed; a value of -1 opens a chooser instead, and
        // any other value does nothing.
        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
        if (naviWay != -1) {
            switch (naviWay) {
                case 0:
                    if (MobileUtils.isAvilible(mApplication, "com.baidu.BaiduMap")) {
                        MobileUtils.openBaiduMap(mApplication, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                    } else {
                        // showSelectMapDialog returns null when no map app is found, and
                        // showSelectWayDialogNew then shows nothing, leaving only its install
                        // hint.
                        showSelectWayDialogNew(showSelectMapDialog());
                    }
                    break;
                case 1:
                    if (MobileUtils.isAvilible(mApplication, "com.autonavi.minimap")) {
                        MobileUtils.openGaoDeNavi(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, bookings.getDestAddress());
                    } else {
                        showSelectWayDialogNew(showSelectMapDialog());
                    }
                    break;
                case 2:
                    if (MobileUtils.isAvilible(mApplication, "com.tencent.map")) {
                        MobileUtils.openTencentMap(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, bookings.getDestAddress());
                    } else {
                        showSelectWayDialogNew(showSelectMapDialog());
                    }
                    break;
            }
        } else {
            // With no stored choice the driver picks from the installed apps, and the dialog's
            // callback matches the tapped entry's display name.
            mapName = MobileUtils.getMapList(mApplication);
            new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName)
                    .setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                        @Override
                        public void OnClickLoc(int pos) {
                            // The tapped entry's display name picks Baidu or Amap, and any other
                            // entry opens Tencent.
                            if ("百度地图".equals(mapName.get(pos))) {
                                //百度地图
                                MobileUtils.openBaiduMap(mApplication, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                            } else if ("高德地图".equals(mapName.get(pos))) {
                                //高德
                                MobileUtils.openGaoDeNavi(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, bookings.getDestAddress());
                            } else {
                                //腾讯
                                MobileUtils.openTencentMap(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, bookings.getDestAddress());
                            }
                        }
                    }).create().show();
        }
    }


    /**
     * 标记用车和结束用车
     */
    public void markControl(Bookings mBooking, boolean isStart) {
        // Only forwards the booking to the view's listShow.
        mRootView.listShow(mBooking);
    }

    /**
     * 司机到达上车点
     */
    public void driverArrivedPickUpAddress(String poid) {
        // The request carries the car position from setCarLatLng, so latLngCar must already be
        // set, plus the current confirmation flag.
        mModel.driverArrivedPickUpAddress(poid, latLngCar.latitude, latLngCar.longitude, flag)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> tripsBaseData) {
                        // Unsuccessful responses are ignored here, and request errors go to
                        // mErrorHandler through ErrorHandleSubscriber.
                        if (tripsBaseData.isSuccess()) {
                            // A non-null arrival result means the server has not simply accepted
                            // the arrival: type 1 asks for confirmation and any other type shows
                            // its message; a null result refreshes the view with the returned
                            // trip.
                            DriverArrivedResponse driverArrivedResult = tripsBaseData.getData().getDriverArrivedResult();
                            if (driverArrivedResult != null) {
                                switch (driverArrivedResult.getType()) {
                                    case 1:
                                        // Example: the first request goes out with flag false, the
                                        // server answers type 1, flag becomes true, and on confirm
                                        // the request is re-sent with true; declining sets it back
                                        // to false.
                                        flag = true;
                                        DialogUtils.getInstance().functionDialog(mRootView.getActivity(), driverArrivedResult.getMessage(),
                                                mRootView.getActivity().getString(R.string.confirm_arrive), mRootView.getActivity().getString(R.string.no_confirm_arrive), ignored -> {
                                                    // The retry takes the POID of the order stored by
                                                    // setTaskFunction, not the poid argument of the
                                                    // first call.
                                                    driverArrivedPickUpAddress(orderListEntity.getPOID());
                                                },
                                                ignored -> {
                                                    flag = false;
                                                });
                                        break;
                                    default:
                                        DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), driverArrivedResult.getMessage(),
                                                mRootView.getActivity().getString(R.string.i_know)
                                        );
                                        break;
                                }
                            } else {
                                mPresenter.updateView(tripsBaseData.getData());
                            }

                        }
                    }
                });
    }


    /**
     * 距离和时长（暂时没用到）
     */
    @Subscriber(tag = "distance_time")
    public void setDistanceTime(DistanceTimeData data) {
        // Returns at once when setTaskFunction has not yet stored an order.
        if (orderListEntity != null) {
            switch (orderListEntity.getOrderStatus()) {
                case "PendConfirm":
                case "Confirmed":
                    //已分配
                    break;
                case "InHand":
                    //行程中
                    switch (mModel.getInHandBooking().getChildStatus()) {
                        case "PickUp":
                            break;
                        case "Wait":
                            break;
                        case "Aboard":
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Supplies the position that driverArrivedPickUpAddress sends; it must be called before any
     * arrival request.
     */
    public void setCarLatLng(LatLng latLng) {
        this.latLngCar = latLng;
    }

    public void showNaviDailog(Bookings bookings) {
        double lng = bookings.getDestLongitude();
        double lat = bookings.getDestLatitude();
        double lngS = bookings.getPickupLongitude();
        double latS = bookings.getPickupLatitude();
        mapName = MobileUtils.getMapList(mApplication);
        // The dialog asks whether to navigate to the pickup or the destination, and writes that
        // choice into the shared target fields so a later fallback chooser navigates to the same
        // point.
        dialog = new NaviLocationDialog.Builder(mRootView.getActivity(), mapName)
                .setClickListener(new NaviLocationDialog.OnClickLocListener() {
                    @Override
                    public void OnClickLoc(String str) {
                        LatLng latLng;
                        String address;
                        // The listener receives "start" for the pickup; any other string selects
                        // the destination.
                        if (str.equals("start")) {
                            latLng = new LatLng(latS, lngS);
                            address = bookings.getPickupAddress();
                            endLocNew = latLng;
                            destAddrNew = address;
                        } else {
                            latLng = new LatLng(lat, lng);
                            address = bookings.getDestAddress();
                            endLocNew = latLng;
                            destAddrNew = address;
                        }
                        // Same stored preference as setMapNavi: Baidu gets the raw point and Amap
                        // and Tencent the BD2GCJ-converted one, each only when its package is
                        // installed.
                        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
                        LatLng bd2GCJEnd = MobileUtils.BD2GCJ(latLng);
                        bd2GCJEndNew = bd2GCJEnd;
                        if (naviWay != -1) {
                            switch (naviWay) {
                                case 0:
                                    if (MobileUtils.isAvilible(mApplication, "com.baidu.BaiduMap")) {
                                        MobileUtils.openBaiduMap(mApplication, latLng.latitude, latLng.longitude, address);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 1:
                                    if (MobileUtils.isAvilible(mApplication, "com.autonavi.minimap")) {
                                        MobileUtils.openGaoDeNavi(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, address);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 2:
                                    if (MobileUtils.isAvilible(mApplication, "com.tencent.map")) {
                                        MobileUtils.openTencentMap(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, address);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                            }
                        } else if (mapName.isEmpty()) {
                            showSelectMapDialog();
                        } else {
                            switch (mapName.get(0)) {
                                case "百度地图":
                                    //百度地图
                                    MobileUtils.openBaiduMap(mApplication, latLng.latitude, latLng.longitude, address);
                                    break;
                                case "高德地图":
                                    //高德
                                    MobileUtils.openGaoDeNavi(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, address);
                                    break;
                                case "腾讯地图":
                                    //腾讯
                                    MobileUtils.openTencentMap(mApplication, bd2GCJEnd.latitude, bd2GCJEnd.longitude, address);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnClickWays() {
                        // Lets the driver pick a preferred way from the same app list, which is
                        // handed back to the location dialog.
                        showSelectWayDialog(mapName);
                    }
                }).create();
        dialog.show();

    }


    /**
     * Queries installed map apps; when none are found it shows a hint whose confirm opens the
     * store page for the Amap package and returns null so callers open no chooser.
     */
    private List<String> showSelectMapDialog() {
        List<String> mapName = MobileUtils.getMapList(mRootView.getActivity());
        if (mapName.size() <= 0) {
            DialogUtils.getInstance().hintDialog(mRootView.getActivity(),
                    "未检测到任何可导航的软件，请下载后重试",
                    ignored -> {
                        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mRootView.getActivity().startActivity(intent);
                    });
            // Nulls the local list, which shadows the field, so the caller receives null rather
            // than an empty list.
            mapName = null;
        }
        return mapName;
    }

    /**
     * A null list skips the dialog; a tap passes its position to the NaviLocationDialog created in
     * showNaviDailog, which must already exist.
     */
    private void showSelectWayDialog(List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName)
                    .setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                        @Override
                        public void OnClickLoc(int pos) {
                            dialog.setNaviWay(pos);
                        }
                    }).create();
            naviWayDialog.show();
        }
    }

    /**
     * Chooses by tapped position, not by name: 0 opens Baidu with endLocNew, 1 Amap and 2 Tencent
     * with bd2GCJEndNew, all labelled destAddrNew; any other position does nothing.
     */
    private void showSelectWayDialogNew(List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName)
                    .setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                        @Override
                        public void OnClickLoc(int pos) {
                            // The shared fields are read at tap time, so they hold whatever
                            // setTerminalData or showNaviDailog last wrote.
                            switch (pos) {
                                case 0:
                                    //百度地图
                                    MobileUtils.openBaiduMap(mApplication, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                                    break;
                                case 1:
                                    //高德地图
                                    MobileUtils.openGaoDeNavi(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                                    break;
                                case 2:
                                    //腾讯地图
                                    MobileUtils.openTencentMap(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                                    break;
                            }
                        }
                    }).create();
            naviWayDialog.show();
        }
    }
}
