/* Stand-in for RxErrorHandler (not served by any registry): hands an error of an Rx stream to the
 * configured ResponseErrorListener, with the application Context. */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class RxErrorHandler {
    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    public RxErrorHandler(Context context, ResponseErrorListener responseErrorListener) {
        if (context == null || responseErrorListener == null) {
            throw new NullPointerException("context and responseErrorListener are required");
        }
        this.mContext = context;
        this.mResponseErrorListener = responseErrorListener;
    }

    public Context getContext() {
        return mContext;
    }

    public ResponseErrorListener getResponseErrorListener() {
        return mResponseErrorListener;
    }

    /** Passes {@code t} to the listener. */
    public void handleError(Throwable t) {
        mResponseErrorListener.handleResponseError(mContext, t);
    }
}
