/* Stand-in for RxErrorHandler (not served by any registry): the app-wide handler of errors from Rx streams. */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
