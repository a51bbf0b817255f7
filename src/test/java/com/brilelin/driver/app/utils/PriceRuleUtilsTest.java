/*
 * Checks PriceRuleUtils: the HTML texts for remaining distance and time on the trip map, the fare
 * from a PriceRuleInfo, and the night window. Each fare and night case is built by route(), which
 * fixes one rule with a night window from 21:00 to 23:00 and sets only the pickup time. Every
 * clock time is placed on one fixed day, so only hours and minutes vary. Entities without getters
 * are read through their Gson JSON form, so the field names asserted are the serialized names.
 */
package com.brilelin.driver.app.utils;

import com.brilelin.driver.model.entity.PriceMyInfo;
import com.brilelin.driver.model.entity.PriceRuleInfo;
import com.brilelin.driver.model.entity.TimeRequest;
import com.brilelin.driver.model.entity.response.RouteStateResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Route texts on the trip map (distance, time left) and the fare and night-window rules of PriceRuleUtils. */
public class PriceRuleUtilsTest {

    /**
     * Each text opens a red span for the number, closes it and opens a grey span for the unit, and
     * finally closes that span.
     */
    private static final String RED = "<font color='#D23F36'>", GREY = "</font><font color='#3A3A3A'>";

    /** The value of one field, as the entity would be sent (PriceMyInfo and TimeRequest have no getters). */
    private static JsonElement field(Object entity, String name) {
        // Gson leaves out null fields by default, so a field that was never set comes back as null
        // here.
        return new Gson().toJsonTree(entity).getAsJsonObject().get(name);
    }

    private static long at(String hhmm) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-06-15 " + hhmm).getTime();
    }

    /** Night 21:00-23:00, picked up at the given time. */
    private static RouteStateResponse route(String pickup) throws Exception {
        RouteStateResponse r = new RouteStateResponse();
        PriceRuleInfo rule = new PriceRuleInfo();
        rule.setStartingPrice(10);
        rule.setMilePrice(2);
        rule.setTimePrice(0.5);
        rule.setFarMile(5);
        rule.setFarPrice(1);
        rule.setNightPrice(1);
        // In the worked fares the night distance is charged as kilometres times the night price
        // times this offset.
        rule.setPriceOffset(1.5);
        rule.setNightStartHour(21);
        rule.setNightStartMinute(0);
        rule.setNightEndHour(23);
        rule.setNightEndMinute(0);
        r.setPriceRule(rule);
        r.setActualPickupTime(at(pickup));
        return r;
    }

    @Test
    public void distanceAndTimeTexts() {
        // Below 1000 m the metres are cut to a whole number (999.9 shows 999); from 1000 m up they
        // are shown as kilometres with one decimal (2340 shows 2.3).
        assertEquals(RED + "999" + GREY + "米</font>", PriceRuleUtils.getDistance(999.9));
        assertEquals(RED + "1.0" + GREY + "公里</font>", PriceRuleUtils.getDistance(1000));
        assertEquals(RED + "2.3" + GREY + "公里</font>", PriceRuleUtils.getDistance(2340));
        // Seconds are turned into whole minutes below an hour (59 s gives 0, 3599 s gives 59) and
        // into hours with one decimal from 3600 s up (5400 gives 1.5).
        assertEquals(RED + "0" + GREY + "分钟</font>", PriceRuleUtils.getTime(59));
        assertEquals(RED + "59" + GREY + "分钟</font>", PriceRuleUtils.getTime(3599));
        assertEquals(RED + "1.0" + GREY + "小时</font>", PriceRuleUtils.getTime(3600));
        assertEquals(RED + "1.5" + GREY + "小时</font>", PriceRuleUtils.getTime(5400));
        // 3900 s is 65 minutes, and only the 5 minutes past the full hour are shown.
        assertEquals(RED + "5" + GREY + "分钟</font>", PriceRuleUtils.getMinite(3900));
    }

    @Test
    public void fareAddsTheFarPartOnlyBeyondTheFarMile() throws Exception {
        // 4 km (1 by night), 2.5 min counted as 2: 10 + 4*2 + 2*0.5 + 1*1*1.5
        PriceMyInfo near = PriceRuleUtils.getDistance(route("20:00"), 150000, 3000, 1000);
        // The far part adds nothing here because 4 km does not pass the 5 km far mile.
        assertEquals("20.50", field(near, "Price").getAsString());
        // 10 km > 5: + (10-5)*1, night 2 km: 10 + 20 + 1 + 5 + 3
        assertEquals("39.00", field(PriceRuleUtils.getDistance(route("20:00"), 120000, 8000, 2000), "Price").getAsString());
        RouteStateResponse noRule = new RouteStateResponse();
        // Without a price rule no price is set, so the field is absent from the JSON.
        assertNull(field(PriceRuleUtils.getDistance(noRule, 120000, 8000, 2000), "Price"));
    }

    @Test
    public void nightWindowAndTheNightPartOfATrip() throws Exception {
        RouteStateResponse r = route("20:00");
        // The start is inclusive from 21:00, and 20:59 is still outside; with no rule the result
        // is always false.
        assertTrue(PriceRuleUtils.isNight(r, at("21:30")));
        assertFalse(PriceRuleUtils.isNight(r, at("20:59")));
        assertFalse(PriceRuleUtils.isNight(r, at("10:30")));
        assertFalse(PriceRuleUtils.isNight(new RouteStateResponse(), at("21:30")));
        // The code depends on where the pickup and now fall: pickup before the window with now
        // inside gives 503, both before gives 501, both inside gives 502, and pickup inside with
        // now earlier gives 504.
        assertEquals(503, PriceRuleUtils.isNightStatus(r, at("21:30")));
        assertEquals(501, PriceRuleUtils.isNightStatus(r, at("20:30")));
        assertEquals(502, PriceRuleUtils.isNightStatus(route("21:10"), at("21:30")));
        assertEquals(504, PriceRuleUtils.isNightStatus(route("21:10"), at("20:30")));
        // Keeps the date of the given time and replaces its clock with 21:05.
        assertEquals(at("21:05"), PriceRuleUtils.getTodayThirteenPoint(at("08:00"), 21, 5));

        // {start, end} of the night part, for pickup and now
        String[][] cases = {
                {"20:00", "22:00", "21:00", "22:00"},   // entered the window
                {"20:00", "23:30", "21:00", "23:00"},   // crossed it whole
                {"21:30", "22:30", "21:30", "22:30"},   // picked up inside, still inside
                {"21:30", "23:30", "21:30", "23:00"},   // picked up inside, left it
                {"20:00", "20:30", null, null},         // not yet reached
                {"23:30", "23:45", null, null},         // after the window
        };
        // The night part starts at the later of pickup and 21:00 and ends at the earlier of now
        // and 23:00; when the trip and the window do not overlap, both ends stay 0.
        for (String[] c : cases) {
            TimeRequest part = PriceRuleUtils.getTimeRequest(route(c[0]), at(c[1]));
            // The message names the failing pickup-now pair.
            assertEquals(c[0] + "-" + c[1], c[2] == null ? 0 : at(c[2]), field(part, "StartTime").getAsLong());
            assertEquals(c[0] + "-" + c[1], c[3] == null ? 0 : at(c[3]), field(part, "EndTime").getAsLong());
        }
        TimeRequest none = PriceRuleUtils.getTimeRequest(new RouteStateResponse(), at("22:00"));
        // Without a rule, both times stay 0, so their sum is 0.
        assertEquals(0, field(none, "StartTime").getAsLong() + field(none, "EndTime").getAsLong());
    }
}
