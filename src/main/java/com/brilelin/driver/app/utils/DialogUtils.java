/*
 * Shows the app's hint, confirm and permission dialogs on the project's AlertDialog. Each method
 * sets the title, message and buttons through builder() and then calls show(). Button callbacks
 * reach the caller's Consumer by emitting one empty string through an RxJava Observable, so the
 * Consumer receives "" at the moment of the click. One lazily created instance is shared. Most
 * methods build a new dialog on every call, while floatDialog keeps one dialog plus a weak
 * reference to its activity so that repeated calls from the same activity reuse it.
 */
package com.brilelin.driver.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import java.lang.ref.WeakReference;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.jess.arms.integration.AppManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DialogUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private volatile static DialogUtils activityUtils;

    private DialogUtils() {
    }

    /**
     * The dialog reused by floatDialog. Because the class is a singleton, callers from every
     * screen share this one field, so only one reusable dialog exists at a time.
     */
    private AlertDialog dialog;

    /**
     * Weak so that remembering the dialog's activity does not keep a finished activity alive. If
     * get() returns null, floatDialog treats it as a different activity and builds a new dialog.
     */
    private WeakReference<Activity> dialogActivity;

    public static DialogUtils getInstance() {
        if (activityUtils == null) {
            // Locks on AppManager.class, so any other code synchronizing on that class contends
            // with this first creation. The inner null check stops two threads that both saw null
            // from each creating an instance.
            synchronized (AppManager.class) {
                if (activityUtils == null) {
                    activityUtils = new DialogUtils();
                }
            }
        }
        return activityUtils;
    }

    public void call_to_passenger(Activity activity, String phone_num){
        // The positive button fires ACTION_DIAL, which opens the dialer with the number filled in,
        // for example "tel:" followed by phone_num. The user still has to place the call. The
        // negative listener adds no behavior of its own.
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg("是否拨打电话 " + phone_num + "?")
                .setPositiveButton(activity.getString(R.string.confirm), view -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone_num);
                    intent.setData(data);
                    activity.startActivity(intent);
                })
                .setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    public void hintDialog(Activity activity,String msg, Consumer onNext){
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.confirm),view ->{
                    // Observable.just("") emits once and completes, and subscribe(onNext) calls
                    // onNext.accept("") synchronously on the clicking thread. Since no error
                    // Consumer is passed, an exception from onNext goes to RxJavaPlugins.onError
                    // rather than back to this method.
                    Observable.just("").subscribe(onNext);//统一回调处理
                }).show();
    }

    public void functionDialog(Activity activity, String msg, Consumer onNext) {
        new AlertDialog(activity).builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.confirm),v ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                })
                .setNegativeButton(activity.getString(R.string.cancel),v ->{
                })
                .show();
    }
    public void functionDialogKnow(Activity activity, String msg) {
        new AlertDialog(activity).builder()
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.i_know),v ->{
                })
                .show();
    }
    /**
     * Two-callback variant with caller-supplied labels: the positive button feeds onNext and the
     * negative button feeds next, each receiving "".
     */
    public void functionDialog(Activity activity, String msg,String posBtn,String negBtn, Consumer onNext,Consumer next) {
        new AlertDialog(activity).builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(posBtn,v ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                })
                .setNegativeButton(negBtn,v ->{
                    Observable.just("").subscribe(next);//统一回调处理
                })
                .show();
    }


    /**
     * Context overload with a single confirm button that adds no callback, for messages that only
     * need acknowledging.
     */
    public void  hintDialog(Context activity,String msg){
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.confirm),view ->{

                }).show();
    }

    public void  hintCustomDialog(Context activity,String msg,String  positiveMessage){
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(positiveMessage,view ->{

                }).show();
    }

    public void hintCustomDialog(Context activity, String msg, String positiveMessage, Consumer onNext){
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(positiveMessage,view ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                }).show();
    }

    /**
     * Unlike the other hint variants, this one calls setType() and adds a cancel button with a
     * hard-coded label. Only the positive button reaches onNext.
     */
    public void hintCustomDialogApp(Context activity,String msg, String positiveMessage, Consumer onNext){
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setType()
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton(positiveMessage,view ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                }).show();
    }

    /**
     * 去开启GPS
     * @param context
     */
    public void showGpsDialog(Context context, Consumer onNext) {
        // Has no title. Confirming only passes "" to onNext, so the caller decides how to open the
        // location settings.
        new AlertDialog(context).builder()
                .setMsg("需要开启GPS定位服务，请立即设置")
                .setPositiveButton("去设置",v ->{
                    Observable.just("").subscribe(onNext);
                })
                .setNegativeButton(context.getString(R.string.cancel),v ->{
                })
                .show();
    }
    /**
     * 去开启存储权限
     * @param context
     */
    public void showWriteDialog(Context context, Consumer onNext) {
        // Same shape as showGpsDialog. The caller's onNext is responsible for leading the user to
        // grant storage access.
        new AlertDialog(context).builder()
                .setMsg("需要开启存储权限，请立即设置")
                .setPositiveButton("去设置",v ->{
                    Observable.just("").subscribe(onNext);
                })
                .setNegativeButton(context.getString(R.string.cancel),v ->{
                })
                .show();
    }


    /**
     * 去设置权限
     * @param activity
     * @param posBtn
     */
    public void permissionDialog(Activity activity,String msg,String posBtn,String negBtn, Consumer onNext,Consumer next) {
        // Left-aligned message with 1.5 line spacing suits multi-line permission explanations. No
        // title is set, and each button feeds its own Consumer.
        new AlertDialog(activity).builder()
                .setMsg(msg)
                .setMsgLineSpacingMultiplier(1.5f)
                .setMsgGravity(Gravity.LEFT)
                .setPositiveButton(posBtn, v ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                })
                .setNegativeButton(negBtn, v ->{
                    Observable.just("").subscribe(next);//统一回调处理
                })
                .show();
    }

    /**
     * 重复使用dialog对象
     * @param activity
     * @param msg
     * @param posBtn
     * @param negBtn
     * @param onNext
     * @param next
     */
    public void floatDialog(Activity activity, String msg, String posBtn, String negBtn, Consumer onNext, Consumer next) {
        // The dialog is reused while the same activity calls again; a call from another
        // activity builds a new dialog on that activity's window.
        if (dialog == null || dialogActivity == null || dialogActivity.get() != activity) {
            // Reached when no dialog exists yet, when the weak reference has been cleared, or when
            // a different activity calls.
            dialog = new AlertDialog(activity);
            dialogActivity = new WeakReference<>(activity);
        }
            // Every call runs builder() again and sets the title, message and both listeners with
            // this call's values before showing.
            dialog.builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(posBtn,v ->{
                    Observable.just("").subscribe(onNext);//统一回调处理
                })
                .setNegativeButton(negBtn,v ->{
                    Observable.just("").subscribe(next);//统一回调处理
                })
                .show();

    }

    /**
     * Returns null until floatDialog has run once, then the dialog that floatDialog last used.
     */
    public AlertDialog getDialog(){
        // Only the activity is held weakly, so the returned dialog may belong to an activity that
        // has already finished.
        return dialog;
    }

}
