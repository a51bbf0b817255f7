/*
 * Drives the task screen for a shared intercity trip. It maps the trip's order status, and for
 * trips in progress the child status of the booking now being handled, to the function button's
 * label, colour and visibility, and to the navigation and hint views. A tap on that button goes
 * through doTaskFunction, which turns the same statuses into calls on the shared TaskPresenter
 * that accept the order or advance the booking with a step code. setTitleView fills the header,
 * and markControl switches the booking in hand and then refreshes the list, button and map through
 * TaskPresenter. The current booking is read from the model on each call rather than cached here.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.brilelin.driver.ui.widget.SelectPassengerDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 拼车订单处理
 *
 */
@ActivityScope
public class ShareInterCityPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;
    /**
     * Shared task presenter that does the network work (accepting orders, changing booking status)
     * and holds the current trip; this class only decides which of its calls to make.
     */
    private TaskPresenter mPresenter;
    /**
     * Kept as fields so the dialog built most recently stays reachable; each show call replaces
     * the previous navigation dialog.
     */
    private SelectNaviWayDialog naviWayDialog;
    private SelectPassengerDialog dialog;
    private List<String> mapName;
    /**
     * Navigation target read inside the map-choice listener: the first map option uses this point,
     * the other two use bd2GCJEndNew. Both, and the address, must be set before the user picks a
     * map, or reading latitude throws.
     */
    private LatLng endLocNew;   // 目的地点
    private LatLng bd2GCJEndNew;   // 目的地点 高德
    private String destAddrNew; // 该定位点对应的位置信息
    private Map<String, Integer> MarkLocation = new ArrayMap<>();

    /**
     * Dagger builds this through ShareInterCityPresenter_Factory, which supplies a new value from
     * each provider on every construction.
     */
    @Inject
    public ShareInterCityPresenter(TaskContract.Model model, TaskContract.View rootView,
                            RxErrorHandler handler, Application application,
                            ImageLoader imageLoader, AppManager appManager, TaskPresenter taskPresenter) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = taskPresenter;
    }

    @Override
    public void onDestroy() {
        // Only these four references are cleared; mPresenter, mModel and mRootView stay, but any
        // method that reads mApplication will throw once this has run.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 设置功能键
     */
    public void setTaskFunction(Trips orderListEntity) {
        // A null order status throws here, because a switch on a String calls hashCode on it;
        // unknown statuses fall to the default branch, which hides the button and navigation.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                //待接单
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan),mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                mRootView.showTvTaskTitleHint(View.GONE);
                break;
            case "Confirmed":
                //待出发
                mRootView.showTvTaskTitleHint(View.GONE);
                // With no booking in hand, or with an empty phone tail, the button keeps whatever
                // label it had before; only the title hint is hidden.
                if (mModel.getInHandBooking() != null) {
                    if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour())) {
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()) + mApplication.getString(R.string.pick_up_point),mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        mRootView.showNavigation(View.VISIBLE);
                    }
                }
                break;
            case "Reassigning":
                // The dialog's callback closes the screen when the user confirms; navigation and
                // the button are hidden at once, without waiting for the dialog.
                DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.re_assign_hint), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mRootView.killMyself();
                    }
                });
                mRootView.showNavigation(View.GONE);
                mRootView.showTaskFunction(View.INVISIBLE);
                break;
            case "InHand":
                mRootView.showNavigation(View.VISIBLE);
                // Navigation is already visible when this returns, so an in-progress trip with no
                // booking shows navigation but leaves the button unchanged.
                if (mModel.getInHandBooking() == null)
                    return;
                // The child status picks the next step: ToSend and PickUp tell the driver to fetch
                // or confirm the passenger, Aboard asks to confirm arrival. Any other child status
                // shows the title hint and hides the button.
                switch (mModel.getInHandBooking().getChildStatus()) {
                    case "ToSend":
                        //司机已到达接乘地点
                        mRootView.showTvTaskTitleHint(View.GONE);
                        if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour()))
                            mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()) + mApplication.getString(R.string.pick_up_point),mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    case "PickUp":
                        //已接到乘客,前往XXXX目的地！
                        mRootView.showTvTaskTitleHint(View.GONE);
                        if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour()))
                            mRootView.setTaskFunctionView(mApplication.getString(R.string.received_the_passengers) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()),mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        break;
                    case "Aboard":
                        mRootView.setTaskFunctionView(mApplication.getString(R.string.arrived_passenger) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()) + mApplication.getString(R.string.destination),mApplication.getResources().getDrawable(R.drawable.select_btn_red));
                        //到达目的地
                        break;
                    default:
                        mRootView.showTvTaskTitleHint(View.VISIBLE);
                        mRootView.showTaskFunction(View.INVISIBLE);
                        break;
                }
                break;
            default:
                mRootView.showTaskFunction(View.INVISIBLE);
                mRootView.showNavigation(View.GONE);
                break;
        }
    }

    /**
     * 执行功能键
     */
    public void doTaskFunction(Trips orderListEntity) {

        // bid stays the empty string when no booking is in hand, and that empty value is what
        // reaches alterInterCityStatus in the Confirmed case.
        String poid = orderListEntity.getPOID();
        String bid = "";
        if (mModel.getInHandBooking() != null)
            bid = mModel.getInHandBooking().getBookingID();

        // The step code passed on follows the status: Confirmed sends 0, child PickUp sends 1,
        // child Aboard sends 2. PendConfirm accepts the whole order instead; ToSend and every
        // other status do nothing on tap.
        switch (orderListEntity.getOrderStatus()) {
            case "PendConfirm":
                //待接单
                mPresenter.driverAcceptOrder(orderListEntity.getPOID());
                break;
            case "Confirmed":
                //待出发
                mPresenter.alterInterCityStatus(poid, bid, 0);
                break;
            case "InHand":
                if (mModel.getInHandBooking() == null)
                    return;
                switch (mModel.getInHandBooking().getChildStatus()) {
                    case "PickUp":
                        //接到乘客
                        mPresenter.alterInterCityStatus(poid, bid, 1);
                        break;
                    case "Aboard":
                        //已接到乘客
                        mPresenter.alterInterCityStatus(poid, bid, 2);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * 顶部不同任务类型刷新
     */
    public void setTitleView(Trips orderListEntity) {

        // When the trip's type matches, the task type and car type get two different labels;
        // otherwise the shared-ride label moves to the task type and the car type is blanked.
        if (mPresenter.isSameType()) {
            mRootView.setTvTaskType(mApplication.getString(R.string.intercity_carpool));
            mRootView.setTvTaskCarType(mApplication.getString(R.string.car_sharing));
        } else {
            mRootView.setTvTaskType(mApplication.getString(R.string.car_sharing));
            mRootView.setTvTaskCarType("");
        }

        //拼车
        mRootView.showRlProperties(View.VISIBLE);   // 属性布局
        mRootView.setSpecialTaskTime(orderListEntity,false);
        mRootView.showPhone(View.GONE, "", false);
        // The count is joined with the character for people, so 3 passengers shows as "3人".
        mRootView.setTivTaskPeople(orderListEntity.getPassengerCount() + "人");
        // Any failure while formatting the earliest pickup time is printed and swallowed, leaving
        // the time view as it was.
        try {
            mRootView.setTivTaskTime(DateTimeUtils.getInstance().getShareTime(orderListEntity.getEarlestPickup()) + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getEarlestPickup()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the installed map apps, or null when none are found; callers treat null as "show
     * nothing". In that case the hint dialog's confirm opens the store page for a map app.
     */
    private List<String> showSelectMapDialog() {
        List<String> strings = MobileUtils.getMapList(mRootView.getActivity());
        if (strings.size() <= 0) {
            DialogUtils.getInstance().hintDialog(mRootView.getActivity(), "未检测到任何可导航的软件，请下载后重试", new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent needs a new task flag because it is started with
                    // FLAG_ACTIVITY_NEW_TASK from a callback that may not be tied to the current
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mRootView.getActivity().startActivity(intent);
                }
            });
            strings = null;
        }
        return strings;
    }

    // 设置导航模式,需要地图坐标转换
    private void showSelectWayDialogNew(final List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                @Override
                public void OnClickLoc(int type) {
                    // type is the clicked position and indexes the same list the dialog shows. A
                    // name matching none of the three cases opens nothing.
                    String map = mapName.get(type);
                    switch (map) {
                        case "百度地图":
                            MobileUtils.openBaiduMap(mApplication, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                            break;
                        case "高德地图":
                            MobileUtils.openGaoDeNavi(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                            break;
                        case "腾讯地图":
                            MobileUtils.openTencentMap(mApplication, bd2GCJEndNew.latitude, bd2GCJEndNew.longitude, destAddrNew);
                            break;
                    }
                }
            }).create();
            naviWayDialog.show();
        }
    }

    // 设置导航模式
    private void showSelectWayDialog(final List<String> mapName) {
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                @Override
                public void OnClickLoc(int type) {
                    // Passes the chosen position to the passenger dialog; that field must already
                    // hold a dialog, or this throws.
                    dialog.setNaviWay(type);
                }
            }).create();
            naviWayDialog.show();
        }
    }

    //设置多人 marker
    public void markControl(Bookings mBooking, boolean flag) {
        //刷新列表
        mRootView.listShow(mBooking);
        //记录订单或撤销订单
        mPresenter.setInHandingBooking(mBooking);
        //刷新功能键
        mPresenter.setTaskFunction(mPresenter.getTrips());
        //刷新地图动作
        mPresenter.showPassenger(mPresenter.getTrips(), flag);
    }
}
