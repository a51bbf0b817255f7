/*
 * Hosts a red-themed web page showing the signed-in driver's income, with two tabs that switch
 * between a per-kilometre view and a per-person view. initData reads the cached login once into
 * fields, installs the WebView clients, registers two JavaScript bridge handlers, and then calls
 * initUrl to load the first tab. The page can call the bridge to ask for the token, or to open a
 * history-order map in a separate WebViewJsActivity. Each load goes through toWebView, which
 * appends a timestamp and the static city id and code.
 */
package com.brilelin.driver.ui.task.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.brilelin.driver.ui.widget.WVJBWebView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewRedTitleActivity extends BaseActivity {
    /**
     * Key names in the JSON that the token handler returns to the page.
     */
    public static final String KEY_TOKEN = "token";//token字段
    /**
     * The page calls the bridge under this name to open a history-order detail map.
     */
    public static final String JUMP_HANDLER_NAME = "AppBridgeOrderDetailJump";//要注册的名字
    public static final String TOKEN_HANDLER_NAME = "AppBridgeGetAuthorizationToken";//要注册的名字
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_carpool)
    TextView tvCarpool;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    public static final String CITY_IDENTITY = "cityIdentity";
    @BindView(R.id.webvidw)
    WVJBWebView mWebView;
    /**
     * These are copied from the cached login in initData and stay null if no login is cached.
     */
    private String accessToken, cityIdentity;

    private int serviceType;
    /**
     * Static, so every instance shares the values set by the latest initData; they start as empty
     * strings and are appended to each URL as they stand.
     */
    private static String cityID = "", code = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_js_red_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).barColor(R.color.color_FF2741).init();
        // With no cached login, serviceType stays 0, so the non-special branch is taken everywhere
        // below.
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
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL with no scheme is swallowed: returning true stops the WebView from loading
                // it.
                if (scheme == null) {
                    return true;
                }
                // Only web links go on loading inside this WebView.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if ("tel".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Any other scheme is dropped without any action.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //页面加载时
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //注册
        mWebView.registerHandler(TOKEN_HANDLER_NAME, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                JSONObject jsonObject = new JSONObject();
                // The token is released only when the current page's host matches the host of the
                // WEB_DOMAIN resource, compared ignoring case; otherwise the page gets an empty
                // JSON object.
                String pageUrl = mWebView.getUrl();
                String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                String webHost = Uri.parse(getString(R.string.WEB_DOMAIN)).getHost();
                if (pageHost == null || webHost == null || !webHost.equalsIgnoreCase(pageHost)) {
                    callback.onResult(jsonObject);
                    return;
                }
                try {
                    jsonObject.put(KEY_TOKEN, accessToken);
                    jsonObject.put(CITY_IDENTITY, cityIdentity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(jsonObject);
            }
        });
        //注册  历史订单介绍
        mWebView.registerHandler(JUMP_HANDLER_NAME, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // If the data is not valid JSON, the exception leaves jsonObject null and no page
                // is opened, and null is still sent back to the page.
                JSONObject jsonObject = null;
                Gson gson = new Gson();
                try {
                    jsonObject = new JSONObject(data.toString());
                    BaseData<DataMsgEntity> msgEntity = gson.fromJson(data.toString(), new TypeToken<BaseData<DataMsgEntity>>() {
                    }.getType());
                    // Special service (type 2) uses the order's booking city; other types use the
                    // driver's cached city.
                    String detailCityId = cityID;
                    if (serviceType == 2)
                        detailCityId = msgEntity.getData().getBookCityId();

                    // For example, with POID 88, city 310 and code A1, this gives
                    // WEB_DOMAIN/publicViews/historyMap.html?id=88&cityId=310&code=A1.
                    String url = getString(R.string.WEB_DOMAIN) + "/publicViews/historyMap.html" + "?" +
                            "id" + "=" + msgEntity.getData().getPOID() + "&" + "cityId" + "=" + detailCityId + "&" + "code" + "=" + code;
                    WebViewJsActivity.toWebView(WebViewRedTitleActivity.this, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(jsonObject);
            }
        });
        initUrl();
    }

    /**
     * Always starts with the left tab (tvSpecial) selected, shown as red text on a white
     * background. The label on each tab decides which route it loads later in onViewClicked.
     */
    private void initUrl() {
        // 服务提供不同的收入（公里还是人次），故此处根据不同的服务类型显示不同的数据
        tvCarpool.setTextColor(getResources().getColor(R.color.white));
        tvSpecial.setTextColor(getResources().getColor(R.color.color_FF2741));
        tvCarpool.setBackgroundResource(R.drawable.bg_red_radius12);
        tvSpecial.setBackgroundResource(R.drawable.bg_white_radius12);
        // Type 2 puts the kilometre label on the left tab and loads monthlyIncome; any other type
        // puts the person label there and loads perCapita.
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
     * 跳转web页面
     */
    public void toWebView(String url) {
        // The timestamp parameter gives each load a new URL; "&" is used when the URL already has
        // a query.
        if (url.contains("?")) {
            url += "&_=" + System.currentTimeMillis();
        } else {
            url += "?_=" + System.currentTimeMillis();
        }
        // Trace: a URL ending in "#/perCapita" becomes "#/perCapita?_=1700&cityId=310&code=A1", so
        // the added parameters follow the "#".
        url += "&" + "cityId" + "=" + cityID + "&" + "code" + "=" + code;
        mWebView.loadUrl(url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * The tapped tab gets red text on a white background and the other tab the reverse. The route
     * comes from the tapped tab's label, not from serviceType, so it stays consistent with the
     * labels set in initUrl.
     */
    @OnClick({R.id.iv_back, R.id.tv_special, R.id.tv_carpool})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_special:
                tvCarpool.setTextColor(getResources().getColor(R.color.white));
                tvSpecial.setTextColor(getResources().getColor(R.color.color_FF2741));
                tvCarpool.setBackgroundResource(R.drawable.bg_red_radius12);
                tvSpecial.setBackgroundResource(R.drawable.bg_white_radius12);
                //服务提供不同的收入（公里还是人次），故此处根据不同的服务类型显示不同的数据
                //特价车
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
                //拼车
                if (getString(R.string.select_mile).equals(tvCarpool.getText().toString())) {
                    url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/monthlyIncome";
                } else {
                    url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/perCapita";
                }
                toWebView(url);
                break;
            default:
                break;
        }
    }
}
