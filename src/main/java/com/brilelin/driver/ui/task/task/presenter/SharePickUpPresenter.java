/*
 * Drives the task screen for a shared-ride pickup trip by turning the trip's order status into
 * button text, title fields, price and add-passenger row on the view. While the trip is InHand,
 * the in-hand booking's own status also decides the result. A button press is passed to the
 * injected TaskPresenter as the matching call. The trip and in-hand booking come from
 * TaskPresenter and the model, so the label chosen by setTaskFunction and the action chosen by
 * doTaskFunction follow the same status values. addPassengerControl compares the clock with the
 * departure moment to either warn about overtime or start a countdown. A navigation choice made in
 * a dialog opens an external map app with the stored destination.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.brilelin.driver.ui.widget.SelectPassengerDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class SharePickUpPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Shared TaskPresenter that holds the current trip and in-hand booking and makes the server
     * calls; this presenter decides which of its methods to call.
     */
    private TaskPresenter mPresenter;
    private Map<String, Integer> MarkLocation = new ArrayMap<>();
    private List<String> mapName;
    private SelectNaviWayDialog naviWayDialog;
    private SelectPassengerDialog dialog;
    private AlertDialog timeOutDialog;
    /**
     * Destination read when a map choice is clicked: types 1 and 2 use this point, type 0 uses
     * endLocNew, and all three are labelled with destAddrNew. All of them must be set before the
     * navigation dialog is shown.
     */
    private LatLng bd2GCJEndNew;
    private LatLng endLocNew;
    private String destAddrNew;

    @Inject
    public SharePickUpPresenter(TaskContract.Model model, TaskContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager, TaskPresenter presenter) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are cleared after the base teardown, so the activity-scoped presenter stops
        // holding the application, the manager and the loader.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * 执行功能(状态变化按钮执行内容)
     */
    public void doTaskFunction(final Trips orderListEntity) {
        // Dispatches by trip status: PendConfirm accepts the order, Confirmed sends off the car,
        // and InHand confirms arrival only when the model holds an in-hand booking whose own
        // status is also InHand. Any other status does nothing.
        String taskID = orderListEntity.getPOID();

        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                mPresenter.driverAcceptOrder(taskID);
                break;
            case "InHand":
                // No booking may be selected yet; without this check getBookStatus would throw.
                if (mModel.getInHandBooking() != null) {
                    switch (mModel.getInHandBooking().getBookStatus()) {
                        case "InHand":
                            mPresenter.driverConfirmArrive(mModel.getInHandBooking().getPOID(), mModel.getInHandBooking().getBookingID());
                            break;
                    }
                }
                break;
            case "Confirmed":
                mPresenter.driverSendOffCar(taskID, null);
                break;

        }
    }


    public void markControl(Bookings mBooking, boolean onClick) {

        mRootView.listShow(mBooking);

        // The in-hand booking changes first, unless the trip is already Confirmed, so the refresh
        // calls below see the new selection.
        if (!mPresenter.getTrips().getOrderStatus().equals("Confirmed")) {
            mPresenter.setInHandingBooking(mBooking);
        }
        mPresenter.setTaskFunction(mPresenter.getTrips());
        mPresenter.showPassenger(mPresenter.getTrips(), onClick);
    }


    /**
     * 设置title现实
     */
    public void setTitleView(Trips orderListEntity) {
        // isSameType picks which pair of labels is shown; when it is false the car-type field is
        // cleared.
        if (mPresenter.isSameType()) {
            mRootView.setTvTaskType(mApplication.getString(R.string.clear_port));
            mRootView.setTvTaskCarType(mApplication.getString(R.string.car_sharing));
        } else {
            mRootView.setTvTaskType(mApplication.getString(R.string.car_sharing));
            mRootView.setTvTaskCarType("");
        }
        // Whether the price shows depends on the trip held in mPresenter, while the amount comes
        // from the argument. A PendConfirm trip with zero income leaves the price view as it was.
        // With grouping off, 12345.5 prints as "12345.5", not "12,345.5".
        if ("PendConfirm".equals(mPresenter.getTrips().getOrderStatus())) {
            if (orderListEntity.getDriverIncome() != 0) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                mRootView.showSharePrice(true, "" + nf.format(orderListEntity.getDriverIncome()));
            }
        } else {
            mRootView.showSharePrice(false, "");
        }
        mRootView.showRlProperties(View.VISIBLE);


        mRootView.setSpecialTaskTime(orderListEntity, false);
        mRootView.showPhone(View.GONE, "", false);
        mRootView.setTivTaskPeople(orderListEntity.getPassengerCount() + "人");
        // The text is the day from getShareTime, a space, then the earliest pickup as HH:mm. Any
        // failure is only logged and leaves the earlier time on screen.
        try {
            mRootView.setTivTaskTime(DateTimeUtils.getInstance().getShareTime(orderListEntity.getEarlestPickup()) + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getEarlestPickup()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addPassengerControl(Trips orderListEntity) {
        switch (orderListEntity.getOrderStatus()) {
            case "Confirmed":
                // Departure moment in ms is the start date plus departTime minutes; for example,
                // 15 minutes adds 900000.
                long goTime = orderListEntity.getStartDate() + orderListEntity.getDepartTime() * 60 * 1000;
                // Once departure has passed, an overtime hint is spoken if the voiceFunction
                // preference (default true) allows it. One alert is built on first use and
                // afterwards only re-shown when it is hidden.
                if (System.currentTimeMillis() >= goTime) {
                    mRootView.showLlAddPeople(View.VISIBLE);
                    if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                        IronAirApplication.getInstance().startSpeaking(mApplication.getString(R.string.depart_overtime_hint));
                    }
                    if (timeOutDialog != null) {
                        if (!timeOutDialog.isShowing()) {
                            timeOutDialog.show();
                        }
                    } else {
                        timeOutDialog = new AlertDialog(mRootView.getActivity()).builder();
                        timeOutDialog.setTitle(IronAirApplication.getInstance().getString(R.string.hint)).setMsg(mApplication.getString(R.string.depart_overtime_hint))
                                .setPositiveButton(mApplication.getString(R.string.i_know), view -> {

                                });

                        timeOutDialog.show();
                    }
                } else {
                    mRootView.showLlAddPeople(View.VISIBLE);
                    // Remaining ms until departure, for example 300000 for five minutes, is passed
                    // with a 10000 ms tick.
                    mPresenter.countDownTimerStart((orderListEntity.getStartDate()
                            + orderListEntity.getDepartTime() * 60 * 1000 - System.currentTimeMillis()), 10000L);
                }
                break;
            default:
                mRootView.showLlAddPeople(View.GONE);
                break;
        }
    }


    /**
     * 按钮值更改
     */
    public void setTaskFunction(Trips orderListEntity) {
        // Sets the action button for each order status. Reassigning and unknown statuses hide both
        // the button and navigation; InHand shows navigation and builds the label from the in-hand
        // booking.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm"://待确认
                //确认上下班
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "Reassigning":
                // 改派中：提示后关闭当前页面
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.re_assign_hint), o -> mRootView.killMyself());
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
            case "Confirmed"://已确认
                //确认派车
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_dispatch_car), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                break;
            case "InHand": {//履行
                mRootView.showNavigation(View.VISIBLE);

                // With no in-hand booking, or one whose status isn't InHand, the button is hidden
                // but navigation stays visible.
                if (mModel.getInHandBooking() != null) {
                    switch (mModel.getInHandBooking().getBookStatus()) {
                        //车到站
                        case "InHand": {
                            // The label joins the arrival text, the last four digits of the
                            // booking's phone, and the destination text.
                            mRootView.setTaskFunctionView(mApplication.getString(R.string.arrived_passenger)
                                    + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour())
                                    + mApplication.getString(R.string.destination), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        }
                        break;
                        default: {
                            mRootView.showTaskFunction(View.INVISIBLE);
                            break;
                        }
                    }
                } else {
                    mRootView.showTaskFunction(View.INVISIBLE);
                }
                break;
            }
            default:
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
        }
    }

    /**
     * Returns the installed map apps. When none are found, it offers a store page opened in a new
     * task and returns null; the dialog builders below show nothing on null.
     */
    private List<String> showSelectMapDialog() {

        List<String> mapList = MobileUtils.getMapList(mRootView.getActivity());

        if (mapList.size() <= 0) {
            DialogUtils.getInstance().hintDialog(mRootView.getActivity(), "未检测到任何可导航的软件，请下载后重试", o -> {
                Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mRootView.getActivity().startActivity(intent);
            });

            mapList = null;
        }

        return mapList;
    }

    /**
     * Replaces any earlier naviWayDialog. Type 0 opens with endLocNew as given, types 1 and 2 with
     * bd2GCJEndNew, and other types do nothing.
     */
    private void showSelectWayDialogNew(List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                @Override
                public void OnClickLoc(int type) {

                    switch (type) {
                        case 0://百度地图
                            MobileUtils.openBaiduMap(mApplication, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                            break;
                        case 1: //高德地图
                            MobileUtils.openGaoDeNavi(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                            break;
                        case 2://腾讯地图
                            MobileUtils.openTencentMap(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                            break;
                    }
                }
            }).create();
            naviWayDialog.show();
        }
    }

    /**
     * 弹出选择导航终点地点
     */

    private void showSelectWayDialog(List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                @Override
                public void OnClickLoc(int type) {
                    // Hands the chosen type to the passenger dialog, which must already exist when
                    // a choice is clicked.
                    dialog.setNaviWay(type);
                }
            }).create();
            naviWayDialog.show();
        }
    }

}
