/*
 * Shows a bottom-anchored dialog with three LoopView wheels (day, hour, minute) filled from
 * TimerUtils for the range given to setTimeRange, and reports the picked time in milliseconds
 * through the callback. setTimeRange must be called before showDialog, because showDialog reads
 * timeFrom and timeTo to build every list. A selection on one wheel reloads the wheels to its
 * right and moves them to their first item, so indexDay, indexHour and indexMinute stay in step
 * with what is shown. The tag value is passed to each TimerUtils call and also picks the day
 * labels: tag 1 shows the TimerUtils day list, and any other tag shows three fixed labels. Confirm
 * joins the selected strings into a date string and converts it back to milliseconds.
 */
package com.brilelin.driver.ui.widget.InterCityTimePicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelin.driver.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TimeNewDialog {

    private Dialog mCameraDialog;
    private Context context;

    /**
     * The three wheels, looked up in showDialog; they stay null until the first showDialog call.
     */
    private LoopView lwDay, lwHour, lwSec;


    /**
     * Current item lists; the confirm handler indexes them with the three index fields, so each
     * index must stay within its list.
     */
    private List<String> days, hours, minites;

    /**
     * Reset to 0 by initIndex on every showDialog and updated by the wheel listeners.
     */
    private int indexHour, indexMinute, indexDay;
    private int status = -1;
    private boolean isFirst = false;

    /**
     * Millisecond bounds from setTimeRange; both stay 0 if it was never called.
     */
    private long timeFrom, timeTo;

    private MyTimeDialog.ItemCallBack mCallBack;
    private int myStatus;
    private boolean isOneHour, isOneDay, isMinite;

    /**
     * Only stores its arguments; no view is built until showDialog.
     */
    public TimeNewDialog(Context context, MyTimeDialog.ItemCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;

    }

    public void setTimeRange(long timeFrom, long timeTo) {
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
    }


    /**
     * Called at the start of showDialog so a reopened dialog starts on the first item of each
     * wheel.
     */
    public void initIndex() {
        indexDay = 0;
        indexHour = 0;
        indexMinute = 0;
    }


    /**
     * Builds a new Dialog on every call, so listeners and lists from a previous call are not
     * reused.
     */
    public void showDialog(String title, final int tag) {

        initIndex();
        mCameraDialog = new Dialog(context, R.style.picker_dialog_background);


        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_time_view, null);

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        lwDay = (LoopView) mCameraDialog.findViewById(R.id.loopView_day);
        lwHour = (LoopView) mCameraDialog.findViewById(R.id.loopView_hour);
        lwSec = (LoopView) mCameraDialog.findViewById(R.id.loopView_m);


        TextView twTitle = (TextView) mCameraDialog.findViewById(R.id.tw_title);
        TextView twConfirm = (TextView) mCameraDialog.findViewById(R.id.tw_confirm);
        TextView twCancel = (TextView) mCameraDialog.findViewById(R.id.tw_cancel);

        twTitle.setText(title);

        // Computed before the listeners are attached because the hour listener branches on it.
        isOneDay = TimerUtils.isOneDay(timeFrom, timeTo);

        // Any exception while building lists or wiring wheels ends in the toast below, and the
        // method returns before the window is sized or shown.
        try {

            // The initial lists are for day index 0 and hour index 0.
            days = TimerUtils.getDays(timeFrom, timeTo, tag);
            hours = TimerUtils.getHours(timeFrom, timeTo, 0, tag);
            minites = TimerUtils.getMinite(timeFrom, timeTo, 0, 0, tag);

            // With tag 1, addNow replaces the hour and minute wheel contents right after the day
            // list is set.
            if (tag == 1) {
                lwDay.setItems(days);
                addNow();
            } else {
                // The day wheel shows three fixed labels while days keeps the TimerUtils list,
                // which is what confirm reads. Each wheel is only filled when its list is
                // non-empty.
                if (days != null && days.size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add("今天");
                    list.add("明天");
                    list.add("后天");
                    lwDay.setItems(list);
                }
                if (hours != null && hours.size() > 0) {
                    lwHour.setItems(hours);
                }
                if (minites != null && minites.size() > 0) {
                    lwSec.setItems(minites);
                }

            }


            lwDay.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Lists are first rebuilt for day 0 and hour 0; the branches below replace
                    // them for other days.
                    days = TimerUtils.getDays(timeFrom, timeTo, tag);
                    hours = TimerUtils.getHours(timeFrom, timeTo, 0, tag);
                    minites = TimerUtils.getMinite(timeFrom, timeTo, 0, 0, tag);

                    indexDay = index;

                    if (tag == 1) {
                        // A day whose text is "现在" switches the hour and minute wheels to the
                        // addNow contents.
                        if (days.get(indexDay).equals("现在")) {
                            addNow();
                        } else {
                            // Day index 1 reloads all three wheels with the day-0 lists and resets
                            // hour and minute to the top. Any other index loads hours for that day
                            // and minutes for its first hour; for example day 2 calls
                            // getHours(timeFrom, timeTo, 2, tag) and then getMinite(timeFrom,
                            // timeTo, 2, 0, tag).
                            if (indexDay == 1) {
                                if (days != null && days.size() > 0) {
                                    lwDay.setItems(days);
                                }
                                if (hours != null && hours.size() > 0) {
                                    lwHour.setItems(hours);
                                }
                                if (minites != null && minites.size() > 0) {
                                    lwSec.setItems(minites);
                                }
                                indexHour = 0;
                                lwHour.setCurrentPosition(indexHour);
                                indexMinute = 0;
                                lwSec.setCurrentPosition(indexMinute);
                            } else {
                                hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);
                                if (hours != null && hours.size() > 0) {
                                    lwHour.setItems(hours);
                                    indexHour = 0;
                                    lwHour.setCurrentPosition(indexHour);
                                }
                                // indexHour is only reset to 0 when the hour list above was
                                // non-empty; otherwise the earlier hour index is used here.
                                minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                                if (minites != null && minites.size() > 0) {
                                    lwSec.setItems(minites);
                                    indexMinute = 0;
                                    lwSec.setCurrentPosition(indexMinute);
                                }
                            }
                        }
                    } else {
                        hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);
                        if (hours != null && hours.size() > 0) {
                            lwHour.setItems(hours);
                            indexHour = 0;
                            lwHour.setCurrentPosition(indexHour);
                        }
                        minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                        if (minites != null && minites.size() > 0) {
                            lwSec.setItems(minites);
                            indexMinute = 0;
                            lwSec.setCurrentPosition(indexMinute);
                        }
                    }

                }
            });

            lwHour.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // The hour listener leaves the hour wheel alone except for day index 1 in tag
                    // 1 mode, and rebuilds the minute wheel for the chosen hour.
                    indexHour = index;

                    if (tag == 1) {
                        if (days.get(indexDay).equals("现在")) {
                            addNow();
                        } else {
                            // Hours come from day 0 and minutes from day 0 at the chosen hour,
                            // then the minute wheel returns to its first item.
                            if (indexDay == 1) {
                                hours = TimerUtils.getHours(timeFrom, timeTo, 0, tag);
                                minites = TimerUtils.getMinite(timeFrom, timeTo, 0, indexHour, tag);

                                if (hours != null && hours.size() > 0) {
                                    lwHour.setItems(hours);
                                }
                                if (minites != null && minites.size() > 0) {
                                    lwSec.setItems(minites);
                                }
                                indexMinute = 0;
                                lwSec.setCurrentPosition(indexMinute);
                            } else {
                                // When both flags are true nothing is reloaded; otherwise minutes
                                // are fetched for (indexDay, indexHour) and the minute wheel is
                                // reset to the top.
                                if (isOneDay && isOneHour) {

                                } else if (isOneDay) {
                                    hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);
                                    minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                                    if (minites != null && minites.size() > 0) {
                                        lwSec.setItems(minites);
                                        indexMinute = 0;
                                        lwSec.setCurrentPosition(indexMinute);
                                    }

                                } else {
                                    hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);

                                    minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                                    if (minites != null && minites.size() > 0) {
                                        lwSec.setItems(minites);
                                        indexMinute = 0;
                                        lwSec.setCurrentPosition(indexMinute);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isOneDay && isOneHour) {

                        } else if (isOneDay) {
                            hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);
                            minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                            if (minites != null && minites.size() > 0) {
                                lwSec.setItems(minites);
                                indexMinute = 0;
                                lwSec.setCurrentPosition(indexMinute);
                            }

                        } else {
                            hours = TimerUtils.getHours(timeFrom, timeTo, indexDay, tag);

                            minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                            if (minites != null && minites.size() > 0) {
                                lwSec.setItems(minites);
                                indexMinute = 0;
                                lwSec.setCurrentPosition(indexMinute);
                            }
                            Log.e("hours 2 ", "" + indexDay);
                        }
                    }

                }
            });

            lwSec.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // In tag 1 mode only a "现在" day reacts. Otherwise the minute list is reloaded
                    // for the current day and hour, and the wheel is put back at the picked index.
                    indexMinute = index;

                    if (tag == 1) {
                        if (days.get(indexDay).equals("现在")) {
                            addNow();
                        }
                    } else {
                        minites = TimerUtils.getMinite(timeFrom, timeTo, indexDay, indexHour, tag);
                        if (minites != null && minites.size() > 0) {
                            lwSec.setItems(minites);
                            lwSec.setCurrentPosition(indexMinute);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The dialog object exists at this point but is never shown.
            Toast.makeText(context, "已超过预约时间,请提前四小时预约", Toast.LENGTH_SHORT).show();
            return;
        }


        // The window spans the full screen width, with a y offset of -20 from its bottom gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 is UNSPECIFIED, so the root reports its natural height, which
        // becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.show();

        twConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is read 200 ms after the tap, on a Handler bound to the calling
                // thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If any list is empty, nothing is reported and the dialog stays open.
                        if (days != null && days.size() > 0 && hours != null && hours.size() > 0 && minites != null && minites.size() > 0) {
                            // The year comes from timeFrom plus indexDay whole days of 86,400,000
                            // ms each; for example indexDay 2 adds 172,800,000. The day, hour and
                            // minute strings are then appended in that order.
                            String date = TimerUtils.getYear(timeFrom + (indexDay) * 24 * 60 * 60 * 1000) + days.get(indexDay) + hours.get(indexHour) + minites.get(indexMinute);
                            if (TimerUtils.getTimeMillis(date) == 0) {

                                mCallBack.setTime(TimerUtils.getTimeMillis(date));

                            } else {
                                mCallBack.setTime(TimerUtils.getTimeMillis(date));

                            }

                            mCameraDialog.dismiss();
                        }
                    }
                }, 200);
            }
        });

        twCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
    }


    /**
     * Fills both the hour and minute wheels from TimerUtils.getHours1 and moves both to their
     * first item. Unlike the listener paths, it does not check for an empty list first.
     */
    private void addNow() {
        hours = TimerUtils.getHours1();
        minites = TimerUtils.getHours1();

        lwHour.setItems(hours);
        lwSec.setItems(minites);
        indexHour = 0;
        lwHour.setCurrentPosition(indexHour);
        indexMinute = 0;
        lwSec.setCurrentPosition(indexMinute);
    }

    /**
     * Does nothing if showDialog never ran or the dialog is already hidden.
     */
    public void dismiss() {
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }

    }

    /**
     * Returns false before the first showDialog call.
     */
    public boolean isShowing() {
        if (mCameraDialog != null) {
            return mCameraDialog.isShowing();
        }
        return false;
    }


    public interface ItemCallBack {
        void setTime(long time);
    }

}
