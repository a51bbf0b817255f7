/*
 * Shows a web page in a TBSWVJBWebView and answers named bridge calls from its JavaScript. The
 * static toWebView and toWebViewShare launchers add a timestamp "_" parameter and a cityId to the
 * URL, put it and an optional Serializable payload into the Intent, and start this screen.
 * initData reads both extras, records the launch URL's host and the cached login data, wires the
 * page and chrome clients, registers the handlers, and then loads the page. The handlers hand the
 * token only to pages on the recorded host, return the payload as JSON, post status changes on
 * EventBus, save a QR image, or open an intercity detail screen.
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
import com.brilelin.driver.ui.widget.TBSWVJBWebView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class TbsWebViewJsActivity extends BaseActivity  {
    protected TBSWVJBWebView mWebView;
    public static final String CITY_IDENTITY = "cityIdentity";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_URL = "key_url";
    public static final String KEY_OBJ = "key_obj";
    public static final String STATUS_CHANGE_HANDLER_NAME = "AppBridgeOrderStatusDidChanged";
    public static final String TOKEN_HANDLER_NAME = "AppBridgeGetAuthorizationToken";
    public static final String ORDER_PRICE_DETAIL = "AppBridgeOrderPriceDetail";
    public static final String APP_BRIDGE_DRIVER_ORDER_PRICEDETAIL ="AppBridgeDriverOrderPriceDetail" ;
    public static final String APP_BRIDGE_SAVEQRCODE ="AppBridgeDriverSaveCrossOrderQRCode" ;
    public static final String APP_BRIDGE_CROSSCAR_DETAIL ="AppBridgeCrossCarDetail" ;

    private String accessToken;
    private String cityIdentity;
    private ImageView mTitleCancel;
    private ProgressBar mProgressBar;
    private TextView tvToolbarTitle;

    /**
     * Payload from KEY_OBJ, serialized with Gson by both price detail handlers. When the screen is
     * launched without a payload it is null: Gson turns that into "null", the JSONObject
     * constructor rejects it, and the handler replies with an empty object.
     */
    private Object mObjToWeb;
    /**
     * Host of the launch URL. The token handler compares the current page's host against it.
     */
    private String mTrustedHost;

    /**
     * Static, so it is shared by every instance and launcher. initData sets it from the login data
     * and toWebView sets it from a Trips payload, and toWebViewShare appends whatever value was
     * stored last.
     */
    private static String cityID = "";
    private static final String TAG = TbsWebViewJsActivity.class.getSimpleName();

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle("");
        return R.layout.activity_tbs_js_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebView = (TBSWVJBWebView) findViewById(R.id.webvidw);
        mTitleCancel = (ImageView) findViewById(R.id.iv_cancel);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        Intent intent = getIntent();
        String url = intent.getStringExtra(KEY_URL);
        mObjToWeb = intent.getSerializableExtra(KEY_OBJ);
        // Read from the launch URL before any navigation happens, so later pages are checked
        // against the page this screen was opened for.
        mTrustedHost = Uri.parse(url).getHost();
        LoginEntity loginData = DataCachingHelper.getInstance().getLoginData();
        // With no cached login, the token and cityIdentity stay null and cityID keeps its earlier
        // value.
        if(null!=loginData){
            accessToken = loginData.getAccessToken();
            cityIdentity = loginData.getCityIdentity();
            cityID = loginData.getCityID();
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A scheme starting with "http" uses the default handling. tel: opens an
                // ACTION_VIEW activity and returns true, so the web view does not load it. Any
                // other scheme is loaded straight into the view and also returns true.
                boolean result = true;
                Uri uri = Uri.parse(url);

               if (uri.getScheme().startsWith("http")) {
                    result = super.shouldOverrideUrlLoading(view, url);
                }  else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } else {
                    mWebView.loadUrl(url);
                }

                return result;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Hide titles that look like URLs
               if (s.startsWith("http") || s.contains(".com")) {
                    tvToolbarTitle.setText("");
                }else{
                    tvToolbarTitle.setText(s);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below 100 the bar shows the current value. At 100 the bar is hidden, and the
                // cancel icon appears only when the view has history to go back to.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mTitleCancel.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }
        });
        mWebView.registerHandler(TOKEN_HANDLER_NAME,  new TBSWVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                // If the page's URL is null or its host differs from mTrustedHost, for example
                // after navigating to another site, the page gets an empty object instead of the
                // token and cityIdentity.
                String pageUrl = mWebView.getUrl();
                String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                if (pageHost == null || !pageHost.equals(mTrustedHost)) {
                    responseCallback.onResult(new JSONObject());
                    return;
                }
                JSONObject jsObj = new JSONObject();
                // If put fails, the trace is printed and whatever the object already holds is
                // still returned.
                try {
                    jsObj.put(KEY_TOKEN, accessToken);
                    jsObj.put(CITY_IDENTITY, cityIdentity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseCallback.onResult(jsObj);
            }
        });
        mWebView.registerHandler(STATUS_CHANGE_HANDLER_NAME, new TBSWVJBWebView.WVJBHandler<JSONObject, TBSWVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(JSONObject data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                //postEvent
                EventBus.getDefault().post(data,"web_view");
                responseCallback.onResult(new JSONObject());
            }
        });
        // This handler and the ORDER_PRICE_DETAIL handler both ignore the incoming data and return
        // the same serialized mObjToWeb.
        mWebView.registerHandler(APP_BRIDGE_DRIVER_ORDER_PRICEDETAIL, new TBSWVJBWebView.WVJBHandler<Object, TBSWVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(Object data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                try {
                    responseCallback.onResult(new JSONObject(new Gson().toJson(mObjToWeb)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallback.onResult(new JSONObject());
                }
            }
        });
        mWebView.registerHandler(ORDER_PRICE_DETAIL, new TBSWVJBWebView.WVJBHandler<Object, TBSWVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(Object data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                try {
                    responseCallback.onResult(new JSONObject(new Gson().toJson(mObjToWeb)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallback.onResult(new JSONObject());
                }
            }
        });

        mWebView.registerHandler(APP_BRIDGE_SAVEQRCODE, new TBSWVJBWebView.WVJBHandler<JSONObject, TBSWVJBWebView.WVJBResponseCallback>() {
            @RequiresApi(api = Build.VERSION_CODES.FROYO)
            @Override
            public void handler(JSONObject data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                AppUtils.showProgressDialog(TbsWebViewJsActivity.this);
               // The image is taken as the second comma-separated part of "img". The file name is
               // the current local time as yyyyMMddHHmmss plus ".JPEG", so two saves in the same
               // second share a name.
               String img = data.optString("img");

                String[] array = img.split(",");
                Bitmap bitmap = AppUtils.stringToBitmap(array[1]);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = dateFormat.format(new Date());
                AppUtils.saveBitmap(TbsWebViewJsActivity.this,bitmap,time+ ".JPEG");

                AppUtils.dismissProgressDialog();

            }
        });

        mWebView.registerHandler(APP_BRIDGE_CROSSCAR_DETAIL, new TBSWVJBWebView.WVJBHandler<JSONObject, TBSWVJBWebView.WVJBResponseCallback>() {
            @Override
            public void handler(JSONObject data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                AppUtils.showProgressDialog(TbsWebViewJsActivity.this);
                // optString returns an empty string when "POID" is absent, and that value is still
                // passed on as the "interCityPoid" extra.
                String poid = data.optString("POID");
                Intent intent =new Intent(TbsWebViewJsActivity.this,interCityDetailActivity.class);
                intent.putExtra("interCityPoid",poid);
                startActivity(intent);
                AppUtils.dismissProgressDialog();
            }
        });
        // The page is loaded only after every handler is registered.
        mWebView.loadUrl(url);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Closes the screen whatever the web history holds, unlike the back key.
     */
    public void onTitleCancelClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first, and leaves the screen only when no earlier
        // page exists.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passes a null payload, so no KEY_OBJ extra is set and the static cityID is appended
     * unchanged.
     */
    public static void toWebView(Context context, String url) {
        toWebView(context, url, (Serializable) null);
    }

    public static void toWebView(Context context, String url, @Nullable Serializable obj) {
        Intent intent = new Intent(context, TbsWebViewJsActivity.class);
        if (null != obj) {
            intent.putExtra(KEY_OBJ, obj);
            // obj must be a Trips with at least one booking. Any other type throws
            // ClassCastException, and an empty booking list throws IndexOutOfBoundsException.
            cityID = ((Trips)obj).getBookings().get(0).getCityID();
        }
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        intent.putExtra(KEY_URL, url+"&cityId="+cityID);
        context.startActivity(intent);
    }

    /**
     * Works like toWebView with a payload, but the payload may be any Serializable and the static
     * cityID is not updated from it.
     */
    public static void toWebViewShare(Context context, String url, @Nullable Serializable obj) {
        Intent intent = new Intent(context, TbsWebViewJsActivity.class);
        if (null != obj) {
            intent.putExtra(KEY_OBJ, obj);
        }
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        intent.putExtra(KEY_URL, url+"&cityId="+cityID);
        context.startActivity(intent);
    }

    /**
     * Appends the given cityid instead of the static cityID and leaves that field untouched. No
     * payload is attached.
     */
    public static void toWebView(Context context, String url,String cityid) {
        Intent intent = new Intent(context, TbsWebViewJsActivity.class);
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        intent.putExtra(KEY_URL, url+"&cityId="+cityid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // JavaScript is switched on again on every resume.
        mWebView.getSettings().setJavaScriptEnabled(true);

    }

    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.getSettings().setLightTouchEnabled(false);

    }

    @Override
    protected void onDestroy() {

        // Child views are removed before destroy is called, and both steps are skipped if the view
        // was never assigned.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }


        super.onDestroy();
    }

}
