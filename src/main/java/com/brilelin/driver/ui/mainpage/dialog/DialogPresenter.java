/*
 * Runs a full-screen dialog screen that shows pushed driver messages one at a time. Messages
 * arrive through setmTransparentMessageEntityList or the "super_dialog" EventBus tag and go into
 * an append-only list. Each dialog handler sets the message's show flag and then calls
 * checkDialogShow, which opens the next unflagged message or closes the screen through
 * destroyActivityLogic. Accept, order-detail and reassignment messages first make a Model request,
 * and the request's callback moves the queue on. acceptInstantOrder stands apart: it answers a
 * single booking and finishes the screen without using the queue.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.common.ActivityManageUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.brilelin.driver.ui.widget.AppointOrderDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Activity-scoped presenter, so the message list and the cached location last only as long as one
 * dialog screen.
 */
@ActivityScope
public class DialogPresenter extends BasePresenter<DialogContract.Model, DialogContract.View> {

    /**
     * The driver location is read once, here, and every later request uses that snapshot rather
     * than a fresh fix.
     */
    @Inject
    public DialogPresenter(DialogContract.Model model, DialogContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;

        location = LocationUtilNew.getInstance().getCurrentLoc();
    }

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * May be null when no fix exists at construction; both accept methods check for null before
     * use.
     */
    private LatLng location;
    /**
     * Entries are never removed, so order of arrival decides display order and flagged entries
     * stay in the list for the screen's lifetime.
     */
    private List<TransparentMessageEntity> mTransparentMessageEntityList = new ArrayList<>();
    /**
     * Set only when a reassignment dialog plays its sound; released here or left null.
     */
    private MediaPlayer mPlayer;

