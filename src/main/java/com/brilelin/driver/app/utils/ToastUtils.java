/*
 * Shows short or long toasts through one shared Toast instance, and sends snackbar requests as
 * Android Message objects posted on the default EventBus under the tag "appmanager_message".
 * Overloads without a Context use the application instance and its string resources.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.brilelin.driver.IronAirApplication;

import org.simple.eventbus.EventBus;

public class ToastUtils {
    /**
     * Created lazily by the first showToast call, with that call's context, then reused for every
     * later toast.
     */
    public static Toast mToast;

    public static void showToast(int StringResourceId) {
        ToastUtils.showToast(IronAirApplication.getInstance(),
                IronAirApplication.getInstance().getString(StringResourceId), true);
    }

    /**
     * Defaults to a short toast.
     */
    public static void showToast(String text) {
        ToastUtils.showToast(IronAirApplication.getInstance(),
                text, true);
    }

    public static void showToast(int StringResourceId, boolean isShort) {
        ToastUtils.showToast(IronAirApplication.getInstance(),
                IronAirApplication.getInstance().getString(StringResourceId), isShort);
    }

    public static void showToast(Context context, String string, boolean isShort) {
        if (mToast == null) {
            mToast = Toast.makeText(context, string, isShort?Toast.LENGTH_SHORT:Toast.LENGTH_LONG);
        }
        // The duration is set on every call because the reused instance keeps whatever duration
        // the previous call set.
        if (isShort) {
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.setText(string);

        mToast.show();
    }

    public static void SnackbarText(String message){
        // arg1 is 0 here and 1 in SnackbarTextWithLong; that value is the only difference between
        // the two messages posted.
        Message message1 = new Message();
        message1.what = 5001;
        message1.obj = message;
        message1.arg1 = 0;
        EventBus.getDefault().post(message1,"appmanager_message");
    }

    public static void SnackbarTextWithLong(String message){
        Message message1 = new Message();
        message1.what = 5001;
        message1.obj = message;
        message1.arg1 = 1;
        EventBus.getDefault().post(message1,"appmanager_message");
    }
}
