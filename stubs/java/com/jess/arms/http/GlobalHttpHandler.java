/* Stand-in for MVPArms (not served by any registry): the app's hooks around every HTTP call, run by
 * RequestInterceptor: one before the request goes out, one with the response body read as text. */
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    /**
     * @param httpResult the response body as text (null when the body is absent or not text); the
     *                   response itself can still be read by the caller
     * @return the response the caller gets
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    /** @return the request that is sent */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
