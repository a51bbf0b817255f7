/*
 * Robolectric tests of the completed-trip record screen. They give StandIn a JSON list of
 * completed trips under "completedRecords" and open OrderRecordActivity, either directly or
 * through the main screen's my-order entry. They then check two things: the POIDs the list adapter
 * holds, and the last request logged for the completed-list endpoint. That request shows the month
 * or day, page index and page size the screen asked for. The starts map is filled by record while
 * seedRecords builds trips, and tripsOf derives the expected order from it, so seedRecords must
 * run before tripsOf is called.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.widget.numberpicker.DateSelectDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completed trips of this month page by 10, a day picked in the calendar filters them, and a trip opens its track map. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordJobTest {

    /**
     * Formats the calendar's picked day into the "yyyy-MM-dd" text that the request's Date field
     * is compared with; like the patterns in tripsOf, it uses the default locale and time zone.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Start times of the seeded trips, by POID. */
    private final Map<String, Long> starts = new HashMap<>();

    /** Seeded trips starting on the given day (or month, with "yyyy-MM"), newest first, as the server lists them. */
    private List<String> tripsOf(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        List<String> l = new ArrayList<>();
        // Two times match when both format to the same text under the pattern, so "yyyy-MM" groups
        // trips by calendar month and "yyyy-MM-dd" by day.
        for (Map.Entry<String, Long> e : starts.entrySet()) if (f.format(new Date(e.getValue())).equals(f.format(new Date(time)))) l.add(e.getKey());
        // Sorts by start time, latest first, e.g. POM10 at first + 600000 ms comes before POM0 at
        // first.
        l.sort((a, b) -> Long.compare(starts.get(b), starts.get(a)));
        return l;
    }

    @BeforeClass
    public static void server() {
        // Runs once, before every test in the class.
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Each test starts from a reset StandIn and cleared static app state, so seeded records,
        // logged requests and login data from one test don't carry into the next.
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    /**
     * Builds one completed trip and stores its start in starts for tripsOf; every date field gets
     * the same millis, and only serviceType and bookCity vary, so the track-map URL's cityId can
     * be checked per trip.
     */
    private JsonObject record(String poid, long start, int serviceType, String bookCity) {
        starts.put(poid, start);
        JsonObject r = new JsonObject();
        r.addProperty("DriverDID", "D1001");
        r.addProperty("POID", poid);
        r.addProperty("TripType", 1);
        r.addProperty("ServiceType", serviceType);
        for (String k : new String[]{"StartDate", "EndDate", "StartTime", "EndTime", "PickupTime"}) r.addProperty(k, start);
        r.addProperty("CarTypeName", "经济型");
        r.addProperty("SeatNum", 2);
        r.addProperty("FreeSeatNum", 0);
        r.addProperty("PickupAddress", "成都双流国际机场T2航站楼");
        r.addProperty("DestAddress", "天府广场");
        r.addProperty("PaidPrice", 90.0);
        r.addProperty("DriverIncome", 72.0);
        r.addProperty("OrderStatus", "Completed");
        r.addProperty("Status", "Completed");
        r.addProperty("ChildStatus", "Completed");
        r.addProperty("BookCityId", bookCity);
        return r;
    }

    /** 11 trips on the 1st of this month (every other one a special car booked in another city), one now, one last month. */
    private void seedRecords() {
        long first = DateTimeUtils.getInstance().getFirstDayOfMonth();
        JsonArray records = new JsonArray();
        records.add(record("PONOW", System.currentTimeMillis(), 1, "510100"));
        // Even i gives ServiceType 1 booked in 510100, odd i ServiceType 2 in 500100; trip i
        // starts i minutes after first, e.g. POM3 at first + 180000 ms.
        for (int i = 0; i < 11; i++) records.add(i % 2 == 0 ? record("POM" + i, first + i * 60000L, 1, "510100") : record("POM" + i, first + i * 60000L, 2, "500100"));
        // One day (86400000 ms) before the month's first millisecond.
        records.add(record("POPREV", first - 86400000L, 1, "510100"));
        // All 13 trips go to StandIn as one JSON string under "completedRecords".
        StandIn.set("completedRecords", records.toString());
    }

    /**
     * Lists the adapter's POIDs in adapter order; each item is cast to OrderRecordResponse.Items,
     * so another item type would throw ClassCastException.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> poids = new ArrayList<>();
        OrderRecordAdapter adapter = (OrderRecordAdapter) list.getAdapter();
        for (Object o : adapter.getData()) poids.add(((com.brilelin.driver.model.entity.response.OrderRecordResponse.Items) o).getPOID());
        return poids;
    }

    private static JsonObject lastRequest() {
        // With no request logged yet, l.get(-1) throws IndexOutOfBoundsException.
        List<JsonObject> l = StandIn.requestsTo("/api/driverorder/GetDriverCompletedList");
        // The logged request carries its body as a string, which is parsed here into a JSON
        // object.
        return JsonParser.parseString(l.get(l.size() - 1).get("body").getAsString()).getAsJsonObject();
    }

    @Test
    public void anEmptyMonthShowsTheEmptyPage() {
        AppDriver.storeLogin();
        StandIn.set("completedRecords", "[]");
        OrderRecordActivity screen = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        // The empty-page text is waited for; after that the adapter must hold no trips at all.
        AppDriver.waitUntil("the empty page", () -> AppDriver.visibleTexts(screen).contains(screen.getString(R.string.no_order_record)));
        assertTrue(shown(screen.findViewById(R.id.rv_order_record)).isEmpty());
    }

    @Test
    public void pagesFiltersByDayAndOpensTheTrackMap() {
        AppDriver.storeLogin();
        seedRecords();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.ti_my_order));
        // The intent the entry started is captured and used to build the screen, because
        // Robolectric does not launch started activities by itself.
        Intent open = AppDriver.nextStartedActivity(OrderRecordActivity.class);
        assertNotNull(open);
        OrderRecordActivity screen = Robolectric.buildActivity(OrderRecordActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_order_record);

        // Of the 12 trips in this month, page 1 shows 10, matching the PageSize of 10 checked
        // below.
        AppDriver.waitUntil("page 1", () -> shown(list).size() == 10);
        JsonObject first = lastRequest();
        assertEquals(DateTimeUtils.getInstance().getNowTime("yyyy-MM"), first.get("Month").getAsString());
        // The first load filters by month only, and Date is sent as JSON null.
        assertTrue(first.get("Date").isJsonNull());
        assertEquals(1, first.get("PageIndex").getAsInt());
        assertEquals(10, first.get("PageSize").getAsInt());
        long now = System.currentTimeMillis();
        assertEquals(tripsOf("yyyy-MM", now).subList(0, 10), shown(list));

        // scrolling to the end asks for page 2
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 2 brings the remaining 2, so all 12 of the month are shown, in the same
        // newest-first order.
        AppDriver.waitUntil("page 2", () -> shown(list).size() == 12);
        assertEquals(2, lastRequest().get("PageIndex").getAsInt());
        assertEquals(tripsOf("yyyy-MM", now), shown(list));

        // the calendar opens on the month shown; its day tab, confirmed, picks the 1st
        AppDriver.click(screen.findViewById(R.id.rl_calendar));
        DateSelectDialog calendar = (DateSelectDialog) ShadowDialog.getLatestDialog();
        AppDriver.click(calendar.findViewById(R.id.dateSelectQueryDayBtn));
        AppDriver.click(calendar.findViewById(R.id.dateSelectAgree));
        // The expected list holds every seeded trip whose start falls on the same day as first,
        // newest first.
        Date firstOfMonth = new Date(DateTimeUtils.getInstance().getFirstDayOfMonth());
        List<String> firstDay = tripsOf("yyyy-MM-dd", firstOfMonth.getTime());
        AppDriver.waitUntil("the 1st's trips", () -> shown(list).equals(firstDay));
        // After the day filter the request swaps fields: Date carries the day and Month becomes
        // null, and the header shows the day as MM月dd日.
        assertEquals(DAY.format(firstOfMonth), lastRequest().get("Date").getAsString());
        assertTrue(lastRequest().get("Month").isJsonNull());
        assertTrue(AppDriver.visibleTexts(screen).contains(new SimpleDateFormat("MM月dd日").format(firstOfMonth)));

        // a completed trip opens its track map, in the city it was booked in for a special car
        for (int position = 0; position < 2; position++) {
            list.scrollToPosition(position);
            // Idling the main looper lets the RecyclerView lay out the scrolled row, so
            // findViewHolderForAdapterPosition returns a holder to click.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            AppDriver.click(list.findViewHolderForAdapterPosition(position).itemView);
            String poid = firstDay.get(position);
            String url = AppDriver.nextStartedActivity(TbsWebViewJsActivity.class).getStringExtra(TbsWebViewJsActivity.KEY_URL);
            // The URL is WEB_DOMAIN plus the history-map path, with id set to the POID and code to
            // CD1001; the trailing _= value is not fixed, so only the prefix is compared.
            assertTrue(url, url.startsWith(screen.getString(R.string.WEB_DOMAIN) + "/publicViews/historyMap.html?id=" + poid + "&code=CD1001&_="));
            // A special trip is a POM trip with an odd index, e.g. POM9 gives 9 % 2 == 1, so it
            // expects cityId 500100; PONOW and even indices expect 510100.
            boolean special = poid.startsWith("POM") && Integer.parseInt(poid.substring(3)) % 2 == 1;
            assertTrue(url, url.endsWith(special ? "&cityId=500100" : "&cityId=510100"));
        }
    }
}
