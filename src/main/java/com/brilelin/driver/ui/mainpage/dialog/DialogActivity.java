/*
 * Activity that shows pop-ups driven by the Intent it was started with, each under its own extra
 * key. "data" hands a message entity to the presenter, "update" opens an upgrade pop-up,
 * "frame400" builds an alert whose buttons can open an order transfer page or a web page, and
 * "realTime" shows an instant order dialog. Further instant orders are read as a JSON list stored
 * under a DataHelper key and shown one after another. Upgrades download at once on Wi-Fi or ask
 * first on other networks, and onDestroy closes the order dialog and frees the media player.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.downloadutils.DownloadManager;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.EventData;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.brilelin.driver.ui.widget.ImmediateOrderDialog;
import com.brilelin.driver.ui.widget.UpgradePopupWindow;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//比如推送显示dilaog页面
public class DialogActivity extends BaseWEActivity<DialogPresenter> implements DialogContract.View {
    /**
     * Values for type; initData switches to TYPE_IMMEDIATE_ORDER_DIALOG only when a realTime extra
     * is present.
     */
    public static final int TYPE_NOMORL = 0; //普通dialog页面
    public static final int TYPE_IMMEDIATE_ORDER_DIALOG = 1;//及时订单dialog
    //getui跳转来源
    public static int GETUI_JUMPFROM = 3;//从哪个页面进来的推送，
    //更新推送框
    private UpgradePopupWindow mUpgradePopupWindow;

    @BindView(R.id.ll_dialog)
    LinearLayout mLlDialog;

    private Gson gson;

    /**
     * Created only in initData when a realTime extra exists, so later dialogs from the queue reuse
     * it; released and nulled in onDestroy.
     */
    private MediaPlayer mPlayer;

    //显示类型，默认普通显示
    private int type = TYPE_NOMORL;

    /**
     * The instant order dialog now on screen; each dequeued order replaces it with a new one, and
     * onDestroy dismisses it if it is still showing.
     */
    private ImmediateOrderDialog orderDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDialogComponent
                .builder()
                .appComponent(appComponent)
                .dialogModule(new DialogModule(this))
                .build()
                .inject(this);
    }

    public int getType() {
        return type;
    }

    /**
     * type 显示dialog类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dialog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Each extra is handled on its own, so one Intent carrying several keys opens several
        // pop-ups, in this order.
        if (getIntent().getSerializableExtra("data") != null) {
            TransparentMessageEntity transparentMessageEntity = (TransparentMessageEntity) getIntent().getSerializableExtra("data");
            transparentMessageEntity.setShowFlag(false);//清空，桌面收到后，没有点击，再次进来时
            mPresenter.setmTransparentMessageEntityList(transparentMessageEntity);
            mPresenter.dialogShowLogic(transparentMessageEntity);
        }

        if (getIntent().getSerializableExtra("update") != null) {
            // 标志位 用来 打开应用
            AppVersionEntity appVersionEntity = (AppVersionEntity) getIntent().getSerializableExtra("update");
            showUpgradePopupWindow(appVersionEntity);
        }
        if (getIntent().getSerializableExtra("frame400") != null) {
            final EventData eventData = (EventData) getIntent().getSerializableExtra("frame400");
            AlertDialog dialog = new AlertDialog(this);
            // The message text comes from the Text entry of the event's data map, so getEventData,
            // getData and that entry must all be non-null here.
            dialog.builder().setMsg(eventData.getEventData().getData().get("Text").toString());
            final List<EventData.Button> list = eventData.getEventData().getButtons();
            if (list != null && list.size() != 0) {
                // OK buttons become the positive button and Close buttons the negative one, and
                // any other ButtonType is ignored; both handlers finish this activity before
                // acting on that button's data map.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getButtonType().equals("OK")) {
                        // Copies the loop index into a final local so the click listener can look
                        // up its own button later.
                        final int finalI = i;
                        dialog.setPositiveButton(list.get(i).getButtonText().toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                                resoverFrameButton(list.get(finalI).getData());
                            }
                        });
                    }

                    if (list.get(i).getButtonType().equals("Close")) {
                        final int finalI = i;
                        dialog.setNegativeButton(list.get(i).getButtonText().toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                                resoverFrameButton(list.get(finalI).getData());
                            }
                        });
                    }
                }
            }

            // The alert is shown 500 ms later through a Handler, after initData has returned,
            // rather than inline.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dialog.show();
                }
            }, 500);
        }

        // list and gson must be ready before showRealTimeDialog below, since its close and kill
        // handlers use both to read the queued orders.
        list = new ArrayList<>();
        gson = new Gson();
        RealTimeResponse realTimeResponse = (RealTimeResponse) getIntent().getSerializableExtra("realTime");
        if (realTimeResponse != null) {
            // The sound player is made only for instant orders, and type is switched so getType
            // reports the instant order mode.
            mPlayer = MediaPlayer.create(this, R.raw.special);
            type = TYPE_IMMEDIATE_ORDER_DIALOG;
            showRealTimeDialog(realTimeResponse);
        }
    }

    /**
     * 推送框跳转事件
     */
    public void resoverFrameButton(Map<String,String> map){
        // Returns without doing anything when there is no map or no Type key; Type values other
        // than Booking and Url are also ignored.
        if(map==null || map.get("Type")==null){
            return;
        }
        switch (map.get("Type")){
            case "Booking"://及时派单 bookingId
                String bookingId = map.get("BookingId");

                Intent intent = new Intent(DialogActivity.this, OrderTransferActivity.class);
                // Opens the order transfer page with the map's BookingId under the BOOKINGID
                // extra; a missing BookingId passes null.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("BOOKINGID", bookingId);
                startActivity(intent);
                break;
            case "Url":
                toHtml(map.get("Url"));
                break;
            default:
                break;
        }
    }

    /**
     * @info 跳转到h5
     */
    public void toHtml(String url) {
        // Android 10 (API 29) and newer open WebViewJsActivity and older versions open
        // TbsWebViewJsActivity; both receive the URL as key_url in a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent i = new Intent(this, WebViewJsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_url", url);
            startActivity(i);
        } else {
            Intent i = new Intent(this, TbsWebViewJsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_url", url);
            startActivity(i);
        }
    }


    /**
     * 显示及时订单 dialog
     */
    private void showRealTimeDialog(final RealTimeResponse realTimeResponse) {
        //取消通知
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the system notification with id 199 before the dialog appears, on every call,
        // including each dequeued order.
        mNotificationManager.cancel(199);

        //播放声音
        if (DataHelper.getInstance().getBooleanSF("special_voice")) {
            if (mPlayer != null) {
                mPlayer.start();
            }
        }

        orderDialog = new ImmediateOrderDialog(this, realTimeResponse).builder()
                .setClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Accepting dismisses the dialog, stops its timer and asks the
                            // presenter to accept this booking; the activity stays open and the
                            // queue is not read.
                            case R.id.tv_order:
                                orderDialog.dismiss();
                                orderDialog.clearTimer();
                                mPresenter.acceptInstantOrder(realTimeResponse.getBooking_id());
                                break;
                            // Closing reads the queued orders from mqtt_receive_order_list. With a
                            // non-empty list it shows the first, removes it and writes the rest
                            // back; otherwise it finishes. Example: a stored list of three orders
                            // shows the first and leaves two stored.
                            case R.id.iv_close:
                                orderDialog.dismiss();
                                orderDialog.clearTimer();
                                String orderList = DataHelper.getInstance().getStringSF("mqtt_receive_order_list");
                                if (!TextUtils.isEmpty(orderList)) {
                                    list = gson.fromJson(orderList,
                                            new TypeToken<List<RealTimeResponse>>() {
                                            }.getType());
                                    if (list != null && list.size() != 0) {
                                        // This call replaces orderDialog with a new dialog; the
                                        // removal that follows still acts on the list parsed just
                                        // above, since nothing in the call reassigns list.
                                        showRealTimeDialog(list.get(0));
                                        list.remove(0);
                                        DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(list));
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        orderDialog.show();
        // The kill callback from the dialog runs the same dequeue as closing: it shows the next
        // stored order, or finishes when none is left.
        orderDialog.setOnListener(new ImmediateOrderDialog.Listener() {
            @Override
            public void kill() {
                String orderList = DataHelper.getInstance().getStringSF("mqtt_receive_order_list");
                if (!TextUtils.isEmpty(orderList)) {
                    list = gson.fromJson(orderList,
                            new TypeToken<List<RealTimeResponse>>() {
                            }.getType());
                    if (list != null && list.size() != 0) {
                        showRealTimeDialog(list.get(0));
                        list.remove(0);
                        DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(list));
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Working copy of the stored order queue, replaced each time a close or kill handler parses
     * the stored JSON.
     */
    private List<RealTimeResponse> list;

    /**
     * The pop-up is built now but shown 500 ms later, anchored on mLlDialog; choosing upgrade
     * dismisses it before the download path starts.
     */
    public void showUpgradePopupWindow(final AppVersionEntity mVersionEntity) {
        UpgradePopupWindow.CallBack callBack = new UpgradePopupWindow.CallBack() {
            @Override
            public void upgrade(AppVersionEntity info) {
                //点击更新
                mUpgradePopupWindow.dismiss();
                upgradeApp(info);
            }
        };
        mUpgradePopupWindow = new UpgradePopupWindow(DialogActivity.this, callBack, mVersionEntity);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //延时执行的代码
                mUpgradePopupWindow.show(mLlDialog);
            }

        }, 500);

    }

    /**
     * Downloads at once on Wi-Fi; on any other network it asks first, passing whether the update
     * is compulsory so that declining can react.
     */
    private void upgradeApp(final AppVersionEntity info) {
        // 当前wifi环境下，开始下载
        if (CommonUtil.isWifi(DialogActivity.this)) {
            downloadAPKV2(info.getDownLoadUrl(), info.getVersionNum());
        } else {
            showWifiHintDialog(info, info.getIsCoerceUpdate()); // 当前环境不是wifi，提示用户是否继续下载
        }
    }

    /**
     * Builds the saved APK name from the version number; for example, 12 gives passager_12.apk.
     */
    private String getFileName(int versionNumber) {
        return "passager" + "_" + versionNumber + ".apk";
    }

    /**
     * The APK size handed to DownloadManager is the integer stored under apkSize, converted to
     * text.
     */
    private void downloadAPKV2(final String path, int versionNum) {
        DownloadManager.getInstance(this)
                .setApkName(getFileName(versionNum))
                .setApkUrl(path)
                .setSmallIcon(R.mipmap.ic_logo_driver)
                .setApkSize(String.valueOf(DataHelper.getInstance().getIntergerSF("apkSize")))
                .download();
    }

    private void showWifiHintDialog(final AppVersionEntity versionEntity, final boolean isCoerceUpdate) {
        AlertDialog dialog = new AlertDialog(DialogActivity.this);
        // The dialog cannot be cancelled, so the user must pick one of the two buttons; the
        // message shows the file size divided by 1024 as MB.
        dialog.builder().setTitle("提示").setCancelable(false)
                .setMsg("当前使用移动网络数据，将消耗" + versionEntity.getFileSize() / 1024 + "MB流量，是否下载？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadAPKV2(versionEntity.getDownLoadUrl(), versionEntity.getVersionNum());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining a compulsory update calls ArmsUtils.killAll; declining an optional one
                // does nothing further here.
                if (isCoerceUpdate) {
                    //强制更新
                    ArmsUtils.killAll();
                }

            }
        }).show();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails fast through Preconditions.checkNotNull before it reaches
        // ArmsUtils; launchActivity below does the same for a null intent.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.ll_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_dialog:
                // Tapping the background returns early when checkDialogDestroy reports true;
                // destroyActivityLogic runs only otherwise.
                if (mPresenter.checkDialogDestroy()) {
                    //处理过后在处理一条推送等情况
                    return;
                }
                mPresenter.destroyActivityLogic();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order dialog is dismissed only if it exists and is still showing, and the player is
        // released once and nulled so a later check sees it as gone.
        if (orderDialog != null && orderDialog.isShow()) {
            orderDialog.dismiss();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
