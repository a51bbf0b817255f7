/*
 * Turns a failure from a network call into a short message for the user. It checks the throwable's
 * type in order: unknown host, socket timeout, Retrofit HTTP error, then JSON or parse errors. Any
 * other throwable keeps the default message.
 */
package com.brilelin.driver.app.utils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 描       述：分析throwable具体抛出的异常是什么，并将错误码统一提示出来
 */
public class NetErrorUtils {

	public static NetErrorUtils ntErrorUtils;

	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	public static NetErrorUtils getInstance() {
		if (ntErrorUtils == null) {
			ntErrorUtils = new NetErrorUtils();
		}
		return ntErrorUtils;
	}

	public String errorAnalysis(Throwable t) {
		String msg = "网络出错啦";
		if (t instanceof UnknownHostException) {
			msg = "网络出错啦，请检查网络";
		} else if (t instanceof SocketTimeoutException) {
			msg = "请求网络超时";
		} else if (t instanceof HttpException) {
			HttpException httpException = (HttpException) t;
			msg = convertStatusCode(httpException);
		} else if (t instanceof JsonParseException
				|| t instanceof ParseException
				|| t instanceof JSONException
				|| t instanceof JsonIOException) {    //解析错误
			msg = "数据解析错误";
		}
		return msg;
	}

	/**
	 * Status codes 500, 404, 403 and 307 share one fixed message. Any other code, for example 502,
	 * returns the status message from HttpException.message().
	 */
	private String convertStatusCode(HttpException httpException) {
		String msg;
		if (httpException.code() == 500) {
			msg = "服务器开小差啦";
		} else if (httpException.code() == 404) {
			msg = "服务器开小差啦";
		} else if (httpException.code() == 403) {
			msg = "服务器开小差啦";
		} else if (httpException.code() == 307) {
			msg = "服务器开小差啦";
		} else {
			msg = httpException.message();

		}
		return msg;
	}

}
