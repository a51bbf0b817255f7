package com.brilelin.driver.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The JS bridge of {@link WVJBWebView} on the X5 (TBS) WebView: same page protocol
 * ({@code window.WVJBInterface.postMessage(json)} in, {@code
 * WebViewJavascriptBridge._handleMessageFromNative(json)} out), same injected script, same
 * handler and callback types. JavaScript is switched on in the constructor; the app's
 * WebViewClient is wrapped and still gets shouldOverrideUrlLoading, onPageStarted and
 * onPageFinished.
 */
public class TBSWVJBWebView extends WebView {

    private final WVJBBridge<WVJBHandler> bridge = new WVJBBridge<WVJBHandler>("TBSWVJBWebView") {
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
