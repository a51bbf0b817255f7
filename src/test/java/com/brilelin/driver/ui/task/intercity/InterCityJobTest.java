/*
 * Exercises the driver's cross-city order screens under Robolectric. The server is started once
 * per class by StandIn.ensureRunning, and a fresh login happens before each test. The list test
 * reads row ids straight from the adapter through shown and reads the QR dialog's route through
 * qrRoute. It then checks row taps, deletion and the create button. The creation test fills the
 * form by running the city picker as its own activity and handing its result back through
 * chooseCity, then checks the validation toasts, the request body and the server state.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.intercity.createintercityorder.CreateInterCityOrderActivity;
import com.brilelin.driver.ui.task.intercity.createintercityorder.SelectCityActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's own cross-city orders: list, QR code, detail, delete, and creating one with chosen cities. */
@RunWith(RobolectricTestRunner.class)
public class InterCityJobTest {

    /**
     * Runs once before any test in the class, so the server is up before the first login.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    /**
     * Runs before every test, so each screen opens in a logged-in session.
     */
    @Before
    public void login() {
        TaskScreens.loggedIn();
    }

    /**
     * Casts the adapter to BaseQuickAdapter and each item to InterCityOrderResponse, so the result
     * follows the adapter's data order rather than what is scrolled into view.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) ids.add(((InterCityOrderResponse) o).getPOID());
        return ids;
    }

    /**
     * Reads the most recent dialog Robolectric recorded, so it must be called right after the QR
     * dialog has opened.
     */
    private static String qrRoute() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.widget_qr_route)).getText().toString();
    }

    @Test
    public void listShowsEachOrdersQrCodeDetailAndDeletes() {
        InterCityActivity screen = TaskScreens.open(InterCityActivity.class, new Intent(RuntimeEnvironment.getApplication(), InterCityActivity.class));
        TaskScreens.awaitReplies();
        RecyclerView list = screen.findViewById(R.id.rcv_task_list);
        // Later steps address rows by this order: row 0 is CS100001 and row 1 is PO3002.
        assertEquals("[CS100001, PO3002]", shown(list).toString());

        AppDriver.click(TaskScreens.row(list, 0).findViewById(R.id.iv_qrcode));
        TaskScreens.awaitReplies();
        // The QR info request carries POID as a query parameter, and the dialog joins origin and
        // destination with an arrow.
        assertEquals("CS100001", StandIn.requestsTo("/api/CrossShareCarOrder/GetCrossShareCarInfo").get(0).getAsJsonObject("query").get("POID").getAsString());
        assertEquals("成都 → 重庆", qrRoute());
        // Closes the QR dialog so the next dialog read sees the delete prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_qr_close).performClick();

        // an order nobody joined yet opens nothing; one with passengers opens its trip
        AppDriver.click(TaskScreens.row(list, 0));
        // CS100001 has no passengers, so tapping it must send no detail request; the count is read
        // without waiting for replies.
        assertEquals(0, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        AppDriver.click(TaskScreens.row(list, 1));
        TaskScreens.awaitReplies();
        Intent detail = AppDriver.nextStartedActivity();
        assertEquals(interCityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole trip as a serializable Trips extra under "Data".
        assertEquals("PO3002", ((Trips) detail.getSerializableExtra("Data")).getPOID());

        AppDriver.click(TaskScreens.row(list, 0).findViewById(R.id.iv_delete));
        assertEquals("是否删除此订单？", TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        // Unlike the QR request, the delete carries POID in the request body.
        assertEquals("CS100001", TaskScreens.body(StandIn.requestsTo("/api/CrossShareCarOrder/DeleteCrossShareCar").get(0)).get("POID").getAsString());
        // The deleted row leaves the adapter after the reply, leaving only PO3002.
        assertEquals("[PO3002]", shown(list).toString());

        AppDriver.click(screen.findViewById(R.id.tv_create_new_trip));
        // Only the started intent is checked; the create screen is not run here.
        assertEquals(CreateInterCityOrderActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
    }

    /** Picks a city on the screen the field starts, and hands the result back as Android does. */
    private void chooseCity(CreateInterCityOrderActivity screen, int field, String search, String city) {
        AppDriver.click(screen.findViewById(field));
        Intent asked = AppDriver.nextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), asked.getComponent().getClassName());
        // Builds the picker from the exact intent the form started, so whatever extras the form
        // put in reach the picker.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, asked).setup().get();
        ((EditText) select.findViewById(R.id.edt_city_search)).setText(search);
        RecyclerView cities = select.findViewById(R.id.rv_city);
        // The search text must narrow the list to one city, for example "成" leaves only 成都.
        assertEquals(1, cities.getAdapter().getItemCount());
        AppDriver.click(TaskScreens.row(cities, 0));
        assertTrue(select.isFinishing());
        // Tapping the only row must finish the picker with RESULT_OK and the city name under
        // "city".
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(city, shadowOf(select).getResultIntent().getStringExtra("city"));
        // Delivers the picker's result to the form as a return from the started intent, which is
        // how the form's field gets filled.
        shadowOf(screen).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void creatingAnOrderNeedsBothCitiesAndATime() {
        CreateInterCityOrderActivity screen = TaskScreens.open(CreateInterCityOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateInterCityOrderActivity.class));
        AppDriver.click(screen.findViewById(R.id.create_qrcode));
        // With no start city chosen, create only shows the input_start toast.
        assertEquals(screen.getString(R.string.input_start), ShadowToast.getTextOfLatestToast());

        chooseCity(screen, R.id.input_start, "成", "成都");
        chooseCity(screen, R.id.input_end, "绵", "绵阳");
        AppDriver.click(screen.findViewById(R.id.create_qrcode));
        // With both cities set but no time, the next check fails on the time.
        assertEquals(screen.getString(R.string.select_time), ShadowToast.getTextOfLatestToast());

        // the first time the picker offers: the next ten minutes from now
        long now = System.currentTimeMillis();
        AppDriver.click(screen.findViewById(R.id.input_time));
        // Confirms the picker unchanged, so its default time is what gets sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tw_confirm).performClick();
        // Lets posted or delayed work from the confirm run on the main looper before the next
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppDriver.click(screen.findViewById(R.id.create_qrcode));
        TaskScreens.awaitReplies();

        JsonObject sent = TaskScreens.body(StandIn.requestsTo("/api/CrossShareCarOrder/CreatePickupOrder").get(0));
        assertEquals("成都", sent.get("OriginCityName").getAsString());
        assertEquals("绵阳", sent.get("DestCityName").getAsString());
        long depart = sent.get("DepartTime").getAsLong();
        // Accepts a departure from one minute before the test's now up to ten minutes after; with
        // now = 1,000,000 the range is 940,001 to 1,600,000. The message prints both values on
        // failure.
        assertTrue(depart + " vs " + now, depart > now - 60000 && depart <= now + 10 * 60000);
        assertEquals("成都 → 绵阳", qrRoute());
        // The created order is expected as the last entry of the server's crossShares array.
        JsonArray shares = StandIn.state().getAsJsonArray("crossShares");
        assertEquals("绵阳", shares.get(shares.size() - 1).getAsJsonObject().get("DestCityName").getAsString());
        // its id is new: no seeded order has it
        String poid = shares.get(shares.size() - 1).getAsJsonObject().get("POID").getAsString();
        // Compares against every earlier entry, so a reused POID fails.
        for (int i = 0; i < shares.size() - 1; i++) {
            assertNotEquals(poid, shares.get(i).getAsJsonObject().get("POID").getAsString());
        }
        // the form is cleared for the next order
        AppDriver.click(screen.findViewById(R.id.create_qrcode));
        assertEquals(screen.getString(R.string.input_start), ShadowToast.getTextOfLatestToast());
    }
}
