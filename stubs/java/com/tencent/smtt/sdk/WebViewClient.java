/* Stand-in for Tencent X5 (TBS) SDK's WebViewClient (the served tbssdk jar is left out of the
 * build): a plain stand-in; the page callbacks, called by the X5 WebView stand-in when the system
 * WebView inside it reports them. By default a link is loaded by the WebView itself. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
