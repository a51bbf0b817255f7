/*
 * Adapts the platform CountDownTimer to a callback that receives the time left as zero-padded
 * minute and second strings, and to a second callback when time runs out. start and cancel are
 * inherited unchanged, and a null listener turns both callbacks into no-ops.
 */
package com.brilelin.driver.app.utils.countdown;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * 倒计时：每个间隔回调剩余时间 {分, 秒}（两位数字文本），结束时回调 timeOut
 */
public class MyCountDownTimer extends CountDownTimer {

    private final MyTimeDown myTimeDown;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 回调间隔（毫秒）
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, MyTimeDown myTimeDown) {
        super(millisInFuture, countDownInterval);
        this.myTimeDown = myTimeDown;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (myTimeDown != null) {
            // Rounds up to whole seconds: 59001 ms gives (59001+999)/1000 = 60, shown as
            // {"01","00"}, and 1 ms still shows {"00","01"}.
            long seconds = (millisUntilFinished + 999) / 1000;
            myTimeDown.setTimes(new String[]{
                    String.format(Locale.ROOT, "%02d", seconds / 60),
                    String.format(Locale.ROOT, "%02d", seconds % 60)});
        }
    }

    @Override
    public void onFinish() {
        if (myTimeDown != null) {
            myTimeDown.timeOut();
        }
    }

    public interface MyTimeDown {
        /**
         * 剩余时间，times[0] 分，times[1] 秒
         */
        void setTimes(String[] times);

        void timeOut();
    }
}
