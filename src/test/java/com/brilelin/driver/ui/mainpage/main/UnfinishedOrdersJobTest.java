/*
 * Tests the unfinished-orders list reached from the main page's "more orders". MainActivity groups
 * open trips under day headers in one RecyclerView and shows pending orders as cards in another.
 * Before each test the seed trips get start dates today and tomorrow, and LoginState is set to 2.
 * openList then opens the main page, taps "more orders", builds the screen it starts and waits
 * until both lists have loaded. The tests confirm a pending card and follow it to its detail
 * screen, confirm one the server has meanwhile cancelled and watch the reload, and tap a card of
 * each kind to check its screen.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.index.IndexScreen;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The unfinished-orders list, opened from the dashboard's "more orders". */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedOrdersJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        StandIn.set("drivers.0.LoginState", "2");
        // the open trips on two days: three today, four tomorrow
        String[] today = {"PO1001", "PO1003", "PO2003"}, tomorrow = {"PO2002", "PO3001", "PO3002", "PO2005"};
        // Trip i gets hour 9 + i, so today's three start at 9, 10 and 11 and tomorrow's four at 9
        // to 12, which fixes their order within each day; the value is written as a bare JSON
        // number of milliseconds.
        for (int i = 0; i < today.length; i++) IndexScreen.setTrip(today[i], "StartDate", String.valueOf(at(0, 9 + i)));
        for (int i = 0; i < tomorrow.length; i++) IndexScreen.setTrip(tomorrow[i], "StartDate", String.valueOf(at(1, 9 + i)));
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    /**
     * Milliseconds of the given hour on the day `days` after today. Seconds and milliseconds keep
     * the current clock's values, so at(1, 10) is tomorrow at 10:00 plus the current seconds.
     */
    private static long at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    /** Opens the list as the dashboard's "more orders" does, and waits for its load. */
    private static MainActivity openList() {
        IndexActivity index = IndexScreen.open();
        // The link is waited for before it is tapped.
        AppDriver.waitUntil("more orders", () -> IndexScreen.visible(index, R.id.tv_more_order));
        AppDriver.click(index.findViewById(R.id.tv_more_order));
        Intent more = IndexScreen.nextScreen();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        // The started intent is only recorded; openScreen builds the activity from it.
        MainActivity list = (MainActivity) IndexScreen.openScreen(more);
        // Loaded means two day groups in the task list and two pending cards.
        AppDriver.waitUntil("the list", () -> days(list).size() == 2 && cards(list).getItemCount() == 2);
        return list;
    }

    private static BaseQuickAdapter<?, ?> adapter(MainActivity list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_task)).getAdapter();
    }

    /** The POIDs under each day header, in order. */
    private static List<List<String>> days(MainActivity list) {
        // Each TaskUnfinishedEntity header opens a new group and each Trips item joins the latest
        // one, so the data must start with a header.
        List<List<String>> days = new ArrayList<>();
        for (Object item : adapter(list).getData()) {
            if (item instanceof TaskUnfinishedEntity) days.add(new ArrayList<>());
            else days.get(days.size() - 1).add(((Trips) item).getPOID());
        }
        return days;
    }

    private static BaseQuickAdapter<?, ?> cards(MainActivity list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_appoint_order)).getAdapter();
    }

    private static void confirmFirstCard(MainActivity list) {
        // Only child 0 of the card list is tapped, so the first card must be laid out.
        RecyclerView header = list.findViewById(R.id.rv_appoint_order);
        AppDriver.click(header.getChildAt(0).findViewById(R.id.tv_confirm));
        // The dialog's message identifies it as the confirm dialog before its positive button is
        // tapped.
        assertEquals(list.getString(R.string.special_confirm), IndexScreen.dialogMessage());
        IndexScreen.confirm();
    }

    @Test
    public void theListShowsOrdersByDayAndConfirmingAPendingOneOpensIt() {
        MainActivity list = openList();
        // Today's group precedes tomorrow's, each in start-hour order.
        assertEquals(Arrays.asList(Arrays.asList("PO1001", "PO1003", "PO2003"), Arrays.asList("PO2002", "PO3001", "PO3002", "PO2005")), days(list));
        // The pending cards are PO1002 then PO2001.
        assertEquals("PO1002", ((Trips) cards(list).getData().get(0)).getPOID());
        assertEquals("PO2001", ((Trips) cards(list).getData().get(1)).getPOID());
        RecyclerView header = list.findViewById(R.id.rv_appoint_order);
        // Distance is shown with one decimal and a km suffix.
        assertEquals("30.0km", ((TextView) header.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());

        confirmFirstCard(list);
        Intent detail = IndexScreen.nextScreen();
        // The accept request carries the poid as a query parameter, and the server marks the trip
        // Confirmed.
        assertEquals("PO1002", StandIn.requestsTo("/api/PickupOrders/DriverAcceptOrder").get(0).getAsJsonObject("query").get("poid").getAsString());
        assertEquals("Confirmed", IndexScreen.trip("PO1002").get("OrderStatus").getAsString());
        assertEquals(CarpoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PO1002", ((Trips) detail.getSerializableExtra("Data")).getPOID());
        // Building the detail screen checks that it opens with this intent.
        IndexScreen.openScreen(detail);
    }

    @Test
    public void aPendingOrderGoneMeanwhileShowsTheServersWordAndReloads() {
        MainActivity list = openList();
        // The server cancels the trip between listing and confirming.
        IndexScreen.setTrip("PO1002", "OrderStatus", "\"Cancel\"");
        confirmFirstCard(list);
        // The server's message replaces the normal flow in a dialog.
        AppDriver.waitUntil("the hint", () -> "该行程已取消".equals(IndexScreen.dialogMessage()));
        IndexScreen.confirm();
        // Confirming that dialog reloads the cards, leaving only PO2001.
        AppDriver.waitUntil("the reload", () -> cards(list).getItemCount() == 1);
        assertEquals("PO2001", ((Trips) cards(list).getData().get(0)).getPOID());
        // Two calls: the first load and the reload.
        assertEquals(2, StandIn.requestsTo("/api/driverorder/GetDriverPickOrder").size());
    }

    @Test
    public void aCardOpensTheDetailScreenOfItsKind() {
        MainActivity list = openList();
        // Each trip kind opens its own detail screen, some with a POID string extra, others with a
        // Trips object.
        assertEquals(CarpoolDetailActivity.class.getName(), open(list, "PO1001").getComponent().getClassName());
        assertEquals(BaseSpecialBusinessActivity.class.getName(), open(list, "PO2002").getComponent().getClassName());
        Intent carpool = open(list, "PO3001");
        assertEquals(InterCiryCarpoolActivity.class.getName(), carpool.getComponent().getClassName());
        assertEquals("PO3001", carpool.getStringExtra("POID"));
        Intent crossCity = open(list, "PO3002");
        assertEquals(interCityDetailActivity.class.getName(), crossCity.getComponent().getClassName());
        assertEquals("PO3002", ((Trips) crossCity.getSerializableExtra("Data")).getPOID());
    }

    /** Taps the card of this trip and returns the screen it starts. */
    private static Intent open(MainActivity list, String poid) {
        RecyclerView rv = list.findViewById(R.id.rv_task);
        List<?> data = adapter(list).getData();
        // The last matching trip wins, and position stays -1 if none matches.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            // Adapter positions include the header views, so with one header, data index 4 is
            // position 5.
            if (data.get(i) instanceof Trips && poid.equals(((Trips) data.get(i)).getPOID())) position = i + adapter(list).getHeaderLayoutCount();
        }
        // Scrolling first makes sure a view holder exists at that position.
        rv.scrollToPosition(position);
        // Lets the layout after the scroll run before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tap goes to the card view inside the holder.
        AppDriver.click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_task_unFinished));
        // Returns the next screen the app starts after the tap.
        return IndexScreen.nextScreen();
    }
}
