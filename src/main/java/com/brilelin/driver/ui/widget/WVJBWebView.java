package com.brilelin.driver.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge (system WebView; TBSWVJBWebView is the same on the X5 WebView).
 * <p>
 * Page to app: the page sends {"handlerName":..,"data":..,"callbackId":..} as a JSON string to
 * {@code window.WVJBInterface.postMessage(json)}; the script injected when a page finishes
 * loading wraps that as {@code WebViewJavascriptBridge.callHandler(name, data, callback)}. The
 * handler registered under handlerName runs on the main thread with the data (a JSONObject for a
 * JSON object; a handler declared with a JSONObject parameter gets an empty one when the page
 * sent none). Its WVJBResponseCallback.onResult(x) sends {"responseId": callbackId,
 * "responseData": x} back through {@code WebViewJavascriptBridge._handleMessageFromNative(json)},
 * which calls the page's callback. Messages without a callbackId get no answer; unknown handler
 * names and malformed messages are dropped.
 * <p>
 * JavaScript is switched on in the constructor. The WebViewClient set by the app is wrapped so the
 * bridge can inject its script; the app's client still gets shouldOverrideUrlLoading,
 * onPageStarted and onPageFinished.
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";
    /** Name of the object the page posts its messages to. */
    public static final String INTERFACE_NAME = "WVJBInterface";

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var handlers={};var uniqueId=1;"
            + "function callHandler(handlerName,data,responseCallback){"
            + "if(arguments.length==2&&typeof data=='function'){responseCallback=data;data=null;}"
            + "var message={handlerName:handlerName,data:data};"
            + "if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "callbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "window." + INTERFACE_NAME + ".postMessage(JSON.stringify(message));}"
            + "function registerHandler(handlerName,handler){handlers[handlerName]=handler;}"
            + "function _handleMessageFromNative(message){"
            + "if(typeof message=='string'){message=JSON.parse(message);}"
            + "var cb=callbacks[message.responseId];"
            + "if(cb){delete callbacks[message.responseId];cb(message.responseData);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "_handleMessageFromNative:_handleMessageFromNative};"
            + "var cbs=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(cbs){for(var i=0;i<cbs.length;i++){cbs[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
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
     * Takes one message as the page sends it (a JSON string). Runs the handler on the main thread:
     * at once when called there, otherwise posted to it (the page's calls arrive on the WebView's
     * bridge thread).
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
                    sendResponse(callbackId, result);
                }
            }
        };
        handler.handler(adaptData(handler, data), callback);
    }

    /**
     * A handler whose data parameter is a JSONObject gets one even when the page sent none (or a
     * JSON string of an object); others get the value as parsed.
     */
    static Object adaptData(Object handler, Object data) {
        for (Method method : handler.getClass().getMethods()) {
            if ("handler".equals(method.getName()) && !method.isBridge()
                    && method.getParameterTypes().length == 2) {
                if (method.getParameterTypes()[0] == JSONObject.class && !(data instanceof JSONObject)) {
                    if (data instanceof String) {
                        try {
                            return new JSONObject((String) data);
                        } catch (JSONException ignored) {
                            // not an object: fall through to the empty one
                        }
                    }
                    return new JSONObject();
                }
                break;
            }
        }
        return data;
    }

    /**
     * The JSON answer the page receives for callbackId.
     */
    static String buildResponse(String callbackId, Object result) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", result == null ? JSONObject.NULL : result);
        } catch (JSONException e) {
            Log.w(TAG, "cannot build response", e);
        }
        return response.toString();
    }

    static String responseScript(String responseJson) {
        return "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(responseJson) + ");";
    }

    private void sendResponse(String callbackId, Object result) {
        runJavascript(responseScript(buildResponse(callbackId, result)));
    }

    private void injectBridge() {
        runJavascript(BRIDGE_JS);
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

    /**
     * Pages written for the iOS bridge ask for it by loading this address.
     */
    static boolean isBridgeLoadedUrl(String url) {
        return url != null && url.toLowerCase().contains("__bridge_loaded__");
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

    /**
     * Injects the bridge script and hands everything else to the app's client.
     */
    private class BridgeClient extends WebViewClient {
        private final WebViewClient client;

        BridgeClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isBridgeLoadedUrl(url)) {
                injectBridge();
                return true;
            }
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (isBridgeLoadedUrl(request.getUrl().toString())) {
                injectBridge();
                return true;
            }
            return client != null ? client.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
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
