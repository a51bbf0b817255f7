/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar, using the device's default
 * locale and time zone; one lazily built instance is shared. The relative-day labellers format a
 * millisecond timestamp as yyyy-MM-dd and compare it with today, tomorrow, yesterday and the day
 * after tomorrow, formatted the same way. They return a string-resource label or a formatted date.
 * Other helpers convert between timestamps, pattern strings and year-month-day fields, build lists
 * of day labels and do month arithmetic. Each call creates its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.brilelin.driver.app.utils;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.jess.arms.integration.AppManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * Number of day labels getSevenDate produces.
     */
    public static final int WEEKS = 7;
    public static final int HOURS = 24;
    /**
     * Second operand that getAppKey2 passes to getTime.
     */
    public static final int MINITES = 6;

    /**
     * Pattern strings for SimpleDateFormat. Letters inside single quotes, like the T here, are
     * literal text, as are the Chinese characters and the slashes in later patterns.
     */
    public static final String DT_0001 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String DT_001 = "yyyy-MM-dd HH:mm:ss";
    public static final String DT_002 = "yyyy-MM-dd HH:mm";
    public static final String DT_003 = "yyyy-MM-dd";
    public static final String DT_004 = "HH:mm:ss";
    public static final String DT_005 = "yyyy-MM";
    public static final String DT_006 = "MM-dd";
    public static final String DT_007 = "HH:mm";
    public static final String DT_008 = "mm:ss";
    public static final String DT_009 = "yyyy";
    public static final String DT_010 = "MM";
    public static final String DT_011 = "dd";
    public static final String DT_012 = "HH";
    public static final String DT_013 = "mm";
    public static final String DT_014 = "ss";
    public static final String DT_015 = "yyyy年MM月dd日 HH时mm分ss秒";
    public static final String DT_016 = "yyyy年MM月dd日 HH时mm分";
    public static final String DT_017 = "yyyy年MM月dd日";
    public static final String DT_018 = "HH时mm分ss秒";
    public static final String DT_019 = "yyyy年MM月";
    public static final String DT_020 = "MM月dd日";
    public static final String DT_0201 = "MM/dd行程";
    public static final String DT_0202 = "MM/dd";
    public static final String DT_0203 = "MM/dd HH:mm";
    /**
     * Two spaces separate the date from the time.
     */
    public static final String DT_0204 = "MM月dd日  HH:mm";


    public static final String DT_021 = "HH时mm分";
    public static final String DT_022 = "mm分ss秒";
    public static final String DT_023 = "yyyy年";
    public static final String DT_024 = "MM月";
    public static final String DT_025 = "dd日";
    public static final String DT_026 = "HH时";
    public static final String DT_027 = "mm分";
    public static final String DT_028 = "ss秒";

    private static volatile DateTimeUtils dateTimeUtils = null;

    //私有化构造方法
    private DateTimeUtils() {
    }

    /**
     * Same double-checked locking and monitor object as DataSecretHelper.getInstance.
     */
    public static DateTimeUtils getInstance() {
        if (dateTimeUtils == null) {
            synchronized (AppManager.class) {
                if (dateTimeUtils == null) {
                    dateTimeUtils = new DateTimeUtils();
                }
            }
        }
        return dateTimeUtils;
    }

    public String getNowTime(String format) {
        // format is any SimpleDateFormat pattern; the default locale decides the language of names
        // and digits.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date());
    }

    //可仔细根据自己的需求调整显示格式
    public String getDayTime(long date) throws Exception {
        // Labels are chosen by comparing calendar dates as yyyy-MM-dd strings, so the time of day
        // is ignored: any timestamp within today's local date gives the today label. Dates outside
        // the range from yesterday to the day after tomorrow fall back to the yyyy-MM-dd string
        // itself.
        String day;
        if (getInstance().getNowTime(DT_003).equals(getInstance().getTimestampToDate(DT_003,
                date))) {
            day = IronAirApplication.getInstance().getString(R.string.today);
        } else if (
                getInstance().getTomorrow(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.tomorrow);
        } else if (
                getInstance().getYesterday(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.yesterday);
        } else if (
                getInstance().getNextDay(DT_003, 2).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.next_day);
        } else {
            day = getInstance().getTimestampToDate(DT_003, date);
        }
        return day;
    }

    //可仔细根据自己的需求调整显示格式
    public String getSpecialDayTime(long date) throws Exception {
        // Same day matching as getDayTime, with the HH:mm time appended after a space. Other days
        // use DT_0204: month, day, two spaces and HH:mm.
        String day;
        if (getInstance().getNowTime(DT_003).equals(getInstance().getTimestampToDate(DT_003,
                date))) {
            day = IronAirApplication.getInstance().getString(R.string.today) + " " + getInstance().getTimestampToDate(DT_007, date);
        } else if (
                getInstance().getTomorrow(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.tomorrow) + " " + getInstance().getTimestampToDate(DT_007, date);
        } else if (getInstance().getNextDay(DT_003, 2).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.next_day) + " " + getInstance().getTimestampToDate(DT_007, date);
        } else if (
                getInstance().getYesterday(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.yesterday) + " " + getInstance().getTimestampToDate(DT_007, date);
        } else {
            day = getInstance().getTimestampToDate(DT_0204, date);
        }
        return day;
    }


    //可仔细根据自己的需求调整显示格式
    public String getShareTime(long date) throws Exception {
        // The four candidate dates are distinct, so testing next_day before yesterday picks the
        // same label as getDayTime's order. The fallback DT_020 shows month and day without the
        // year.
        String day;
        if (getInstance().getNowTime(DT_003).equals(getInstance().getTimestampToDate(DT_003,
                date))) {
            day = IronAirApplication.getInstance().getString(R.string.today);
        } else if (
                getInstance().getTomorrow(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.tomorrow);
        }


        else if (
                getInstance().getNextDay(DT_003, 2).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.next_day);
        }
        else if (
                getInstance().getYesterday(DT_003).equals(getInstance().getTimestampToDate(DT_003, date))) {
            day = IronAirApplication.getInstance().getString(R.string.yesterday);
        }

        else {
            day = getInstance().getTimestampToDate(DT_020, date);
        }
        return day;
    }


    /**
     * 得到当前时间的前一天
     */
    public String getYesterday(String format) {
        // Calendar.add rolls across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        Calendar ca = Calendar.getInstance();//得到当前日历
        ca.setTime(new Date());//把当前时间赋给日历
        ca.add(Calendar.DAY_OF_MONTH, -1);//设置为前一天
        Date lastMonth = ca.getTime(); //结果
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());//输入想要的格式
        return sdf.format(lastMonth);
    }

    public String getTomorrow(String format) {
        Calendar ca = Calendar.getInstance();//得到当前日历
        ca.setTime(new Date());//把当前时间赋给日历
        ca.add(Calendar.DAY_OF_MONTH, 1);//设置为后一天
        Date lastMonth = ca.getTime(); //结果
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());//输入想要的格式
        return sdf.format(lastMonth);
    }

    /**
     * i may be negative: getNextDay(format, 1) matches getTomorrow, and -1 matches getYesterday.
     */
    public String getNextDay(String format, int i) {
        Calendar ca = Calendar.getInstance();//得到当前日历
        ca.setTime(new Date());//把当前时间赋给日历
        ca.add(Calendar.DAY_OF_MONTH, i);//往后推i天
        Date lastMonth = ca.getTime(); //结果
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());//输入想要的格式
        return sdf.format(lastMonth);
    }

    /**
     * 得到8天日期（从昨天起）
     */
    public static List<String> getEightDate() {

        List<String> list = new ArrayList<>();
        // Offsets run from -1 to 6, giving yesterday followed by the next seven days: eight labels
        // in MM月-dd日 form.
        for (int i = 0; i < 8; i++) {
            Date date = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(calendar.DATE, i - 1);//整数往后推,负数往前移动
            date = calendar.getTime();
            // The one-argument constructor uses the default locale implicitly.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月-dd日");
            String dateString = formatter.format(date);
            list.add(dateString);
        }
        return list;
    }

    /**
     * 得到7天日期（从今天起）
     */
    public static List<String> getSevenDate() {



        List<String> list = new ArrayList<>();
        // Offsets run from 0 to WEEKS - 1: today plus the six following days.
        for (int i = 0; i < WEEKS; i++) {
            Date date = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(calendar.DATE, i);//整数往后推,负数往前移动
            date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM月-dd日");
            String dateString = formatter.format(date);
            list.add(dateString);
        }
        return list;
    }


    /**
     * 获取系统当前时间戳
     *
     * @throws Exception
     */
    public long getNowTime(long add, long sub) throws Exception {
        // Shifts the current epoch milliseconds: add 60000 with sub 0 gives one minute from now.
        return System.currentTimeMillis() + add - sub;
    }

    /**
     * 字符串(model 为指定时间格式)转long型
     *
     * @param date  yyyyMMddHHmmssSSS
     * @param model yyyyMMdd/yyyy-MM/ss
     * @throws Exception
     */
    public long getDateToTimestamp(String model, String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(model, Locale.getDefault());
        // parse reads from the start of date in the default time zone and throws ParseException
        // when that start does not fit model.
        long lcc = sdf.parse(date).getTime();
        return lcc;
    }

    /**
     * 毫秒时间戳转秒
     *
     * @param s
     * @return
     */
    public long timestampToDate(long s) {
        String res;// 定义返回值
        // Integer division truncates toward zero: 1999 ms gives 1 s and -1500 ms gives -1 s. The
        // String round trip leaves the number unchanged.
        res = String.valueOf(s / 1000);
        long timeStampSec = Long.valueOf(res);
        return timeStampSec;
    }

    /**
     * 时间戳转换为字符串
     *
     * @param model     转换的日期格式
     * @param timestamp 时间（毫秒）
     * @return 转换后的日期字符串
     */
    public String getTimestampToDate(String model, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(model, Locale.getDefault());
        // Passing a long works because DateFormat.format(Object) accepts a Number as epoch
        // milliseconds.
        return sdf.format(timestamp);
    }

    /**
     * 日期比较
     *
     * @param model     时间格式
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    public boolean compareTo(String model, String startTime, String endTime) throws Exception {
        // Both strings are parsed with the same pattern. Equal instants return true, and a parse
        // failure in either one propagates.
        return getDateToTimestamp(model, startTime) <= getDateToTimestamp(model, endTime);
    }

    /**
     * 把年月日转换成时间
     *
     * @param year  2016
     * @param month 10
     * @param day   15
     * @return "2016-10-15"
     * @throws Exception
     */
    public String getTimes2Date(String model, int year, int month, int day) throws Exception {
        // The time of day defaults to 00:00:00.
        return getTimes2Date(model, year, month, day, 0, 0);
    }

    /**
     * 把年月日时分转换成时间
     *
     * @throws Exception
     */
    public String getTimes2Date(String model, int year, int month, int day, int hourOfDay, int minute) throws Exception {
        return getTimes2Date(model, year, month, day, hourOfDay, minute, 0);
    }

    /**
     * 把年月日时分秒转换成时间
     *
     * @throws Exception
     */
    public String getTimes2Date(String model, int year, int month, int day, int hourOfDay, int minute, int second) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here but Calendar months are 0-based, so month 10 becomes 9, October.
        // Milliseconds keep the current clock value because set does not touch that field.
        calendar.set(year, month - 1, day, hourOfDay, minute, second);
        return getTimes2Date(model, calendar);
    }

    /**
     * 根据日历获取指定格式and时区时间
     */
    public String getTimes2Date(String model, Calendar calendar) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(model, Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取指定格式时间
     *
     * @param date   "181208"
     * @param format "yyMMdd"
     **/
    public Date getTimes2Date(String format, String date) throws Exception {
        Date times = new Date();
        // Parses with the default locale and time zone; a ParseException reaches the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        times = dateFormat.parse(date);
        return times;
    }

    /**
     * 增加月份
     *
     * @param months
     * @param times  UTC时间
     */
    public long addMonths(int months, long times) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(times);
        // A lenient Calendar carries an out-of-range month into the year, so month index 11 plus 2
        // becomes index 1 of the next year. Unlike add, set does not clamp the day, so a 31st
        // moved into a 30-day month spills over to the 1st of the month after.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + months);// c.get(Calendar.MONTH)得到的是从零起始的数字
        return c.getTimeInMillis();
    }

    /**
     * 减少月份
     *
     * @param months
     * @param times  UTC时间
     */
    public long reduceMonths(int months, long times) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(times);
        // Negative month values wrap back into earlier years the same way: index 1 minus 3 gives
        // -2, which becomes November of the previous year.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - months);// c.get(Calendar.MONTH)得到的是从零起始的数字
        return c.getTimeInMillis();
    }

    /**
     * 获取当月1号零点
     *
     * @return UTC时间
     */
    public long getFirstDayOfMonth() {
        Calendar gregorianCalendar = Calendar.getInstance();
        gregorianCalendar.setTime(new Date());
        // Day, hour, minute, second and millisecond are all reset, giving local midnight on the
        // 1st in the default time zone.
        gregorianCalendar.set(Calendar.DATE,1);//设置为当前月的1号
//        重置时分秒
        gregorianCalendar.set(Calendar.HOUR_OF_DAY,0);
        gregorianCalendar.set(Calendar.SECOND,0);
        gregorianCalendar.set(Calendar.MINUTE,0);
        gregorianCalendar.set(Calendar.MILLISECOND,0);
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * 由3和MINITES的最小公倍数组成的字符串
     */
    public static StringBuffer getAppKey2() {
        StringBuffer sb = new StringBuffer();
        // getTime(3, 6) finds 6, so the buffer holds the text 6.
        sb.append(getTime(3, MINITES));
        return sb;
    }

    /**
     * 求两数的最小公倍数
     */
    public static int getTime(int x, int y) {
        // Linear search for the least common multiple: for 4 and 6, i = 12 is the first value
        // divisible by both. When x * y is below 1 the loop never runs and x * y itself is
        // returned, for example 0 when an argument is 0.
        for (int i = 1; i <= x * y; i++) {
            if (i % x == 0 && i % y == 0) {
                return i;
            }
        }
        return (x * y);
    }


    public String getDateFromString(String time, int days) {
        return null;
    }
}
