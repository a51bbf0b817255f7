package com.brilelin.driver.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

    private final WVJBBridge<WVJBHandler> bridge = new WVJBBridge<WVJBHandler>("WVJBWebView") {
        @Override
        @SuppressWarnings("unchecked")
        void call(WVJBHandler handler, Object data, final String callbackId) {
            handler.handler(data, new WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object result) {
                    respond(callbackId, result);
                }
            });
        }

        @Override
        void evaluate(String script) {
            evaluateJavascript(script, null);
        }
    };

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
        addJavascriptInterface(bridge, WVJBBridge.INTERFACE_NAME);
        super.setWebViewClient(new BridgeClient(null));
    }

    /**
     * Registers (or replaces) the handler the page reaches under handlerName.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void removeHandler(String handlerName) {
        bridge.removeHandler(handlerName);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    /**
     * Takes one message as the page sends it (a JSON string); the handler runs on the main thread
     * (at once when called there, otherwise posted to it).
     */
    public void onMessageFromPage(String message) {
        bridge.onMessageFromPage(message);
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
            if (WVJBBridge.isBridgeLoadedUrl(url)) {
                bridge.injectBridge();
                return true;
            }
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (WVJBBridge.isBridgeLoadedUrl(request.getUrl().toString())) {
                bridge.injectBridge();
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
            bridge.injectBridge();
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
