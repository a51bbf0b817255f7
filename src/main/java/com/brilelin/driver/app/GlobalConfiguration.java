/*
 * Configures networking and lifecycle hooks for the framework's ConfigModule host: applyOptions
 * sets the base URL, request headers, response inspection, error handling, and Gson, OkHttp and
 * RxCache options on the builder. Each outgoing request gets auth, city and client headers built
 * from the cached login data. Each JSON response whose Status is not 1 shows its Message in a
 * snackbar, and then isLogin decides from Status and the HTTP code whether to log the user out.
 * Failed calls reach the error listener, which hands HTTP 400 bodies to dispon400 as server-driven
 * events (dialogs, toasts, web pages, update prompts) and turns other failures into snackbar
 * texts. Both the response path and the error path read or reset the static flag in
 * SnackBarShowUtil.
 */
package com.brilelin.driver.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.HttpConnectionUtil;
import com.brilelin.driver.app.utils.SslUtils;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.BookingEntity;
import com.brilelin.driver.model.entity.EventData;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

public class GlobalConfiguration implements ConfigModule {


    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

        // Has the framework's request interceptor log full request and response content.
        builder.printHttpLogLevel(RequestInterceptor.Level.ALL);
        builder.baseurl(context.getString(R.string.APP_DOMAIN)).globalHttpHandler(new GlobalHttpHandler() {
            @Override
            public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                // Status stays 0 when the body is empty, is not JSON, or lacks the key, so isLogin
                // then acts only on the HTTP code.
                int Status = 0;
                String Message;
                try {
                    if (!TextUtils.isEmpty(httpResult)) {
                        // Only JSON bodies are parsed; other content types skip the snackbar step
                        // but still go through isLogin below.
                        if (RequestInterceptor.isJson(response.body().contentType())) {
                            JSONObject object = new JSONObject(httpResult);
                            // Missing Status or Message keys throw JSONException, and that path
                            // calls isLogin before returning the response.
                            Status = object.getInt("Status");
                            Message = object.getString("Message");
                            // Any Status other than 1 is treated as a business failure. For
                            // example, Status 0 with Message "x" shows "x" unless the pay flag is
                            // set.
                            if (Status != 1) {
                                // With PAY_SHOW, a fixed payment-failure prompt replaces the
                                // server's message. PAY_HIDE and any other value show Message as
                                // sent.
                                switch (SnackBarShowUtil.isIsShow()){
                                    case SnackBarShowUtil.PAY_SHOW:
                                        ArmsUtils.snackbarText("收款失败，请重试");
                                        break;
                                    case SnackBarShowUtil.PAY_HIDE:
                                        ArmsUtils.snackbarText(Message);
                                        break;
                                    default:
                                        ArmsUtils.snackbarText(Message);
                                        break;
                                }

                                // Resetting to PAY_HIDE means the PAY_SHOW override applies to
                                // only one failed response.
                                SnackBarShowUtil.setIsShow(SnackBarShowUtil.PAY_HIDE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isLogin(Status, response.code());
                    return response;
                }

                isLogin(Status, response.code());//根据业务状态码和 HTTP 状态码判断是否需要退出登录
                return response;
            }

            @Override
            public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                // Starts from the chain's current request, so the headers below are appended to
                // whatever it already carries.
                Request.Builder builder = chain.request().newBuilder();

                LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
                // Without cached login data, or with an empty token type or token, no
                // Authorization or CityIdentity header is sent. The four client headers below are
                // still added.
                if (loginEntity != null) {
                    if (!TextUtils.isEmpty(loginEntity.getTokenType()) && !TextUtils.isEmpty(loginEntity.getAccessToken())) {
                        //如果过期了 就直接跳转到登录界面
                        long l = 0;
                        // An expiry of exactly 12 is used as-is. Any other value is multiplied by
                        // 1000 before the comparison with currentTimeMillis; for example,
                        // 1600000000 becomes 1600000000000.
                        if (loginEntity.getExpires() == 12)
                            l = loginEntity.getExpires();
                        else
                            l = loginEntity.getExpires() * 1000L;
                        // An expired token triggers the logout helper, but this request is still
                        // built and sent with the old token header.
                        if (l < System.currentTimeMillis()) {
                            //过期了 跳转登录界面 清空token
                            AppUtils.getInstance().tokenOvertimeExitLogin(IronAirApplication.getInstance());
                        }
                        // Joins type and token with one space. For example, type Bearer and token
                        // abc give "Bearer abc".
                        builder.addHeader("Authorization", loginEntity.getTokenType() + " " + loginEntity.getAccessToken());
                        // A missing city falls back to CTU and is set on the login object returned
                        // by the cache.
                        if (loginEntity.getCityIdentity() == null) {
                            loginEntity.setCityIdentity("CTU");
                        }
                        builder.addHeader("CityIdentity", loginEntity.getCityIdentity());
                    }
                }

                // These four headers are added to every request, whether or not a user is logged
                // in.
                builder.addHeader("Version", CommonUtil.getVersionName(IronAirApplication.getInstance()));
                builder.addHeader("appType", "Driver");
                builder.addHeader("ClientType", "app");
                builder.addHeader("systemType", "Android");


                return builder.build();
            }
        })
                .responseErrorListener(((context1, e) -> {
                    // Logs the failure under the Catch-Error tag before choosing a user-facing
                    // text.
                    Timber.tag("Catch-Error").w(e.getMessage());
                    // This generic network text remains for any exception type not matched below.
                    String msg = "网络异常";
                    if (e instanceof UnknownHostException) {
                        msg = "网络不可用";
                    } else if (e instanceof SocketTimeoutException) {
                        msg = "请求网络超时";
                    } else if (e instanceof HttpException) {
                        HttpException httpException = (HttpException) e;
                        // HTTP errors other than 400 show the text chosen by convertStatusCode.
                        msg = convertStatusCode(httpException);
                        try {
                            // A 400 body carries a server event rather than an error text. It is
                            // read and handed to dispon400, and the return skips the snackbar and
                            // the error report.
                            if (httpException.code() == 400) {
                                //有状态码并且是400的错误
                                //交互服务器数据
                                String data = httpException.response().errorBody().string();
                                dispon400(data);
                                return;
                            }
                        } catch (IOException ex) {
                            // If reading the 400 body fails, control falls through and shows
                            // convertStatusCode's fallback, the exception's own message.
                            ex.printStackTrace();
                        }

                    } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException
                            || e instanceof JsonIOException) {
                        msg = "数据解析错误";
                    }
                    // Clears the pay flag so a pending payment override is not left over for a
                    // later response.
                    SnackBarShowUtil.setIsShow(SnackBarShowUtil.PAY_HIDE);
                    ArmsUtils.snackbarText(msg);
                    // Every failure that reaches this point, including a 400 whose body could not
                    // be read, is also sent to the MobclickAgent error report.
                    MobclickAgent.reportError(context1, e);
                }))
                .gsonConfiguration((context1, gsonBuilder) -> {//这里可以自己自定义配置Gson的参数
                    // serializeNulls writes null fields into JSON. Maps with complex keys are
                    // written as arrays of key/value pairs instead of using each key's toString.
                    gsonBuilder.serializeNulls().enableComplexMapKeySerialization();
                })
                .retrofitConfiguration((context1, retrofitBuilder) -> {
                })
                .okhttpConfiguration((context1, okhttpBuilder) -> {//这里可以自己自定义配置Okhttp的参数
                    // Allows up to 60 seconds each for writing the request and reading the
                    // response.
                    okhttpBuilder.writeTimeout(60, TimeUnit.SECONDS);
                    okhttpBuilder.readTimeout(60, TimeUnit.SECONDS);
                    SslUtils.getSslContextForCertificateFile(context1, context1.getString(R.string.httpsKeyNew)).getSocketFactory();
                    okhttpBuilder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Delegates host-name checks to the platform's default HTTPS verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    });
                })
                .rxCacheConfiguration((context1, rxCacheBuilder) -> {
                    //这里可以自己自定义配置RxCache的参数
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                });
    }

