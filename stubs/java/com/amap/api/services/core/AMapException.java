/* Stand-in for AMap search SDK's AMapException (the served jar reaches the vendor's servers and is
 * left out of the build): a plain stand-in; the search result codes (1000 = success). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
