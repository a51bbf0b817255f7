/*
 * Robolectric tests of the app's X5 and system web views: each screen must load the address its
 * caller builds, the server must answer that address with an HTML page, and JS bridge messages fed
 * in through onMessageFromPage must get answers or trigger actions. Before every test, fresh()
 * clears the server's request record and static state and stores a login, whose access token the
 * pages must receive. A message goes in as {handlerName, data, callbackId}. answer() reads the
 * reply from the last script the WebView shadow evaluated. Messages sent without a callbackId only
 * act, for example by starting an activity or saving an image.
 */
package com.brilelin.driver.ui.task.webview;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.widget.TBSWVJBWebView;
import com.brilelin.driver.ui.widget.WVJBWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web views load the page their caller names from the stand-in server, and the JS bridge handlers answer or act on a page's message. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeJobTest {

    /**
     * Set by fresh(); tests compare the token handed to each page with this login's access token.
     */
    private LoginEntity login;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Runs before every test, so request counts and static values from an earlier test do not
        // carry over.
        StandIn.reset();
        AppDriver.forgetStaticState();
        login = AppDriver.storeLogin();
    }

    private static android.webkit.WebView systemView(TBSWVJBWebView x5) {
        // The X5 wrapper's view is cast to the platform WebView so Robolectric's shadow can report
        // the loaded URLs and evaluated scripts; the cast throws if it is any other kind of view.
        return (android.webkit.WebView) x5.getView();
    }

    /** The page's GET of the loaded address answers a page. */
    private static void served(String url) throws Exception {
        // The fragment is not sent over HTTP, so for
        // ".../publicView/index.html#/returnCommission?_=…" the server sees only the path
        // "/publicView/index.html".
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Passing the URL as the assertion message makes a failed status name the address.
        assertEquals(url, 200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies until read returns -1 at end of stream; the page body must then contain the
            // URL's path, for example "/publicViews/driverPrice.html".
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            assertTrue(new String(out.toByteArray(), StandardCharsets.UTF_8).contains(new URL(url).getPath()));
        }
    }

    private static String message(String handler, String dataJson, String callbackId) {
        // dataJson is inserted raw, so it must already be JSON ("null", "{}" or an object), and a
        // null callbackId leaves out the key; message("X", "null", "cb_1") gives
        // {"handlerName":"X","data":null,"callbackId":"cb_1"}.
        return "{\"handlerName\":\"" + handler + "\",\"data\":" + dataJson + (callbackId == null ? "" : ",\"callbackId\":\"" + callbackId + "\"") + "}";
    }

    /** The answer the last evaluated script hands to the page: {responseId, responseData}. */
    private static JsonObject answer(android.webkit.WebView view) {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Takes the text between "_handleMessageFromNative(" and the last ')'. That argument is a
        // quoted JS string, so the first parse yields a string and the second parse yields the
        // reply object.
        String arg = script.substring(script.indexOf("_handleMessageFromNative(") + "_handleMessageFromNative(".length(), script.lastIndexOf(')'));
        return JsonParser.parseString(JsonParser.parseString(arg).getAsString()).getAsJsonObject();
    }

    /**
     * Filled by onStatusChanged only after a test registers this instance, and cast to JSONObject
     * where it is read.
     */
    private Object statusEvent;

    /**
     * Once registered, EventBus calls this for JSONObject posts tagged "web_view".
     */
    @Subscriber(tag = "web_view")
    public void onStatusChanged(JSONObject data) {
        statusEvent = data;
    }

    @Test
    public void x5PageGivesTheTokenReportsStatusAndOpensACrossCityOrder() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.iv_thfy));
        Intent open = AppDriver.nextStartedActivity(TbsWebViewJsActivity.class);
        TbsWebViewJsActivity page = Robolectric.buildActivity(TbsWebViewJsActivity.class, open).setup().get();
        android.webkit.WebView view = systemView(page.mWebView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The address must be the domain, then the hash route, then a "?_=" parameter.
        assertTrue(url, url.startsWith(page.getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/returnCommission?_="));
        served(url);

        page.mWebView.onMessageFromPage(message("AppBridgeGetAuthorizationToken", "null", "cb_1"));
        JsonObject a = answer(view);
        assertEquals("cb_1", a.get("responseId").getAsString());
        // The callback answer has responseId cb_1, and its responseData carries the stored login's
        // token and a city identity.
        assertEquals(login.getAccessToken(), a.getAsJsonObject("responseData").get("token").getAsString());
        assertEquals("CTU", a.getAsJsonObject("responseData").get("cityIdentity").getAsString());

        // Registering before the status message lets onStatusChanged catch the event the handler
        // posts.
        EventBus.getDefault().register(this);
        page.mWebView.onMessageFromPage(message("AppBridgeOrderStatusDidChanged", "{\"POID\":\"PO3002\",\"Status\":\"InHand\"}", "cb_2"));
        // Idling the main looper runs any pending tasks, so a posted delivery has happened before
        // statusEvent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PO3002", ((JSONObject) statusEvent).getString("POID"));
        assertEquals("cb_2", answer(view).get("responseId").getAsString());

        // With no callbackId the handler only acts: it starts interCityDetailActivity with the
        // POID as "interCityPoid".
        page.mWebView.onMessageFromPage(message("AppBridgeCrossCarDetail", "{\"POID\":\"PO3002\"}", null));
        Intent detail = AppDriver.nextStartedActivity(interCityDetailActivity.class);
        assertEquals("PO3002", detail.getStringExtra("interCityPoid"));
        interCityDetailActivity trip = Robolectric.buildActivity(interCityDetailActivity.class, detail).setup().get();
        // Waits until two things hold: the server has recorded a detail request for PO3002, and
        // the screen shows the intercity label.
        AppDriver.waitUntil("the cross-city order", () -> StandIn.requestsTo("/api/driverorder/GetOrderDetail").stream()
                .anyMatch(r -> "PO3002".equals(r.getAsJsonObject("query").get("poid").getAsString()))
                && AppDriver.visibleTexts(trip).contains(trip.getString(R.string.intercity)));
    }

    @Test
    public void systemPageAnswersThePriceDetailAndSavesTheQrImage() throws Exception {
        // The trip has one booking with CityId 510100, and the loaded address must end with that
        // value.
        Trips trip = new Gson().fromJson("{\"POID\":\"PO2003\",\"OrderPrice\":88.5,\"Bookings\":[{\"BookingID\":\"B2003\",\"CityId\":\"510100\"}]}", Trips.class);
        String address = RuntimeEnvironment.getApplication().getString(R.string.WEB_DOMAIN) + "/publicViews/driverPrice.html";
        // A bare Activity serves as the caller; the WebViewJsActivity intent it starts is then
        // built into a real screen.
        WebViewJsActivity.toWebView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), address, trip);
        WebViewJsActivity page = Robolectric.buildActivity(WebViewJsActivity.class, AppDriver.nextStartedActivity(WebViewJsActivity.class)).setup().get();
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(address + "?_=") && url.endsWith("&cityId=510100"));
        served(url);

        page.mWebView.onMessageFromPage(message("AppBridgeDriverOrderPriceDetail", "{}", "cb_7"));
        // The price handler answers with the trip's own fields: POID PO2003 and OrderPrice 88.5,
        // compared within 0.001.
        JsonObject price = answer(page.mWebView).getAsJsonObject("responseData");
        assertEquals("PO2003", price.get("POID").getAsString());
        assertEquals(88.5, price.get("OrderPrice").getAsDouble(), 0.001);
        page.mWebView.onMessageFromPage(message("AppBridgeGetAuthorizationToken", "{}", "cb_8"));
        assertEquals(login.getAccessToken(), answer(page.mWebView).getAsJsonObject("responseData").get("token").getAsString());

        android.graphics.Bitmap qr = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        qr.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // NO_WRAP keeps the Base64 on one line, because a raw newline inside the JSON string would
        // make the bridge message invalid.
        String img = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        page.mWebView.onMessageFromPage(message("AppBridgeDriverSaveCrossOrderQRCode", "{\"img\":\"" + img + "\"}", null));
        // Idling lets the save finish on the main looper before the toast and the content-resolver
        // inserts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast());
        ShadowContentResolver resolver = shadowOf(page.getContentResolver());
        // Saving counts if any insert went to a URI under the external images collection.
        assertTrue(resolver.getInsertStatements().stream().anyMatch(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));
    }

    @Test
    public void statisticsPagesSwitchTabsAndJumpToATrackMap() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.ti_performance_statistics));
        TbsWebViewRedTitleActivity x5 = Robolectric.buildActivity(TbsWebViewRedTitleActivity.class,
                AppDriver.nextStartedActivity(TbsWebViewRedTitleActivity.class)).setup().get();
        android.webkit.WebView view = systemView(x5.mWebView);
        String domain = x5.getString(R.string.WEB_DOMAIN);
        String url = shadowOf(view).getLastLoadedUrl();
        // The statistics address carries the route perCapita, then "?_=" first, then cityId 510100
        // and code CD1001 at the end.
        assertTrue(url, url.startsWith(domain + "/publicView/index.html#/perCapita?_=") && url.endsWith("&cityId=510100&code=CD1001"));
        served(url);
        // The carpool tab reloads the same view with the monthlyIncome route.
        AppDriver.click(x5.findViewById(R.id.tv_carpool));
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(domain + "/publicView/index.html#/monthlyIncome?_="));

        x5.mWebView.onMessageFromPage(message("AppBridgeGetAuthorizationToken", "null", "cb_3"));
        assertEquals(login.getAccessToken(), answer(view).getAsJsonObject("responseData").get("token").getAsString());
        x5.mWebView.onMessageFromPage(message("AppBridgeOrderDetailJump", "{\"Status\":1,\"Data\":{\"POID\":\"PO1901\",\"BookCityId\":\"510199\"}}", "cb_4"));
        String map = AppDriver.nextStartedActivity(TbsWebViewJsActivity.class).getStringExtra(TbsWebViewJsActivity.KEY_URL);
        // The map address carries cityId 510100 from the login, not the message's BookCityId
        // 510199.
        assertTrue(map, map.startsWith(domain + "/publicViews/historyMap.html?id=PO1901&cityId=510100&code=CD1001&_="));
        // The jump both starts the map screen and answers the callback cb_4.
        assertEquals("cb_4", answer(view).get("responseId").getAsString());

        // the system-WebView twin (API 29), as Index starts it there
        WebViewRedTitleActivity system = Robolectric.buildActivity(WebViewRedTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewRedTitleActivity.class)).setup().get();
        // Built from a bare intent with no extras, the system twin still loads the default
        // perCapita address.
        String systemUrl = shadowOf(system.mWebView).getLastLoadedUrl();
        assertTrue(systemUrl, systemUrl.startsWith(domain + "/publicView/index.html#/perCapita?_=") && systemUrl.endsWith("&cityId=510100&code=CD1001"));
        system.mWebView.onMessageFromPage(message("AppBridgeOrderDetailJump", "{\"Status\":1,\"Data\":{\"POID\":\"PO1902\"}}", "cb_5"));
        // From the system twin, the jump starts the system WebViewJsActivity instead of the X5
        // one, even though no BookCityId was given.
        String systemMap = AppDriver.nextStartedActivity(WebViewJsActivity.class).getStringExtra(WebViewJsActivity.KEY_URL);
        assertTrue(systemMap, systemMap.startsWith(domain + "/publicViews/historyMap.html?id=PO1902&cityId=510100&code=CD1001&_="));
    }
}
