/* Stand-in for the iFlytek speech SDK (not served by any registry): a plain stand-in; the callback
 * a synthesizer calls once it is ready (code 0 = success). */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
