/*
 * Drives the main page's first load end to end against the StandIn server. Each test starts from
 * reset server data, cleared static singletons and a stored login. It then opens IndexActivity
 * through IndexScreen and checks what the screen showed and what the server received. The one test
 * puts a reassigned order and a diagnostic log into shared preferences before opening. It then
 * follows the load through the driver's details, the reassigned-order dialog, the log upload, the
 * version check, the advert requests and a tap on a notice, and IndexScreen.cleanUp in @After
 * destroys the screens it opened.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.bumptech.glide.Glide;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Loading the main page after login. */
@RunWith(RobolectricTestRunner.class)
public class IndexLoadJobTest {

    /**
     * Runs once for the class; fresh resets the server's data before each test.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        // open() waits until getDriverState() is no longer -1, so a state kept in AppUtils from an
        // earlier test would end that wait before this test's answer arrives.
        IndexScreen.forgetDriverState();
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    @Test
    public void loadingShowsTheDriverTheReassignedOrderAdvertsAndTheServersDutyState() {
        // Stored before open() so the page finds it during its load; of its fields, the test
        // checks only the pickup address.
        DataHelper.getInstance().SetStringSF("system_reassign_order",
                "{\"PickupAddress\":\"天府广场\",\"DestAddress\":\"双流机场T2\",\"PeopleNum\":2,\"Price\":88.0,\"ServiceType\":1,\"PickupTime\":0}");
        DataHelper.getInstance().SetStringSF("cellPoint", "[{\"data\":\"打开首页\"}]");
        // Without this the avatar could come from memory and the single request to its path
        // checked below would never be made.
        Glide.get(IndexScreen.app()).clearMemory(); // images an earlier test's screens loaded

        IndexActivity a = IndexScreen.open();

        // the driver is off duty at the server
        assertTrue(IndexScreen.offDuty(a));
        // Compared as doubles with a zero delta, so the stored state must be exactly 1, the value
        // offDuty agrees with here.
        assertEquals(1, AppUtils.getInstance().getDriverState(), 0);
        assertEquals("张伟", IndexScreen.text(a, R.id.tv_name));
        assertEquals("CD1001", IndexScreen.text(a, R.id.tv_code));
        assertEquals("我的推荐码：ZW8K3Q", IndexScreen.text(a, R.id.tv_referral_code));
        // The avatar loads asynchronously; the server's request log for its path proves it was
        // fetched, once.
        AppDriver.waitUntil("the avatar", () -> StandIn.requestsTo("/upload/avatar/D1001.png").size() == 1);

        // the stored system-reassigned order waits in its dialog until acknowledged
        Dialog reassigned = null;
        // Several dialogs may have been shown, so the reassigned one is picked by its
        // start-address view; if more than one matches, the last wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_start_address) != null) reassigned = d;
        assertTrue(reassigned.isShowing());
        assertEquals("天府广场", ((TextView) reassigned.findViewById(R.id.tv_start_address)).getText().toString());
        AppDriver.click(reassigned.findViewById(R.id.tv_confirm));
        assertFalse(reassigned.isShowing());
        // Acknowledging deletes the stored order, so a later load does not show it again.
        assertNull(DataHelper.getInstance().getStringSF("system_reassign_order"));

        // the diagnostic log is uploaded and then deleted
        AppDriver.waitUntil("the log upload", () -> DataHelper.getInstance().getStringSF("cellPoint") == null);
        // The log goes up as a JSON body whose Data field carries the stored string verbatim.
        JsonObject upload = JsonParser.parseString(StandIn.requestsTo("/api/AppLogRecord/write").get(0).get("body").getAsString()).getAsJsonObject();
        assertEquals("[{\"data\":\"打开首页\"}]", upload.get("Data").getAsString());
        assertEquals(1, StandIn.state().getAsJsonArray("appLogs").size());

        assertEquals(1, StandIn.requestsTo("/api/AppVersion/GetLatestVersion").size());

        // notices (type 7) and the banner (type 8) of the driver's service type
        List<String> adverts = new ArrayList<>();
        // Bodies are compared below as raw JSON text, so field order and spacing must match
        // exactly.
        for (JsonObject r : StandIn.requestsTo("/api/activity/getActivity")) adverts.add(r.get("body").getAsString());
        assertTrue(adverts.contains("{\"AdType\":7,\"CarCategory\":1}"));
        assertTrue(adverts.contains("{\"AdType\":8,\"CarCategory\":1}"));
        // Both appear only after their answers arrive, hence a wait rather than a direct check.
        AppDriver.waitUntil("the notices and the banner", () -> IndexScreen.visible(a, R.id.rl_notice) && IndexScreen.visible(a, R.id.banner));
        // a tap on the notice shown opens its page (APP_DOMAIN + ContentLink) in the web view
        TextSwitcher notices = a.findViewById(R.id.cts_title);
        AppDriver.click(notices.getCurrentView());
        // Which notice is current depends on the switcher's timing, so the expected link follows
        // its text: a title with that prefix maps to the activity page, any other to the queue
        // notice.
        String link = ((TextView) notices.getCurrentView()).getText().toString().startsWith("端午节")
                ? "/publicView/index.html#/activity/dragonboat" : "/publicView/index.html#/notice/queue";
        Intent page = IndexScreen.nextScreen();
        assertEquals(TbsWebViewJsActivity.class.getName(), page.getComponent().getClassName());
        // startsWith leaves room for anything the app appends after domain and link.
        assertTrue(page.getStringExtra(TbsWebViewJsActivity.KEY_URL).startsWith(a.getString(R.string.APP_DOMAIN) + link));
    }
}
