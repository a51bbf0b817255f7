package com.brilelin.driver.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page protocol shared by {@link WVJBWebView} (system WebView) and {@link TBSWVJBWebView} (X5
 * WebView): handlers by name, the page's messages dispatched on the main thread, answers and the
 * injected script sent back through the view's evaluateJavascript. The page posts to this object,
 * added to the view under {@link #INTERFACE_NAME}.
 *
 * @param <H> the view's handler type
 */
abstract class WVJBBridge<H> {

    /** Name of the object the page posts its messages to. */
    static final String INTERFACE_NAME = "WVJBInterface";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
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

    private final String tag;
    private final Map<String, H> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    WVJBBridge(String tag) {
        this.tag = tag;
    }

    /** Runs the handler with the page's data; its answer goes to {@link #respond}. */
    abstract void call(H handler, Object data, String callbackId);

    /** The view's evaluateJavascript(script, null). */
    abstract void evaluate(String script);

    void registerHandler(String handlerName, H handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        handlers.put(handlerName, handler);
    }

    void removeHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /**
     * Called from the page, on the WebView's bridge thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        onMessageFromPage(message);
    }

    /**
     * Takes one message as the page sends it (a JSON string). Runs the handler on the main thread:
     * at once when called there, otherwise posted to it.
     */
    void onMessageFromPage(final String message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(message);
            }
        });
    }

    private void dispatchMessage(String message) {
        JSONObject msg;
        try {
            msg = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            Log.w(tag, "malformed bridge message: " + message);
            return;
        }
        String handlerName = msg.isNull("handlerName") ? null : msg.optString("handlerName");
        H handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            Log.w(tag, "no handler for: " + handlerName);
            return;
        }
        String callbackId = msg.isNull("callbackId") ? null : msg.optString("callbackId");
        Object data = msg.isNull("data") ? null : msg.opt("data");
        call(handler, adaptData(handler, data), callbackId);
    }

    /**
     * A handler whose data parameter is a JSONObject gets one even when the page sent none (or a
     * JSON string of an object); others get the value as parsed.
     */
    private static Object adaptData(Object handler, Object data) {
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
     * Sends {"responseId": callbackId, "responseData": result} to the page; messages without a
     * callbackId get no answer.
     */
    void respond(String callbackId, Object result) {
        if (callbackId == null) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", result == null ? JSONObject.NULL : result);
        } catch (JSONException e) {
            Log.w(tag, "cannot build response", e);
        }
        runJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(response.toString()) + ");");
    }

    void injectBridge() {
        runJavascript(BRIDGE_JS);
    }

    private void runJavascript(final String script) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                evaluate(script);
            }
        });
    }

    private void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Pages written for the iOS bridge ask for it by loading this address.
     */
    static boolean isBridgeLoadedUrl(String url) {
        return url != null && url.toLowerCase().contains("__bridge_loaded__");
    }
}
