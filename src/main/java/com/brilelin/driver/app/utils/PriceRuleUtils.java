/*
 * Fare and night-time helpers for a trip described by a RouteStateResponse, which supplies the
 * pickup time and a PriceRuleInfo. getDistance(RouteStateResponse, …) prices a trip from distances
 * in metres and time in milliseconds. isNight and isNightStatus classify clock times against the
 * rule's daily night window. getTimeRequest turns that window into timestamps anchored on the
 * pickup date, using getTodayThirteenPoint and isNightNew, and clips the trip from pickup to now
 * against it. The formatting methods render seconds and metres as HTML with a coloured number and
 * a unit.
 */
package com.brilelin.driver.app.utils;

import com.brilelin.driver.model.entity.PriceMyInfo;
import com.brilelin.driver.model.entity.PriceRuleInfo;
import com.brilelin.driver.model.entity.TimeRequest;
import com.brilelin.driver.model.entity.response.RouteStateResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PriceRuleUtils {
    //计算按距离,时间里程数
    public static PriceMyInfo getDistance(RouteStateResponse data, long time, double distance, double nightDistance) {
        PriceMyInfo priceInfo = new PriceMyInfo();
        double price = 0d;
        // Without a price rule, the returned PriceMyInfo keeps its price unset. Distances in
        // metres become kilometres by dividing by 1000. time / (1000 * 60) is long division, so
        // partial minutes are dropped; for example, 150,000 ms counts as 2 minutes. By operator
        // precedence, priceOffset multiplies only the night term.
        if (data.getPriceRule() != null) {
            //计价规则
            PriceRuleInfo priceRuleInfo = data.getPriceRule();
            //超过起步价条件
            if ((distance + nightDistance)/(double)1000 > priceRuleInfo.getFarMile()) {
                //远途标准价格
                price = priceRuleInfo.getStartingPrice() +
                        (distance + nightDistance) * priceRuleInfo.getMilePrice() / (double) 1000 +
                        time / (1000 * 60) * priceRuleInfo.getTimePrice() +
                        ((distance + nightDistance)/(double)1000 - priceRuleInfo.getFarMile()) * priceRuleInfo.getFarPrice() +
                        nightDistance / (double) 1000 * priceRuleInfo.getNightPrice()* priceRuleInfo.getPriceOffset();
                // The kilometres beyond farMile are charged farPrice on top of the normal mileage.
                // Example: with farMile 10 and farPrice 1, a 12 km trip adds (12 − 10) × 1 = 2.
                priceInfo.setPrice(PriceUtil.getPrecent(price));
            } else {
                //标准价格
                price = priceRuleInfo.getStartingPrice()+
                        (distance + nightDistance) * priceRuleInfo.getMilePrice() / (double) 1000 +
                        time / (1000 * 60) * priceRuleInfo.getTimePrice() +
                        nightDistance / (double) 1000 * priceRuleInfo.getNightPrice()* priceRuleInfo.getPriceOffset();
                // Example: with startingPrice 10, farMile 10, milePrice 2, 5,000 m by day, no
                // night distance, and 600,000 ms at timePrice 0.5, the price is 10 + 10 + 5 = 25
                // before PriceUtil.getPrecent.
                priceInfo.setPrice(PriceUtil.getPrecent(price));
            }
        }
        return priceInfo;
    }

    //判断是夜间和白天的路程
    public static int isNightStatus(RouteStateResponse data,long currentTime) {
        // Checks the pickup time and currentTime with isNight. Day then day gives 501, day then
        // night gives 503, night then day gives 504, and night then night gives 502.
        int status = 501;
        new ArrayList<>();

        boolean isNightPickTime = isNight(data,data.getActualPickupTime());
        boolean isNightNewTime = isNight(data,currentTime);
        if (isNightPickTime == false) {
            if (isNightNewTime == false) {
                status = 501;
            } else {
                status = 503;
            }
        } else {
            if (isNightNewTime == false) {
                status = 504;
            } else {
                status = 502;
            }
        }
        return status;
    }

    //构造测试价格规则
    public static RouteStateResponse getData() {
        // Builds a sample route whose rule sets a night window from 21:00 to 23:00, with a fixed
        // pickup timestamp.
        RouteStateResponse data = new RouteStateResponse();

        PriceRuleInfo priceRuleInfo = new PriceRuleInfo();
        priceRuleInfo.setNightStartHour(21);
        priceRuleInfo.setNightStartMinute(00);
        priceRuleInfo.setNightEndHour(23);
        priceRuleInfo.setNightEndMinute(00);

        data.setActualPickupTime(1501419000000l);
        data.setPriceRule(priceRuleInfo);
        return data;
    }

    //是否是夜间
    public static boolean isNight(RouteStateResponse data,long  time) {
        // Hours and minutes are combined into a minute of the day before comparing. With no data
        // or no rule the result is false.
        // Example with the getData rule: 21:30 gives true and 20:59 gives false.
        boolean isNight = true;
        //当前计算的时间
        long currentTime = time;
        //当前计算的小时，分钟
        Date currTimeDate = new Date(currentTime);
        // Date.getHours and getMinutes use the default time zone, so night checks follow the
        // device's local clock time.
        int currTimeHour = currTimeDate.getHours();
        int currTimeMinute = currTimeDate.getMinutes();
        //后台时间都转化为小时分钟
        if (data == null || data.getPriceRule() == null) {
            isNight = false;
        } else {
            //开始时间小时分钟
            int nightStartHour = data.getPriceRule().getNightStartHour();
            int nightStartMin = data.getPriceRule().getNightStartMinute();
            //结束时间小时分钟
            int nightEndHour = data.getPriceRule().getNightEndHour();
            int nightEntMin = data.getPriceRule().getNightEndMinute();

            int currMinOfDay = currTimeHour * 60 + currTimeMinute;
            int startMinOfDay = nightStartHour * 60 + nightStartMin;
            int endMinOfDay = nightEndHour * 60 + nightEntMin;

            // Example: for 21:00 to 06:00, a time of 02:15 gives 135, which is below 360, so the
            // result is true.
            if(nightStartHour > nightEndHour){//比如晚上9点到早上6点
                if(currMinOfDay >= startMinOfDay || currMinOfDay < endMinOfDay){
                    isNight = true;
                }else{
                    isNight = false;
                }
            }else{
                // Here the window lies within one day, with the start inclusive and the end
                // exclusive. Equal start and end hours also land in this branch.
                if(currMinOfDay >= startMinOfDay && currMinOfDay < endMinOfDay){
                    isNight = true;
                }else {
                    isNight = false;
                }
            }
        }
        return isNight;

    }

    //时间 s,转化为时间（小时或分钟）
    public static String getTime(long time) {
        // Input is in seconds. Below 3,600 s it shows whole minutes. Otherwise it shows hours with
        // one decimal, built from whole hours plus the fraction of the remaining hour. Example:
        // 5,400 s gives 1 + 0.5, shown as 1.5.
        float myTime = (time % 3600) / (float) 3600;
        DecimalFormat df = new DecimalFormat("0.0");
        if (time / (60) < 60) {
            return getMinite(time);
        } else {
            return "<font color='#D23F36'>" + df.format(time / 3600 + myTime) + "</font><font color='#3A3A3A'>小时</font>";
        }
    }

    public static String getMinite(long secondes) {
        // The modulo drops whole hours, so 3,700 s would show 1 minute; getTime passes only values
        // under 3,600 s. Example: 150 s gives 2.
        long myTime = secondes % 3600;
        return "<font color='#D23F36'>" + myTime / 60 + "</font><font color='#3A3A3A'>分钟</font>";
    }

    //距离 m,转化为距离（km或m）
    public static String getDistance(double distance) {
        String distanceStr = "";
        // Under 1,000 m, the metres are truncated to an integer, so 999.9 gives 999. Otherwise it
        // shows kilometres with one decimal, so 1,260 m gives 1.3.
        if (distance < 1000) {//小于1公里
            int distanceInt = (int) distance;
            distanceStr = "<font color='#D23F36'>" + distanceInt + "</font><font color='#3A3A3A'>米</font>";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            double distanceKm = distance / 1000;
            String distances = df.format(distanceKm);
            distanceStr = "<font color='#D23F36'>" + distances + "</font><font color='#3A3A3A'>公里</font>";
        }
        return distanceStr;
    }

    //获取计算时间结果
    public static TimeRequest getTimeRequest(RouteStateResponse data,long currentTime){
        // Returns the night part of the trip from pickup to currentTime as startTime and endTime
        // timestamps. Both are 0 when there is no rule or no overlap.
        long nightBigTime = 0;
        long startNightTime = 0;
        long endNightTime = 0;
        //当前的时间
        Date currTimeDate = new Date(currentTime);
        //当前的小时分钟
        int currTimeHour = currTimeDate.getHours();
        int currTimeMinute = currTimeDate.getMinutes();

        TimeRequest timeRequest = new TimeRequest();

        //如果计价规则存在
        if (data!=null&&data.getPriceRule() != null) {
            //开始时间小时分钟
            int nightStartHour = data.getPriceRule().getNightStartHour();
            int nightStartMin = data.getPriceRule().getNightStartMinute();
            //结束时间小时分钟
            int nightEndHour = data.getPriceRule().getNightEndHour();
            int nightEntMin = data.getPriceRule().getNightEndMinute();
            // For a window within one day, it is first anchored on the pickup date. If isNightNew
            // finds no overlap there, both ends move one day later (86,400,000 ms).
            if(nightEndHour > nightStartHour){
                startNightTime = getTodayThirteenPoint(data.getActualPickupTime(),nightStartHour,nightStartMin);
                endNightTime = getTodayThirteenPoint(data.getActualPickupTime(),nightEndHour,nightEntMin);
                boolean isNightNewTime = isNightNew(data,startNightTime,endNightTime,currentTime);
                if(isNightNewTime == false){//说明：当前启动时间已经跨天
                    startNightTime = getTodayThirteenPoint(data.getActualPickupTime()+24*60*60*1000,nightStartHour,nightStartMin);
                    endNightTime = getTodayThirteenPoint(data.getActualPickupTime()+24*60*60*1000,nightEndHour,nightEntMin);
                }
            }else{
                // The window crosses midnight, so it starts on the pickup day and ends the next
                // day, or, for a pickup before the end time, starts the day before and ends on the
                // pickup day. Example: 21:00 to 06:00 with pickup on day D gives D 21:00 to D+1 06:00.
                long pickupDayEnd = getTodayThirteenPoint(data.getActualPickupTime(),nightEndHour,nightEntMin);
                if(data.getActualPickupTime() < pickupDayEnd){
                    startNightTime = getTodayThirteenPoint(data.getActualPickupTime()-24*60*60*1000,nightStartHour,nightStartMin);
                    endNightTime = pickupDayEnd;
                }else{
                    startNightTime = getTodayThirteenPoint(data.getActualPickupTime(),nightStartHour,nightStartMin);
                    endNightTime = getTodayThirteenPoint(data.getActualPickupTime()+24*60*60*1000,nightEndHour,nightEntMin);
                }
            }
            //场景2：开始小于当前时间，包含启动时间
            if(data.getActualPickupTime() > startNightTime && currentTime < endNightTime){
                // The pickup is inside the window and the trip still is, so the night part runs
                // from pickup to now. Example: window 21:00–23:00, pickup 21:30 and now 22:10 give
                // 21:30 to 22:10.
                startNightTime = data.getActualPickupTime();
                nightBigTime = currentTime;

            }else if(data.getActualPickupTime() > startNightTime && data.getActualPickupTime() < endNightTime && currentTime > endNightTime){
                // The pickup is inside the window but now is past its end, so the night part stops
                // at the window end.
                startNightTime = data.getActualPickupTime();
                nightBigTime = endNightTime;

            }else if(data.getActualPickupTime() > startNightTime && data.getActualPickupTime() > endNightTime)
            {
                // The pickup is after the window ends, so there is no night part.
                startNightTime = 0;
                nightBigTime = 0;
            }
            else if(data.getActualPickupTime() < startNightTime && currentTime <= startNightTime){
                // The trip has not yet reached the window start, so there is no night part.
                startNightTime = 0;
                nightBigTime = 0;
            //场景6：开始早于当前时间，结束晚于当前时间
             }else if(data.getActualPickupTime() < startNightTime && currentTime > startNightTime && currentTime <endNightTime){
                // The pickup is before the window and now is inside it, so the night part runs
                // from the window start to now. Example: window 21:00–23:00, pickup 20:00 and now
                // 22:15 give 21:00 to 22:15.
                nightBigTime = currentTime;
            }else if(data.getActualPickupTime() < startNightTime && currentTime > startNightTime && currentTime >endNightTime){
                // The trip spans the whole window, so the night part is the full window.
                nightBigTime = endNightTime;
            }else{//其余场景：均属于时间出错
                // Reached when a time sits exactly on a window edge, such as a pickup at the
                // window start, because every test above is strict.
                startNightTime = 0;
                nightBigTime = 0;
            }
            timeRequest.setStartTime(startNightTime);
            timeRequest.setEndTime(nightBigTime);
        } else {
            timeRequest.setStartTime(0);
            timeRequest.setEndTime(0);
        }

        return timeRequest;
    }

    //是否是夜间
    public static boolean isNightNew(RouteStateResponse data,long startNightTime,long endNightTime,long  currentTime) {
        boolean isNight = false;
        // The cases are checked in order. The result is true when the pickup or now falls inside
        // the window, or the trip spans it. It is false when now has not reached the start or the
        // pickup is after the end. A time exactly on an edge can match no case and gives false.
        // Example: window 21:00–23:00 with pickup 23:30 gives false, which makes getTimeRequest
        // use the next day.
        if(data.getActualPickupTime() < startNightTime && currentTime <= startNightTime){
            isNight = false;

         //场景2：开始早于当前时间，结束晚于当前时间
        }else if(data.getActualPickupTime() < startNightTime && currentTime > startNightTime && currentTime <endNightTime){
            isNight = true;

        }else if(data.getActualPickupTime() < startNightTime && currentTime > startNightTime && currentTime >endNightTime){
            isNight = true;

        }else if(data.getActualPickupTime() > startNightTime && currentTime <endNightTime)
        {
            isNight = true;

            //场景5：开始小于当前时间，包含启动时间
        }else if(data.getActualPickupTime() > startNightTime && data.getActualPickupTime() < endNightTime && currentTime > endNightTime){
            isNight = true;

        }else if(data.getActualPickupTime() > startNightTime && data.getActualPickupTime() > endNightTime){
            isNight = false;

        }
        return isNight;
    }

    //获取今天的时间几点钟的时间
    public static long getTodayThirteenPoint(long currentTime,int hour,int minite) {
        // Keeps the calendar date of currentTime in the default time zone and sets the clock to
        // hour:minute. It does this by formatting the date, appending the hour and minute, and
        // parsing the result back to epoch milliseconds. Example: any time on day D with 21 and 0
        // gives D at 21:00 local time. A parse failure returns 0.
        Date date = new Date(currentTime);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date)+"-"+hour+"-"+minite;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        long todayTimeThirteenPoint = 0;
        try {
            todayTimeThirteenPoint = format1.parse(dateString).getTime();
        } catch (Exception e) {
        }
        return todayTimeThirteenPoint;
    }



}
