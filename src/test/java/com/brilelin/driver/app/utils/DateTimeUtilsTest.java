/*
 * Checks DateTimeUtils against the JVM clock and default time zone by building expected texts with
 * SimpleDateFormat and Calendar, never with fixed strings for relative days. Day labels come from
 * the app's string resources through Robolectric, so each test follows whatever the resources
 * hold. One shared singleton instance serves every test, and the static helpers build timestamps
 * relative to now or parse fixed texts. The tests cover day labels, parsing and formatting with
 * the class's pattern constants, month stepping with Calendar overflow, and the
 * least-common-multiple helper.
 */
package com.brilelin.driver.app.utils;

import com.brilelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Day labels of order times, date parsing and formatting, month stepping and the key part built from a least common multiple. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    /**
     * Obtained once per test object, so any state the singleton keeps is shared with other test
     * classes in the same JVM.
     */
    private final DateTimeUtils dt = DateTimeUtils.getInstance();

    /**
     * Moves by calendar days and then fixes hour and minute, while seconds and milliseconds stay
     * those of now; only the day and the hh:mm text matter to the assertions.
     */
    private static long daysFromNow(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * Reads the label from the Robolectric application, so the expected text is the resource value
     * and not a literal.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Parses in the default time zone, matching how the expected labels are formatted below.
     */
    private static long at(String pattern, String text) throws Exception {
        return new SimpleDateFormat(pattern).parse(text).getTime();
    }

    @Test
    public void orderTimesAreLabelledByDay() throws Exception {
        // Offsets 0, 1, -1 and 2 days get word labels; five days out falls back to a plain
        // yyyy-MM-dd date.
        assertEquals(s(R.string.today), dt.getDayTime(daysFromNow(0, 9, 5)));
        assertEquals(s(R.string.tomorrow), dt.getDayTime(daysFromNow(1, 9, 5)));
        assertEquals(s(R.string.yesterday), dt.getDayTime(daysFromNow(-1, 9, 5)));
        assertEquals(s(R.string.next_day), dt.getDayTime(daysFromNow(2, 9, 5)));
        long far = daysFromNow(5, 9, 5);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(far)), dt.getDayTime(far));

        // The special form appends a space and HH:mm to the word label, while far dates use a
        // month-day pattern with two spaces before the time.
        assertEquals(s(R.string.today) + " 09:05", dt.getSpecialDayTime(daysFromNow(0, 9, 5)));
        assertEquals(s(R.string.next_day) + " 21:30", dt.getSpecialDayTime(daysFromNow(2, 21, 30)));
        assertEquals(s(R.string.yesterday) + " 09:05", dt.getSpecialDayTime(daysFromNow(-1, 9, 5)));
        assertEquals(new SimpleDateFormat("MM月dd日  HH:mm").format(new Date(far)), dt.getSpecialDayTime(far));

        assertEquals(s(R.string.tomorrow), dt.getShareTime(daysFromNow(1, 9, 5)));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(far)), dt.getShareTime(far));
    }

    @Test
    public void datesParseFormatAndCompare() throws Exception {
        long t = at("yyyy-MM-dd HH:mm", "2016-10-15 08:05");
        // Equal to the yyyy-MM-dd HH:mm parse, so DT_002 must carry that pattern.
        assertEquals(t, dt.getDateToTimestamp(DateTimeUtils.DT_002, "2016-10-15 08:05"));
        assertEquals("2016年10月15日", dt.getTimestampToDate(DateTimeUtils.DT_017, t));
        assertEquals("10月15日", dt.getTimestampToDate("MM月dd日", dt.getDateToTimestamp("yyyy-MM-dd", "2016-10-15")));
        // the parser is lenient: month 13 rolls into the next year
        assertEquals(at("yyyy-MM-dd", "2017-01-01"), dt.getDateToTimestamp(DateTimeUtils.DT_003, "2016-13-01"));
        // The ParseException reaches the caller unwrapped, so callers must catch it themselves.
        try {
            dt.getDateToTimestamp(DateTimeUtils.DT_005, "October");
            fail("unparseable text");
        } catch (java.text.ParseException expected) {
            // the caller keeps its old value
        }
        // True when the first date is equal to or earlier than the second, and false only when it
        // is later.
        assertTrue(dt.compareTo(DateTimeUtils.DT_003, "2016-10-15", "2016-10-15"));
        assertTrue(dt.compareTo(DateTimeUtils.DT_003, "2016-10-14", "2016-10-15"));
        assertFalse(dt.compareTo(DateTimeUtils.DT_003, "2016-10-16", "2016-10-15"));
        // The month argument is 1-based, since 10 appears as 10 in the result.
        assertEquals("2016-10-15", dt.getTimes2Date(DateTimeUtils.DT_003, 2016, 10, 15));
        // A leap day with hour and minute formats as given.
        assertEquals("2016-02-29 23:59", dt.getTimes2Date(DateTimeUtils.DT_002, 2016, 2, 29, 23, 59));
        assertEquals(1, dt.timestampToDate(1999));
        assertEquals(-1, dt.timestampToDate(-1500));

        // Noon is used in the expected values so that a daylight-saving shift cannot move the
        // label to another day; the eight-day list starts yesterday, and the seven-day list starts
        // today and ends six days ahead.
        List<String> eight = DateTimeUtils.getEightDate(), seven = DateTimeUtils.getSevenDate();
        SimpleDateFormat label = new SimpleDateFormat("MM月-dd日");
        assertEquals(8, eight.size());
        assertEquals(label.format(new Date(daysFromNow(-1, 12, 0))), eight.get(0));
        assertEquals(7, seven.size());
        assertEquals(label.format(new Date()), seven.get(0));
        assertEquals(label.format(new Date(daysFromNow(6, 12, 0))), seven.get(6));
    }

    @Test
    public void monthsStepAcrossYearsFromTheFirstOfTheMonth() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Three months from November lands in February of the next year, and reduceMonths reverses
        // it.
        assertEquals("2017-02-15", f.format(new Date(dt.addMonths(3, at("yyyy-MM-dd", "2016-11-15")))));
        assertEquals("2016-11-15", f.format(new Date(dt.reduceMonths(3, at("yyyy-MM-dd", "2017-02-15")))));
        // January 31 plus one month asks for February 31, which the lenient Calendar rolls over:
        // 2023 has a 28-day February, so the date moves 3 days into March, and in the leap year
        // 2024 (29 days) it moves 2.
        assertEquals("2023-03-03", f.format(new Date(dt.addMonths(1, at("yyyy-MM-dd", "2023-01-31")))));
        assertEquals("2024-03-02", f.format(new Date(dt.addMonths(1, at("yyyy-MM-dd", "2024-01-31")))));

        // getFirstDayOfMonth must return local midnight of day 1 of the current month.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(dt.getFirstDayOfMonth());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), first.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.MONTH), first.get(Calendar.MONTH));
        assertEquals(1, first.get(Calendar.DAY_OF_MONTH));
        // None of the four fields can be negative, so a zero sum means each of them is zero.
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY) + first.get(Calendar.MINUTE) + first.get(Calendar.SECOND) + first.get(Calendar.MILLISECOND));
    }

    @Test
    public void keyPartIsTheLeastCommonMultiple() {
        // The result is the least common multiple: 4 and 6 give 12, and coprime 5 and 7 give 35.
        assertEquals(6, DateTimeUtils.getTime(3, 6));
        assertEquals(12, DateTimeUtils.getTime(4, 6));
        assertEquals(35, DateTimeUtils.getTime(5, 7));
        // A zero operand yields 0 rather than an error.
        assertEquals(0, DateTimeUtils.getTime(0, 5));
        assertEquals("6", DateTimeUtils.getAppKey2().toString());
    }
}
