/*
 * Hosts a WVJBWebView page whose URL comes from the launching intent, together with an optional
 * Serializable object that the page can request. The static launchers build that URL by appending
 * a timestamp parameter and a cityId, then start the activity. initData reads the cached login,
 * wires the page clients, registers the bridge handlers and loads the URL. The handlers return the
 * token only to pages on the start URL's host, forward status changes over EventBus, return the
 * passed object as JSON, save an image sent by the page, and open interCityDetailActivity. cityID
 * is static, so the value last written by a launcher or by initData is the one the next launch
 * uses.
 */
package com.brilelin.driver.ui.task.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.widget.WVJBWebView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class WebViewJsActivity extends BaseActivity {
    private static final String TAG = WebViewJsActivity.class.getSimpleName();
    public static final String CITY_IDENTITY = "cityIdentity";
    public static final String APP_BRIDGE_DRIVER_ORDER_PRICEDETAIL = "AppBridgeDriverOrderPriceDetail";
    public static final String ORDER_PRICE_DETAIL = "AppBridgeOrderPriceDetail";
    public static final String KEY_TOKEN = "token";
    public static final String TOKEN_HANDLER_NAME = "AppBridgeGetAuthorizationToken";  //区分指令类型
    public static final String STATUS_CHANGE_HANDLER_NAME = "AppBridgeOrderStatusDidChanged";  //区分指令类型
    public static final String APP_BRIDGE_SAVEQRCODE = "AppBridgeDriverSaveCrossOrderQRCode";
    public static final String APP_BRIDGE_CROSSCAR_DETAIL = "AppBridgeCrossCarDetail";//跨城车票详情
    /**
     * Shared by all launches: toWebView with an object sets it from the first booking, initData
     * sets it from the login, and toWebViewShare and the two-argument toWebView reuse whatever
     * value it holds at that moment.
     */
    private  static String cityID="";

    protected WVJBWebView mWebView;
    private ImageView mTitleCancel;
    private ProgressBar mProgressBar;
    public static final String KEY_URL = "key_url";
    public static final String KEY_OBJ = "key_obj";
    private TextView tvToolbarTitle;
    private String accessToken = "";

    private String cityIdentity = "";

    /**
     * Holds the KEY_OBJ extra; both price detail handlers serialize it with Gson and send the
     * result to the page.
     */
    private Object mObjToWeb;

    @Override
    public int initView(Bundle savedInstanceState) {
        // The activity title is cleared because the page title is shown in tvToolbarTitle instead.
        setTitle("");
        return R.layout.activity_js_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebView = (WVJBWebView) findViewById(R.id.webvidw);
        mTitleCancel = (ImageView) findViewById(R.id.iv_cancel);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        Intent intent = getIntent();
        // Declared final because the token handler later compares the current page's host against
        // this starting URL's host.
        final String url = intent.getStringExtra(KEY_URL);
        mObjToWeb = intent.getSerializableExtra(KEY_OBJ);
        // With no cached login, accessToken and cityIdentity keep their "" defaults and cityID
        // keeps its previous value.
        LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
        if (loginEntity != null) {
            accessToken = loginEntity.getAccessToken();
            cityIdentity = loginEntity.getCityIdentity();
            cityID=loginEntity.getCityID();
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;

                // The scheme decides the outcome: http and https get the default handling, tel:
                // goes to another app through ACTION_VIEW, and any other scheme is loaded into
                // this web view and reported as handled.
                Uri uri = Uri.parse(url);
                if (uri.getScheme().startsWith("http")) {
                    // 处理http/https请求
                    handled = super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("tel:")) {
                    //处理tel请求
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    handled = true;
                } else {
                    handled = true;
                    mWebView.loadUrl(url);
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close icon is shown only when the page has history to go back to. The
                // progress bar, shown in onPageStarted, is hidden again here.
                mTitleCancel.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                if (s.startsWith("http") || s.contains("com")) {
                    tvToolbarTitle.setText("");
                } else {
                    tvToolbarTitle.setText(s);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Feeds the chrome client's 0 to 100 load progress straight into the bar.
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.registerHandler(TOKEN_HANDLER_NAME, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                // The host of the intent URL must exactly equal (case-sensitive) the current
                // page's host; otherwise, or when either is null, the page gets an empty object
                // instead of the token.
                String host = Uri.parse(url).getHost();
                String pageUrl = mWebView.getUrl();
                if (host == null || pageUrl == null || !host.equals(Uri.parse(pageUrl).getHost())) {
                    responseCallback.onResult(new JSONObject());
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(KEY_TOKEN, accessToken);
                    jsonObject.put(CITY_IDENTITY, cityIdentity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseCallback.onResult(jsonObject);

            }
        });
        mWebView.registerHandler(STATUS_CHANGE_HANDLER_NAME, new WVJBWebView.WVJBHandler<JSONObject, WVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback responseCallback) {

                // Forwards the page's payload to EventBus subscribers under the "web_view" tag and
                // replies with an empty object.
                EventBus.getDefault().post(data, "web_view");
                responseCallback.onResult(new JSONObject());
            }
        });
        // This handler and ORDER_PRICE_DETAIL behave the same: they turn mObjToWeb into JSON with
        // Gson and reply with it, so the page gets whatever object the launcher passed.
        mWebView.registerHandler(APP_BRIDGE_DRIVER_ORDER_PRICEDETAIL, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(mObjToWeb));
                    responseCallback.onResult(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler(ORDER_PRICE_DETAIL, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(mObjToWeb));
                    responseCallback.onResult(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler(APP_BRIDGE_SAVEQRCODE, new WVJBWebView.WVJBHandler<JSONObject,WVJBWebView.WVJBResponseCallback>() {
            @RequiresApi(api = Build.VERSION_CODES.FROYO)
            @Override
            public void handler(JSONObject data,WVJBWebView.WVJBResponseCallback<WVJBWebView.WVJBResponseCallback> callBack) {
                AppUtils.showProgressDialog(WebViewJsActivity.this);
                // Keeps only the text after the first comma, so a value such as "prefix,AAAA"
                // yields "AAAA". A value with no comma throws ArrayIndexOutOfBoundsException.
                String img = data.optString("img").split(",")[1];
                Bitmap bitmap = AppUtils.stringToBitmap(img);
                // The file name is the current time in yyyyMMddHHmmss format followed by ".JPEG",
                // so each save within a new second gets a new name.
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                AppUtils.saveBitmap(WebViewJsActivity.this, bitmap, format.format(new Date()) + ".JPEG");
                AppUtils.dismissProgressDialog();
            }
        });


        mWebView.registerHandler(APP_BRIDGE_CROSSCAR_DETAIL, new WVJBWebView.WVJBHandler<JSONObject,WVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback<WVJBWebView.WVJBResponseCallback> callback) {
                 AppUtils.showProgressDialog(WebViewJsActivity.this);
                // optString returns "" when POID is absent, and that value is passed on as the
                // "interCityPoid" extra.
                String POID=data.optString("POID");
                Intent cityIntent=new Intent(WebViewJsActivity.this,interCityDetailActivity.class);
                cityIntent.putExtra("interCityPoid",POID);
                startActivity(cityIntent);
                AppUtils.dismissProgressDialog();

            }
        });

        mWebView.loadUrl(url);
    }

    public void onTitleCancelClick(View view) {
        finish();

    }

    /**
     * Back steps through the page's history first and leaves the activity only when there is no
     * history left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Passes no object, so cityID keeps its current value when the URL is built.
     */
    public static void toWebView(Context context, String url) {
        toWebView(context, url, (Serializable) null);
    }

    public static void toWebView(Context context, String url, @Nullable Serializable serializable) {
        Intent intent = new Intent(context, WebViewJsActivity.class);
        if (serializable != null) {
            intent.putExtra(KEY_OBJ, serializable);
             // The object must be a Trips with at least one booking; otherwise the cast or get(0)
             // throws before the activity starts.
             cityID = ((Trips) serializable).getBookings().get(0).getCityID();
        }
        // A timestamp keeps each launch URL distinct. For example, "a.html" becomes
        // "a.html?_=<millis>&cityId=10", and "a.html?x=1" becomes
        // "a.html?x=1&_=<millis>&cityId=10".
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        url+="&cityId="+cityID;
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }
    /**
     * Unlike toWebView, this launcher accepts any Serializable and does not read a city from it,
     * so the URL uses the cityID already stored.
     */
    public static void toWebViewShare(Context context, String url, @Nullable Serializable serializable) {
        Intent intent = new Intent(context, WebViewJsActivity.class);
        if (serializable != null) {
            intent.putExtra(KEY_OBJ, serializable);
        }
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        url+="&cityId="+cityID;
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Uses the given booking city for cityId and leaves the shared cityID unchanged; no object is
     * attached.
     */
    public static void toWebView(Context context, String url,String bookCityID) {
        Intent intent = new Intent(context, WebViewJsActivity.class);
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        url+="&cityId="+bookCityID;
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