    /**
     * Parses a 400 body as an EventData and acts on its EventType. Unknown types do nothing. Any
     * exception, such as a null entry or a missing Text, Url or BookingId key, is caught and
     * reported.
     */
    private void dispon400(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                EventData entry = gson.fromJson(data, EventData.class);
                // Switching on a null EventType throws NullPointerException, which the outer catch
                // reports.
                switch (entry.getEventType()) {
                    case "Other":
                        if (entry.getEventData().getDataType().equals("Booking")) {
                            //具体的预约实体
                            EventData<BookingEntity> entity = gson.fromJson(data, new TypeToken<EventData<BookingEntity>>() {
                            }.getType());
                        }
                        if (entry.getEventData().getDataType().equals("Version")) {
                            // Fetches the latest version with a direct HTTP call to the same
                            // domain, outside Retrofit and its interceptors.
                            String json = HttpConnectionUtil.getHttp().getVersionRequset(IronAirApplication.getInstance().getString(R.string.APP_DOMAIN) + "/api/AppVersion/GetLatestVersion");
                            BaseData<AppVersionEntity> appVersionEntity = gson.fromJson(json, new TypeToken<BaseData<AppVersionEntity>>() {
                            }.getType());
                            if (appVersionEntity.isSuccess() && appVersionEntity != null) {
                                AppVersionEntity versionEntity = appVersionEntity.getData();
                                int fileSize = versionEntity.getFileSize();
                                // fileSize is multiplied by 1024 before it is stored under
                                // apkSize; for example, 2048 becomes 2097152.
                                DataHelper.setIntergerSF(IronAirApplication.getInstance(), "apkSize", fileSize * 1024);
                                DataHelper.setIntergerSF(IronAirApplication.getInstance(), "versionCode", versionEntity.getVersionNum());
                                // The update dialog opens only when the installed version code is
                                // lower. For example, installed 10 against server 12 opens it,
                                // while 12 against 12 does not.
                                if (DeviceUtils.getVersionCode(IronAirApplication.getInstance()) < versionEntity.getVersionNum()) {
                                    Intent intent = new Intent(IronAirApplication.getInstance(), DialogActivity.class);
                                    // NEW_TASK is required because the activity is started from
                                    // the application context rather than from an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("update", versionEntity);
                                    IronAirApplication.getInstance().startActivity(intent);
                                }
                            }
                        }
                        break;
                    case "Frame":
                        Intent intent = new Intent(IronAirApplication.getInstance(), DialogActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole parsed event is passed to the dialog under the frame400 extra.
                        intent.putExtra("frame400", entry);
                        IronAirApplication.getInstance().startActivity(intent);
                        break;
                    case "UrlForward":
                        // Opens the Url value from the event data through toHtml.
                        toHtml(entry.getEventData().getData().get("Url").toString());
                        break;
                    case "Toast":
                        if (entry.getEventData().getDataType().equals("Booking")) {
                            // A Booking toast shows Text and then opens the order-transfer screen
                            // with BookingId passed as a string.
                            ToastUtils.showShort(entry.getEventData().getData().get("Text").toString());
                            String bookingId = entry.getEventData().getData().get("BookingId").toString();
                            Intent intent1 = new Intent(IronAirApplication.getInstance(), OrderTransferActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("BOOKINGID", bookingId);
                            IronAirApplication.getInstance().startActivity(intent1);
                        }
                        if (entry.getEventData().getDataType().equals("Url")) {
                            // A Url toast shows Text and then opens the page through toHtml.
                            ToastUtils.showShort(entry.getEventData().getData().get("Text").toString());
                            //具体的webView实体
                            toHtml(entry.getEventData().getData().get("Url").toString());
                        }
                        if (entry.getEventData().getDataType().equals("Text")) {
                            ToastUtils.showShort(entry.getEventData().getData().get("Text").toString());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The report's context comes from BitmapDescriptorFactory, because no Context is
            // passed into this method.
            MobclickAgent.reportError(BitmapDescriptorFactory.getContext(), e);
        }

    }

    /**
     * Opens the URL in WebViewJsActivity on API level 29 exactly and in TbsWebViewJsActivity on
     * every other level, passing it under key_url in both cases.
     */
    private void toHtml(String url) {

        if (Build.VERSION.SDK_INT == 29) {
            Intent intent = new Intent(IronAirApplication.getInstance(), WebViewJsActivity.class);
            intent.putExtra("key_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IronAirApplication.getInstance().startActivity(intent);
        } else {
            Intent intent = new Intent(IronAirApplication.getInstance(), TbsWebViewJsActivity.class);
            intent.putExtra("key_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IronAirApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Maps 500, 404, 403 and 307 to fixed texts. Any other code, for example 502 or 400, shows the
     * exception's own message.
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }

    /**
     * Registers AppLifecyclesImpl, whose onCreate installs the app manager's message handler.
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        //向 Application 的生命周期中注入一个或多个 AppLifecyclesImpl
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        //向 Activity 的生命周期中注入一个或多个 ActivityLifecycleCallbacksImpl
        lifecycles.add(new ActivityLifecycleCallbacksImpl());

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        //向 Fragment 的生命周期中注入一个或多个 FragmentLifecycleCallbacks
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                //在配置变化的时候将这个 Fragment 保存下来，在 Activity 由于配置变化重建是复用同一个 Fragment
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {

            }
        });

    }

    /**
     * 根据状态码判断用户是否需要退出登录
     *
     * @param code     业务状态码
     * @param httpCode HTTP 状态码
     */
    public void isLogin(int code, int httpCode) {

            // Body Status and HTTP code are checked separately. Status 403 with HTTP 403 calls
            // singleSignOnExitLogin twice, and Status 403 with HTTP 401 runs both logout helpers.
            try {
                /**
                 * HttpCode 403 ---》 已在别处登录
                 * HttpCode 401 ---》 token过期，正常提示用户登录过期
                 */
                if (code == 403) {
                    //已在别处登录，单点登录
                    AppUtils.getInstance().singleSignOnExitLogin(IronAirApplication.getInstance());
                }
                if (httpCode == 401) {
                    //正常退出
                    AppUtils.getInstance().tokenOvertimeExitLogin(IronAirApplication.getInstance());
                }
                if (httpCode == 403) {
                    //已在别处登录，单点登录
                    AppUtils.getInstance().singleSignOnExitLogin(IronAirApplication.getInstance());
                }
            } catch (Exception e) {
                // Exceptions from the logout helpers are swallowed, so the response handler still
                // returns the response.
                e.printStackTrace();
            }

    }
}
