package com.brilelin.driver.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS bridge of {@link WVJBWebView} on the X5 (TBS) WebView: same page protocol
 * ({@code window.WVJBInterface.postMessage(json)} in, {@code
 * WebViewJavascriptBridge._handleMessageFromNative(json)} out), same injected script, same
 * handler and callback types. JavaScript is switched on in the constructor; the app's
 * WebViewClient is wrapped and still gets shouldOverrideUrlLoading, onPageStarted and
 * onPageFinished.
 */
public class TBSWVJBWebView extends WebView {

    private static final String TAG = "TBSWVJBWebView";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TBSWVJBWebView(Context context) {
        super(context);
        init();
    }

    public TBSWVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TBSWVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), WVJBWebView.INTERFACE_NAME);
        super.setWebViewClient(new BridgeClient(null));
    }

    /**
     * Registers (or replaces) the handler the page reaches under handlerName.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        handlers.put(handlerName, handler);
    }

    public void removeHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    /**
     * Takes one message as the page sends it (a JSON string); the handler runs on the main thread
     * (at once when called there, otherwise posted to it).
     */
    public void onMessageFromPage(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchMessage(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchMessage(String message) {
        JSONObject msg;
        try {
            msg = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "malformed bridge message: " + message);
            return;
        }
        String handlerName = msg.isNull("handlerName") ? null : msg.optString("handlerName");
        WVJBHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for: " + handlerName);
            return;
        }
        final String callbackId = msg.isNull("callbackId") ? null : msg.optString("callbackId");
        Object data = msg.isNull("data") ? null : msg.opt("data");
        WVJBResponseCallback<Object> callback = new WVJBResponseCallback<Object>() {
            @Override
            public void onResult(Object result) {
                if (callbackId != null) {
                    runJavascript(WVJBWebView.responseScript(WVJBWebView.buildResponse(callbackId, result)));
                }
            }
        };
        handler.handler(WVJBWebView.adaptData(handler, data), callback);
    }

    private void runJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private void injectBridge() {
        runJavascript(WVJBWebView.BRIDGE_JS);
    }

    /**
     * Called from the page, on the WebView's bridge thread.
     */
    private class BridgeInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            onMessageFromPage(message);
        }
    }

    private class BridgeClient extends WebViewClient {
        private final WebViewClient client;

        BridgeClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (WVJBWebView.isBridgeLoadedUrl(url)) {
                injectBridge();
                return true;
            }
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectBridge();
            if (client != null) {
                client.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }
    }

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    /**
     * @param <T> type of the data the page sends (Object, or JSONObject for an object)
     * @param <R> type argument of the response callback
     */
    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }
}
