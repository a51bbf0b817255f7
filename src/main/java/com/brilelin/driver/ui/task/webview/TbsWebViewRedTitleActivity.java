/*
 * Shows a TBS web page under two toggle tabs, loading either the monthlyIncome or the perCapita
 * route of WEB_DOMAIN depending on the cached login's service type. initData copies the cached
 * LoginEntity into fields, installs the URL and chrome clients, registers two JavaScript bridge
 * handlers and then calls initUrl, so the login values are already in place when the first URL is
 * built. The token handler gives the access token and city identity only to a page whose host
 * matches the WEB_DOMAIN host. The jump handler reads an order message and opens
 * TbsWebViewJsActivity on a history map URL. cityID and code are static, so every instance shares
 * them and they keep the last login values read.
 */
package com.brilelin.driver.ui.task.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DataMsgEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.ui.widget.TBSWVJBWebView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TbsWebViewRedTitleActivity extends BaseActivity {


    /**
     * Static and shared: written by initData, read by toWebView and the jump handler, and left ""
     * if no login has been cached yet.
     */
    private static String cityID = "";
    private static String code = "";
    public static final String KEY_TOKEN = "token";
    public static final String CITY_IDENTITY = "cityIdentity";
    public static final String TOKEN_HANDLER_NAME = "AppBridgeGetAuthorizationToken";  //区分指令类型
    public static final String JUMP_HANDLER_NAME = "AppBridgeOrderDetailJump";  //区分指令类型
    private String accessToken;
    private String cityIdentity;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_carpool)
    TextView tvCarpool;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.webvidw)
    TBSWVJBWebView mWebView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    /**
     * A value of 2 selects monthlyIncome first and the order's booking city for history maps; any
     * other value, including the default 0 when no login is cached, selects perCapita and the
     * cached cityID.
     */
    private int serviceType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_tbs_js_red_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).barColor(R.color.color_FF2741).init();
        // With no cached login, accessToken and cityIdentity stay null, serviceType stays 0, and
        // the static cityID and code keep whatever they held before ("" on first use).
        LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
        if (loginEntity != null) {
            accessToken = loginEntity.getAccessToken();
            cityIdentity = loginEntity.getCityIdentity();
            serviceType = loginEntity.getServiceType();
            cityID = loginEntity.getCityID();
            code = loginEntity.getCode();
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;

                // The scheme decides the outcome: http and https get the default handling, tel: is
                // handed to another app through an ACTION_VIEW intent, and any other scheme is
                // loaded into this same web view.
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
                    // Returning true means the web view does not also load the URL itself, since
                    // loadUrl has already been called for it.
                    handled = true;
                    mWebView.loadUrl(url);
                }
                return handled;
            }


        });
        // Both overrides only defer to the superclass; nothing in this class updates pbProgress or
        // shows the page title.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

            }
        });
        mWebView.registerHandler(TOKEN_HANDLER_NAME, new TBSWVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                JSONObject jsonObject = new JSONObject();
                String pageUrl = mWebView.getUrl();
                // Only the hosts are compared, ignoring case. A page on the WEB_DOMAIN host
                // receives the token, while a null page URL, a URL with no host, or a page on any
                // other host gets an empty JSON object, so the callback is answered on every path.
                String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                String webHost = Uri.parse(getString(R.string.WEB_DOMAIN)).getHost();
                if (pageHost == null || webHost == null || !webHost.equalsIgnoreCase(pageHost)) {
                    responseCallback.onResult(jsonObject);
                    return;
                }
                try {
                    // On Android, putting a null value removes the key, so a missing login leaves
                    // both keys out of the reply.
                    jsonObject.put(KEY_TOKEN, accessToken);
                    jsonObject.put(CITY_IDENTITY, cityIdentity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseCallback.onResult(jsonObject);

            }
        });
        mWebView.registerHandler(JUMP_HANDLER_NAME, new TBSWVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, TBSWVJBWebView.WVJBResponseCallback responseCallback) {
                JSONObject jsonObject = null;
                Gson gson = new Gson();
                try {
                    // The payload is parsed twice: as a JSONObject that is echoed back to the
                    // page, and through Gson into BaseData<DataMsgEntity> to read the POID and
                    // booking city. If the JSON parse throws, jsonObject stays null, no page is
                    // opened, and the callback receives null.
                    jsonObject = new JSONObject(data.toString());
                    BaseData<DataMsgEntity> msgEntity = gson.fromJson(data.toString(), new TypeToken<BaseData<DataMsgEntity>>() {
                    }.getType());
                    String orderCityId = cityID;
                    // For service type 2, the order's booking city replaces the driver's cached
                    // city in the map URL.
                    if (serviceType == 2) {
                        orderCityId = msgEntity.getData().getBookCityId();
                    }
                    // Example: with POID "A1", city "10" and code "C", the URL ends in
                    // "/publicViews/historyMap.html?id=A1&cityId=10&code=C".
                    String url = getString(R.string.WEB_DOMAIN) + "/publicViews/historyMap.html?id=" + msgEntity.getData().getPOID() + "&cityId=" + orderCityId + "&code=" + code;
                    TbsWebViewJsActivity.toWebView(TbsWebViewRedTitleActivity.this,url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseCallback.onResult(jsonObject);

            }
        });

        initUrl();
    }

    /**
     * Sets the tabs' starting state: tvSpecial gets the selected style and is labelled with the
     * route it loads. onViewClicked later reads that label to decide which route to reload.
     */
    private void initUrl() {
        tvCarpool.setTextColor(getResources().getColor(R.color.white));
        tvSpecial.setTextColor(getResources().getColor(R.color.color_FF2741));
        tvCarpool.setBackgroundResource(R.drawable.bg_red_radius12);
        tvSpecial.setBackgroundResource(R.drawable.bg_white_radius12);
        // The labels swap with the service type so that tvSpecial names the route loaded first:
        // select_mile with monthlyIncome for type 2, and select_people with perCapita otherwise.
        if (serviceType == 2) {
            tvSpecial.setText(getString(R.string.select_mile));
            tvCarpool.setText(getString(R.string.select_people));
            String url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/monthlyIncome";
            toWebView(url);
        } else {
            tvSpecial.setText(getString(R.string.select_people));
            tvCarpool.setText(getString(R.string.select_mile));
            String url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/perCapita";
            toWebView(url);
        }

    }

    /**
     * Adds a millisecond timestamp so each load has a distinct URL, then appends cityId and code.
     * Example: ".../index.html#/perCapita" has no "?", so it becomes
     * ".../index.html#/perCapita?_=<millis>&cityId=10&code=C", with the parameters placed after
     * the "#".
     */
    public void toWebView(String url) {
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        url += "&cityId=" + cityID + "&code=" + code;
        mWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method to views in this activity's layout.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_special, R.id.tv_carpool,R.id.iv_back})
    public void onViewClicked(View view) {
        // A click on a tab gives that tab color_FF2741 text on bg_white_radius12 and gives the
        // other tab white text on bg_red_radius12, then reloads the route named by the clicked
        // tab's label. For example, with service type 2 tvCarpool reads select_people, so clicking
        // it loads perCapita.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_special:
                tvCarpool.setTextColor(getResources().getColor(R.color.white));
                tvSpecial.setTextColor(getResources().getColor(R.color.color_FF2741));
                tvCarpool.setBackgroundResource(R.drawable.bg_red_radius12);
                tvSpecial.setBackgroundResource(R.drawable.bg_white_radius12);
                String url;
                // Only a label equal to the select_mile string maps to monthlyIncome; any other
                // text falls through to perCapita.
                if (getString(R.string.select_mile).equals(tvSpecial.getText().toString())) {
                      url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/monthlyIncome";
                } else {
                       url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/perCapita";
                }
                toWebView(url);
                break;
            case R.id.tv_carpool:
                tvCarpool.setTextColor(getResources().getColor(R.color.color_FF2741));
                tvSpecial.setTextColor(getResources().getColor(R.color.white));
                tvSpecial.setBackgroundResource(R.drawable.bg_red_radius12);
                tvCarpool.setBackgroundResource(R.drawable.bg_white_radius12);
                String urlCarpool;
                if (getString(R.string.select_mile).equals(tvCarpool.getText().toString())) {
                    urlCarpool = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/monthlyIncome";
                } else {
                    urlCarpool = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/perCapita";
                }
                toWebView(urlCarpool);

                break;

        }
    }

    public void onTitleCancelClick(View view) {
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // JavaScript is switched on here instead of in initData, so it is set again every time the
        // screen resumes.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before the web view is destroyed, and both steps happen before
        // super.onDestroy.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
