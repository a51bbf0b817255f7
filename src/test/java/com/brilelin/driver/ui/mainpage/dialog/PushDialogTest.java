/*
 * Opens DialogActivity with a TransparentMessageEntity under "data", as push handlers do, and
 * checks the dialog each message type shows and what tapping it does. Each test instance registers
 * with EventBus in fresh. Its two subscribers record every refresh post as "task <type>" or "list
 * <type>" in refreshes, which the tests compare in order. Messages posted to the "super_dialog"
 * tag while a dialog is up are expected to follow it in turn. started drains every recorded start
 * into starts and searches that whole history, so a target started earlier in the test is still
 * found.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dialogs DialogActivity shows for push messages, by type, and its message queue. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogTest {

    /**
     * Read when JUnit builds the instance, which it does once per test, so each test gets its own
     * refreshes and starts lists.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> refreshes = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppDriver.storeLogin();
        // Registered per test instance, so only the current test's subscribers add to its own
        // refreshes.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "task_refresh_getui")
    public void taskRefreshed(TransparentMessageEntity m) {
        // Tagged with the message type, so an entry such as "task 1010" shows which message caused
        // the refresh.
        refreshes.add("task " + m.getType());
    }

    @Subscriber(tag = "task_list_refresh_getui")
    public void listRefreshed(TransparentMessageEntity m) {
        refreshes.add("list " + m.getType());
    }

    private static TransparentMessageEntity message(int type, String poid, String text) {
        // Builds the message JSON with Pushes.message and parses it with Gson into the entity the
        // activity expects.
        return new Gson().fromJson(Pushes.message(type, poid, text), TransparentMessageEntity.class);
    }

    /** DialogActivity as the push handlers open it (message extra "data"). */
    private DialogActivity open(TransparentMessageEntity m) {
        Intent intent = new Intent(app, DialogActivity.class).putExtra("data", m);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static String text(int id) {
        TextView v = ShadowDialog.getLatestDialog().findViewById(id);
        // Unlike InstantOrderTest's text, a view that exists but is not VISIBLE also reads as
        // null, so hidden buttons and fields count as absent.
        return v == null || v.getVisibility() != android.view.View.VISIBLE ? null : v.getText().toString();
    }

    private static void tap(int id) {
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private final List<Intent> starts = new ArrayList<>();

    /** The started activity of that class (waiting for it); every start is kept. */
    private Intent started(Class<?> cls) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the match back.
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(cls.getSimpleName(), () -> {
            Intent i;
            while ((i = AppDriver.nextStartedActivity()) != null) starts.add(i);
            // The loop goes on past a match, so the latest start of that class wins.
            for (Intent s : starts) if (cls.getName().equals(s.getComponent().getClassName())) found[0] = s;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void anAssignedOrderIsAcceptedFromItsDialogAndOpensTheDetail() {
        // Driver state 2 lets the driver accept; state 1 in the next test blocks both accepting
        // and viewing.
        AppUtils.getInstance().setDriverState(2);
        DialogActivity screen = open(message(1010, "PO2001", "您有新的排班订单"));
        assertEquals("您有新的排班订单", text(R.id.widget_alert_title));
        assertEquals("确定接收", text(R.id.widget_alert_pos));
        tap(R.id.widget_alert_pos);
        // Accepting type 1010 must open BaseSpecialBusinessActivity with the trip under "Data".
        Intent detail = started(BaseSpecialBusinessActivity.class);
        assertEquals("PO2001", ((Trips) detail.getSerializableExtra("Data")).getPOID());
        // The acceptance is checked on the server too: the seeded first trip becomes Confirmed.
        assertEquals("Confirmed", StandIn.state().getAsJsonArray("trips").get(0).getAsJsonObject().get("OrderStatus").getAsString());
        // Both refresh tags fire for the message, task before list.
        assertEquals(Arrays.asList("task 1010", "list 1010"), refreshes);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offDutyTheDriverCanNeitherAcceptNorView() {
        AppUtils.getInstance().setDriverState(1);
        DialogActivity screen = open(message(1400, "PO1002", "即时单"));
        tap(R.id.widget_alert_pos);
        // Off duty, accepting type 1400 only toasts and closes the screen.
        assertEquals("上线才能接单", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        open(message(1260, "PO1002", "乘客修改了上车时间"));
        // Type 1260 offers look_over instead of accept.
        assertEquals(app.getString(R.string.look_over), text(R.id.widget_alert_pos));
        tap(R.id.widget_alert_pos);
        assertEquals("上线才能查看", ShadowToast.getTextOfLatestToast());
        // Neither the accept nor the detail endpoint may be called.
        assertEquals(0, StandIn.requestsTo("/api/PickupOrders/DriverAcceptOrder").size());
        assertEquals(0, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
    }

    @Test
    public void hintsRefreshTheTaskScreensAndQueuedMessagesFollowInTurn() {
        AppUtils.getInstance().setDriverState(2);
        DialogActivity screen = open(message(1210, "PO2001", "乘客取消了订单"));
        // Posted while the 1210 dialog is still up, so both messages wait behind it.
        EventBus.getDefault().post(message(1290, "PO1001", "乘客修改了上车时间"), "super_dialog");
        // After the 1290 is answered the screen finishes, so the 1600 shows no dialog of its own.
        EventBus.getDefault().post(message(1600, "PO1001", "不弹框"), "super_dialog");
        assertEquals("乘客取消了订单", text(R.id.widget_alert_msg));
        tap(R.id.widget_alert_pos);
        assertEquals(Arrays.asList("task 1210", "list 1210"), refreshes);

        // the queued 1290 follows; a tap beside it does not close the screen while it is unanswered
        assertEquals("乘客修改了上车时间", text(R.id.widget_alert_msg));
        // A tap on ll_dialog, outside the dialog's buttons, must leave the screen open.
        AppDriver.click(screen.findViewById(R.id.ll_dialog));
        assertFalse(screen.isFinishing());
        tap(R.id.widget_alert_pos);
        Intent detail = started(CarpoolDetailActivity.class);
        // JUMP_FROM tells the detail screen it was opened from a push; the default of 0 would fail
        // the check.
        assertEquals(DialogActivity.GETUI_JUMPFROM, detail.getIntExtra("JUMP_FROM", 0));
        assertEquals("PO1001", ((Trips) detail.getSerializableExtra("Data")).getPOID());
        // the last screen of the app closes onto the splash screen
        assertTrue(screen.isFinishing());
        started(SplashActivity.class);
    }

    @Test
    public void aSignOnElsewhereLogsOutAndASystemAssignmentShowsTheOrder() {
        open(message(1000, "", "账号在其他设备登录"));
        // Type 1000 clears the stored login as soon as the message opens, before any tap.
        assertNull(DataCachingHelper.getInstance().getLoginData());
        assertEquals(app.getString(R.string.single_sign_on_exit_login), text(R.id.widget_alert_msg));
        tap(R.id.widget_alert_pos);
        started(LoginActivity.class);

        // Stored again, since the 1000 cleared it.
        AppDriver.storeLogin();
        DialogActivity screen = open(message(1300, "PO2005", "系统为您派单"));
        // The system assignment dialog fills in after it loads, so the test waits for tv_confirm
        // before reading it.
        AppDriver.waitUntil("the assigned order", () -> text(R.id.tv_confirm) != null);
        Dialog assigned = ShadowDialog.getLatestDialog();
        assertEquals("天府广场", text(R.id.tv_start_address));
        assertEquals("成都天府国际机场T1航站楼", text(R.id.tv_end_address));
        assertEquals(app.getString(R.string.car_special), text(R.id.tv_service_type));
        // While the dialog shows, the order is kept under "system_reassign_order"; confirming must
        // remove it.
        assertTrue(DataHelper.getInstance().getStringSF("system_reassign_order").contains("天府广场"));
        tap(R.id.tv_confirm);
        assertFalse(assigned.isShowing());
        assertNull(DataHelper.getInstance().getStringSF("system_reassign_order"));
        assertEquals(Arrays.asList("task 1300", "list 1300"), refreshes);
        assertTrue(screen.isFinishing());
    }
}
