/*
 * Performs a plain GET with HttpURLConnection and returns the body as text. getVersionRequset
 * checks the calling thread. Off the main thread it calls get directly; on the main thread it runs
 * get on a new thread through a FutureTask and blocks until the result is ready. Any exception,
 * timeout or non-2xx status ends as null.
 */
package com.brilelin.driver.app.utils;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 同步 HTTP 请求（HttpURLConnection）。在主线程调用时请求放到子线程执行，调用方等待其结果
 * （Android 不允许在主线程联网）。
 */
public class HttpConnectionUtil {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    private static volatile HttpConnectionUtil http;

    public static HttpConnectionUtil getHttp() {
        if (http == null) {
            synchronized (HttpConnectionUtil.class) {
                if (http == null) {
                    http = new HttpConnectionUtil();
                }
            }
        }
        return http;
    }

    /**
     * GET 请求，返回响应体（UTF-8）；请求失败或状态码不是 2xx 时返回 null
     */
    public String getVersionRequset(final String requestUrl) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return get(requestUrl);
                }
            });
            new Thread(task, "http-get").start();
            try {
                // Blocks the calling thread until get finishes. An interrupt while waiting ends as
                // null.
                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return get(requestUrl);
    }

    private String get(String requestUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            // Non-2xx responses return before the body is read, so 304 and 404 both give null.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The whole body is decoded at once, so a multi-byte UTF-8 character split across two
            // 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the early null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