    /**
     * Stops and frees the reassignment sound so the MediaPlayer does not outlive the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }


    /**
     * Accepts a pushed order for the given POID and, on success, opens the trip screen that
     * matches the returned service type. Every outcome, including a rejected or failed request,
     * ends by showing the next queued message or closing the screen.
     */
    public void driverAcceptOrder(String poid, TransparentMessageEntity transparentMessageEntity) {
        LatLng acceptLocation = location;
        // With no cached fix the request still goes out, with coordinates 0,0. Longitude is passed
        // before latitude.
        if (acceptLocation == null) {
            acceptLocation = new LatLng(0, 0);
        }
        mModel.driverAcceptOrder(poid, acceptLocation.longitude, acceptLocation.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        // Both refresh tags are posted before navigation so the task views can
                        // reload with the newly accepted trip.
                        if (data.isSuccess()) {
                            EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                            EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                            Intent intent;
                            // Service type 1 goes to the carpool detail screen; any other value
                            // goes to the special-business screen.
                            if (data.getData().getServiceType() == 1) {
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            } else {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            }
                            intent.putExtra("Data", data.getData());
                            ArmsUtils.startActivity(intent);
                            // The caller has already flagged this message, so the scan finds the
                            // next unflagged one or returns false and the screen closes.
                            if (!checkDialogShow()) {
                                destroyActivityLogic();
                            }
                        } else {
                            ToastUtils.showToast(data.getMessage());
                            if (!checkDialogShow()) {
                                destroyActivityLogic();
                            }
                        }
                    }

                    // super.onError passes the error to the shared RxErrorHandler first; the queue
                    // is then advanced so a network failure does not leave the screen stuck.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }
                });
    }

    /**
     * 确认工作
     *
     * @param transparentMessageEntity
     */
    private void ConfirmWorkDialog(TransparentMessageEntity transparentMessageEntity, int type) throws Exception {
        // Offers the message as a job the driver can accept or decline. It is reached only from
        // dialogShowLogic for types 1010, 1200 and 1400. The declared Exception is caught and
        // reported by that caller.
        final AlertDialog confirmDialog = new AlertDialog(mRootView.getActivity());
        confirmDialog.builder().setTitle(transparentMessageEntity.getMessage())
                .setPositiveButton("确定接收", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before the driver-state check. An offline driver's
                        // message therefore counts as handled, and this branch advances the
                        // queue.
                        transparentMessageEntity.setShowFlag(true);
                        // The three cases match the types routed here; accepting needs the driver
                        // to be online.
                        switch (type) {
                            case 1010:
                            case 1200:
                            case 1400:
                                // A driver state of 2.0 means online, judging by the toast shown
                                // otherwise. Only then is the server asked to accept; for example,
                                // with state 1.0 the toast shows and the queue advances without a
                                // request.
                                if (AppUtils.getInstance().getDriverState() == 2.0) {
                                    driverAcceptOrder(transparentMessageEntity.getData().getPOID(), transparentMessageEntity);
                                } else {
                                    ToastUtils.showToast("上线才能接单");
                                    if (!checkDialogShow()) {
                                        destroyActivityLogic();
                                    }
                                }
                                break;

                        }
                    }
                }).setNegativeButton(mApplication.getString(R.string.cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Declining refreshes only the task list, not the current task, since no
                        // trip was taken on.
                        EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                        transparentMessageEntity.setShowFlag(true);
                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }
                }).show();

        // Neither a touch outside nor the back key dismisses the dialog, so the queue can only
        // move on through its two buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);


    }


    /**
     * 公共提示框
     *
     * @param transparentMessageEntity
     */
    private void hintDialog(TransparentMessageEntity transparentMessageEntity) {


        // One-button notice for types 1090, 1210, 1270 and 1280. Confirming flags the message,
        // refreshes both task views and advances the queue.
        AlertDialog dialog = new AlertDialog(mRootView.getActivity());
        dialog.builder().setTitle(mApplication.getString(R.string.hint))
                .setMsg(transparentMessageEntity.getMessage()).setPositiveButton(mApplication.getString(R.string.confirm),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        transparentMessageEntity.setShowFlag(true);
                        // These are exactly the types dialogShowLogic sends here, so each
                        // confirmation posts both refresh events.
                        switch (transparentMessageEntity.getType()) {
                            case 1090:
                            case 1210:
                            case 1270:
                            case 1280:
                                EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                                EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                                break;
                        }

                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }
                }).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }


    /**
     * 退出对话框
     *
     * @param transparentMessageEntity
     */
    private void exitDialog(TransparentMessageEntity transparentMessageEntity) {

        // Shown after a single-sign-on logout has already cleared the login. It never flags the
        // message, because confirming closes every activity and opens the login screen, which ends
        // this queue as well.
        AlertDialog dialog = new AlertDialog(mRootView.getActivity());

        dialog.builder().setTitle(mApplication.getString(R.string.hint))
                .setMsg(transparentMessageEntity.getMessage())
                .setPositiveButton(mApplication.getString(R.string.confirm),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                ArmsUtils.killAll();
                                ArmsUtils.startActivity(LoginActivity.class);
                            }
                        }).show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }


    /**
     * 显示查看对话框
     */
    private void showLookDialog(TransparentMessageEntity transparentMessageEntity) {
        // Offers to open the order named in the message, for types 1260 and 1290. Cancel flags the
        // message and advances the queue.
        AlertDialog dialog = new AlertDialog(mRootView.getActivity());
        dialog.builder().setTitle(mApplication.getString(R.string.hint))
                .setMsg(transparentMessageEntity.getMessage())
                .setNegativeButton(mApplication.getString(R.string.cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                transparentMessageEntity.setShowFlag(true);
                                if (!checkDialogShow()) {
                                    destroyActivityLogic();
                                }
                            }
                        }).setPositiveButton(mApplication.getString(R.string.look_over),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline drivers only get a toast; the message stays unflagged. When
                        // online, the message is flagged and both views refreshed before the
                        // detail fetch, whose callback advances the queue.
                        if (AppUtils.getInstance().getDriverState() == 2.0) {
                            transparentMessageEntity.setShowFlag(true);
                            EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                            EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                            getOrderDetail(transparentMessageEntity.getData().getPOID());
                        } else {
                            ToastUtils.showToast("上线才能查看");
                        }

                    }
                }).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 获取订单详情
     *
     * @param poid
     */
    public void getOrderDetail(String poid) {
        // Fetches the order and opens its detail screen, tagged with the dialog screen's JUMP_FROM
        // marker. If that screen type is already running, no second copy is started. Each path
        // calls checkDialogShow exactly once: early returns skip the call at the end, and an
        // unsuccessful response still reaches it.
        mModel.getOrderDetail(poid).compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            Intent intent;

                            if (data.getData().getServiceType() == 1) {
                                intent = new Intent(mApplication, CarpoolDetailActivity.class);
                                // Example: a carpool order arrives while a CarpoolDetailActivity
                                // exists. The queue advances, loading is hidden, and nothing new
                                // is started.
                                if (ActivityManageUtils.getInstance().isExitActivity(CarpoolDetailActivity.class)) {
                                    if (!checkDialogShow()) {
                                        destroyActivityLogic();
                                    }
                                    mRootView.hideLoading();
                                    return;
                                }
                            } else {
                                intent = new Intent(mApplication, BaseSpecialBusinessActivity.class);
                                if (ActivityManageUtils.getInstance().isExitActivity(BaseSpecialBusinessActivity.class)) {
                                    if (!checkDialogShow()) {
                                        destroyActivityLogic();
                                    }
                                    return;
                                }
                            }
                            intent.putExtra("Data", data.getData());
                            intent.putExtra("JUMP_FROM", DialogActivity.GETUI_JUMPFROM);
                            ArmsUtils.startActivity(intent);
                        }
                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }
                });
    }

    /**
     * 弹框显示判断逻辑
     */
    public void dialogShowLogic(TransparentMessageEntity transparentMessageEntity) {
        // Routes a message by type to its dialog or request. Types outside these cases do nothing,
        // and the message keeps its unflagged state.
        if (transparentMessageEntity != null) {
            switch (transparentMessageEntity.getType()) {
                case 1000:
                    // The pushed text is replaced with a local logout message, and the login state
                    // is cleared before the dialog appears, so the session ends whatever the
                    // driver presses.
                    transparentMessageEntity.setMessage(mApplication.getString(R.string.single_sign_on_exit_login));
                    AppUtils.getInstance().exitLogin(mApplication);
                    exitDialog(transparentMessageEntity);
                    break;
                case 1010:
                case 1200:
                case 1400:
                    // Failures while building the accept dialog are logged and sent to the
                    // analytics error reporter instead of crashing the screen.
                    try {
                        ConfirmWorkDialog(transparentMessageEntity, transparentMessageEntity.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                    }
                    break;
                case 1090:
                case 1210:
                case 1270:
                case 1280:
                    hintDialog(transparentMessageEntity);
                    break;
                case 1260:
                case 1290:
                    showLookDialog(transparentMessageEntity);
                    break;
                case 1300:
                    getReassignOrderInfo(transparentMessageEntity);
                    break;
            }


        }


    }

    private void getReassignOrderInfo(TransparentMessageEntity transparentMessageEntity) {
        // Type 1300: fetches the reassigned order, saves it as JSON under "system_reassign_order",
        // plays a sound and shows the appointment dialog. Only the dialog's click flags the
        // message on success.
        mModel.getReassignOrder(transparentMessageEntity.getData().getPOID()).compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<SystemReassignOrderEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<SystemReassignOrderEntity> data) {
                        if (data.isSuccess()) {
                            SystemReassignOrderEntity dataData = data.getData();
                            // The saved copy is removed when the driver taps the dialog, so it
                            // exists only while the dialog is unanswered.
                            DataHelper.getInstance().SetStringSF("system_reassign_order", new Gson().toJson(dataData));
                            mPlayer = MediaPlayer.create(mApplication, R.raw.special);
                            mPlayer.start();
                            AppointOrderDialog orderDialog = new AppointOrderDialog(mRootView.getActivity()).builder(dataData).setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DataHelper.getInstance().removeSF("system_reassign_order");
                                    // The message is marked shown, then the queue moves on or
                                    // the screen closes.
                                    transparentMessageEntity.setShowFlag(true);
                                    if (!checkDialogShow()) {
                                        destroyActivityLogic();
                                    }
                                    // The refresh events are posted after checkDialogShow. The
                                    // next dialog or the close request is therefore issued before
                                    // the task views reload.
                                    EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                                    EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                                }
                            });
                            orderDialog.show();

                        } else {
                            // An unsuccessful response is flagged and skipped so later messages
                            // still show.
                            transparentMessageEntity.setShowFlag(true);
                            if (!checkDialogShow()) {
                                destroyActivityLogic();
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed request is also flagged; otherwise the next checkDialogShow
                        // scan would pick this message again.
                        transparentMessageEntity.setShowFlag(true);
                        if (!checkDialogShow()) {
                            destroyActivityLogic();
                        }
                    }
                });
    }

    /**
     * Receives messages on the main thread and only queues them; showing is left to the next
     * checkDialogShow call. Unlisted types are dropped.
     */
    @Subscriber(tag = "super_dialog", mode = ThreadMode.MAIN)
    public void onMessageEvent(TransparentMessageEntity event) {
        switch (event.getType()) {
            case 1010:
            case 1090:
            case 1210:
            case 1270:
            case 1280:
            case 1000:
            case 1260:
            case 1300:
            case 1400:
            case 1290:
            case 1200:
                mTransparentMessageEntityList.add(event);
                break;
        }


    }

    /**
     * 显示第一条未显示的消息
     *
     * @return 是否有弹框显示
     */
    private boolean checkDialogShow() {
        // Scans from the start and hands the first unflagged message to dialogShowLogic. For
        // example, with entries flagged [true, false, false], the second is shown and true is
        // returned. True means only that a message was handed on, not that a dialog appeared.
        boolean showFlag = false;
        for (int i = 0; i < mTransparentMessageEntityList.size(); i++) {
            if (!mTransparentMessageEntityList.get(i).isShowFlag()) {
                dialogShowLogic(mTransparentMessageEntityList.get(i));
                showFlag = true;
                break;
            }
        }
        return showFlag;
    }

    /**
     * DialogActivity是否关闭检查
     *
     * @return
     */
    public boolean checkDialogDestroy() {
        // Same scan as checkDialogShow but without showing anything: true while any queued message
        // is still unflagged.
        boolean showFlag = false;
        for (int i = 0; i < mTransparentMessageEntityList.size(); i++) {
            if (!mTransparentMessageEntityList.get(i).isShowFlag()) {

                showFlag = true;
                break;
            }
        }
        return showFlag;
    }

    /**
     * 按键判断
     *
     * @return
     */
    private boolean onKeyDownJudge() {
        // Reports whether any queued message has type 100; no type is compared other than that
        // one.
        boolean showFlag = false;
        for (int i = 0; i < mTransparentMessageEntityList.size(); i++) {
            if (mTransparentMessageEntityList.get(i).getType() == 100) {
                showFlag = true;
                break;
            }
        }
        return showFlag;
    }

    /**
     * 销毁界面逻辑
     */
    public void destroyActivityLogic() {
        // When this is the only tracked activity, SplashActivity is started before finishing, so
        // closing the dialog does not leave the app with no screen.
        if (mAppManager.getActivityList().size() == 1) {
            ArmsUtils.startActivity(SplashActivity.class);
            mRootView.killMyself();
        } else {
            mRootView.killMyself();
        }
    }

    /**
     * Appends without the type filter that onMessageEvent applies.
     */
    public void setmTransparentMessageEntityList(TransparentMessageEntity transparentMessageEntity) {
        this.mTransparentMessageEntityList.add(transparentMessageEntity);
    }

    /**
     * Grabs an instant booking and reacts to the status the server returns. Every handled outcome
     * finishes the screen, directly or when its hint dialog is tapped. Unlisted statuses leave the
     * screen open.
     */
    public void acceptInstantOrder(String booking_id) {
        double lng = 0;
        double lat = 0;
        // Without a cached fix, the last stored "lat" and "lon" strings are used. If "lat" was
        // never stored, both coordinates stay 0.
        if (location == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                lng = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            lng = location.longitude;
            lat = location.latitude;
        }
        mModel.acceptInstantOrder(booking_id, lng, lat)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ConfirmSpecialOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ConfirmSpecialOrderResponse> data) {
                        if (data.isSuccess()) {
                            ConfirmSpecialOrderResponse confirmSpecialOrderResponse = data.getData();
                            // Status 1 is a won booking with its trip in getDriverOrderDto.
                            // Statuses 2, 3 and 4 show their matching hint strings, and -1 shows
                            // the "no exist" hint.
                            switch (confirmSpecialOrderResponse.getStatus()) {
                                case 1:
                                    Trips trips = data.getData().getDriverOrderDto();
                                    Intent intent;
                                    if (trips.getServiceType() == 1) {
                                        intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                                    } else {
                                        intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                                    }
                                    intent.putExtra("Data", trips);
                                    mRootView.getActivity().startActivity(intent);
                                    mRootView.killMyself();
                                    break;
                                case 3:
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_grab), mRootView.getActivity().getString(R.string.i_know), v1 -> mRootView.killMyself());
                                    break;
                                case 2:
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_conflict), mRootView.getActivity().getString(R.string.i_know), v1 -> mRootView.killMyself());
                                    break;
                                case 4:
                                    DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_cancel), mRootView.getActivity().getString(R.string.i_know), v1 -> mRootView.killMyself());
                                    break;
                                case -1:
                                    DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mRootView.getActivity().getString(R.string.special_no_exist), v1 -> mRootView.killMyself());
                                    break;
                            }
                        } else {
                            // A failed grab shows a toast and closes immediately, without checking
                            // the message queue.
                            ToastUtils.showToast("抢单失败");
                            mRootView.killMyself();
                        }
                    }
                });
    }
}
