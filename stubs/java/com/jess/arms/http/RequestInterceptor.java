/* Stand-in for MVPArms (not served by any registry): the OkHttp interceptor every call goes through.
 * It lets the GlobalHttpHandler rewrite the request, hands it the response body as text (read without
 * consuming it) and returns what the handler returns; it logs the exchange through Timber as far as the
 * configured Level says. */
package com.jess.arms.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import timber.log.Timber;

public class RequestInterceptor implements Interceptor {

    /** What is logged of each call. */
    public enum Level {
        /** nothing */
        NONE,
        /** the request only */
        REQUEST,
        /** the response only */
        RESPONSE,
        /** request and response */
        ALL
    }

    private static final String TAG = "RequestInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final GlobalHttpHandler mHandler;
    private final Level mPrintLevel;

    @Inject
    public RequestInterceptor(GlobalHttpHandler handler, Level printLevel) {
        this.mHandler = handler;
        this.mPrintLevel = printLevel == null ? Level.NONE : printLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            Request changed = mHandler.onHttpRequestBefore(chain, request);
            if (changed != null) {
                request = changed;
            }
        }

        boolean logRequest = mPrintLevel == Level.ALL || mPrintLevel == Level.REQUEST;
        boolean logResponse = mPrintLevel == Level.ALL || mPrintLevel == Level.RESPONSE;

        if (logRequest) {
            Timber.tag(TAG).d("--> %s %s%n%s%s", request.method(), request.url(), request.headers(),
                    requestBodyText(request));
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (logResponse) {
                Timber.tag(TAG).w(e, "<-- HTTP FAILED %s", request.url());
            }
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        String bodyString = null;
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            bodyString = readBody(response, body.contentType());
        }

        if (logResponse) {
            Timber.tag(TAG).d("<-- %d %s %s (%dms)%n%s%s", response.code(), response.message(),
                    response.request().url(), tookMs, response.headers(),
                    bodyString == null ? "(body not shown)" : bodyString);
        }

        if (mHandler != null) {
            Response handled = mHandler.onHttpResultResponse(bodyString, chain, response);
            if (handled != null) {
                return handled;
            }
        }
        return response;
    }

    /** Whether the media type is JSON (e.g. application/json, application/problem+json). */
    public static boolean isJson(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null
                && mediaType.subtype().toLowerCase(Locale.US).contains("json");
    }

    /** Bodies shown as text: no declared type, text/*, or JSON, XML, HTML, form data. */
    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return true;
        }
        if ("text".equalsIgnoreCase(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype() == null ? "" : mediaType.subtype().toLowerCase(Locale.US);
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("plain") || subtype.contains("x-www-form-urlencoded");
    }

    /** Reads the whole body into memory through a peek, so the response can still be read afterwards. */
    private static String readBody(Response response, MediaType mediaType) throws IOException {
        ResponseBody peeked = response.peekBody(Long.MAX_VALUE);
        Charset charset = mediaType == null ? UTF8 : mediaType.charset(UTF8);
        return new String(peeked.bytes(), charset == null ? UTF8 : charset);
    }

    private static String requestBodyText(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        if (!isText(body.contentType())) {
            return "(" + body.contentType() + " body)";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType type = body.contentType();
            Charset charset = type == null ? UTF8 : type.charset(UTF8);
            return buffer.readString(charset == null ? UTF8 : charset);
        } catch (IOException e) {
            return "(body not readable: " + e.getMessage() + ")";
        }
    }
}
