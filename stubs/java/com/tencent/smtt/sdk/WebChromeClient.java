/* Stand-in for Tencent X5 (TBS) SDK's WebChromeClient (the served tbssdk jar is left out of the
 * build): a plain stand-in; progress and title callbacks, called by the X5 WebView stand-in when
 * the system WebView inside it reports them. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
