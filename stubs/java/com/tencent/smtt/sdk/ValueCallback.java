/* Stand-in for Tencent X5 (TBS) SDK's ValueCallback (the served tbssdk jar asks its servers for a
 * browser core at start-up and is left out of the build): a plain stand-in; as in the SDK it is
 * Android's own ValueCallback. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
