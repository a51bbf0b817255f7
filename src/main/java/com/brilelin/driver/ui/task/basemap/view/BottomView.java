/*
 * Bottom bar for the map screens that inflates task_bottom_view into itself and routes alarm,
 * navigation and task-function taps to an optional ClickListener, skipping them when none is set.
 * The location button needs no listener: it recentres the shared AMapUtil map and reports any
 * exception to Umeng instead of letting it propagate. The setters change the task button's text,
 * background and visibility. setTaskFunctionView also makes the button unclickable when it is
 * given the gray background drawable.
 */
package com.brilelin.driver.ui.task.basemap.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.umeng.analytics.MobclickAgent;

public class BottomView extends RelativeLayout {
    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * May be null. Each listener-based click handler checks it first, so it can be set or replaced
     * at any time after construction.
     */
    private ClickListener clickListener;
    private View view;
    private ImageView iv_alarm;
    private ImageView iv_map_navigation;
    private ImageView iv_map_location;
    private TextView tv_task_function;


    /**
     * Called from the three-argument constructor, so every view field is bound by the time any
     * constructor returns; attrs is not read.
     */
    private void init(final Context context, AttributeSet attrs) {

        view = LayoutInflater.from(context).inflate(R.layout.task_bottom_view, this);
        iv_alarm = (ImageView) view.findViewById(R.id.iv_alarm);
        iv_map_navigation = (ImageView) view.findViewById(R.id.iv_map_navigation);
        iv_map_location = (ImageView) view.findViewById(R.id.iv_map_location);
        tv_task_function = (TextView) view.findViewById(R.id.tv_task_function);

        iv_alarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.alarm();
                }

            }
        });
        iv_map_navigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.navigation();
                }

            }
        });
        iv_map_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toCenter works on the AMapUtil singleton, and any exception it throws is caught
                // here and reported rather than propagated to the click dispatch.
                try {
                    AMapUtil.getInstance().toCenter();//切换回中心
                } catch (Exception e) {
                    MobclickAgent.reportError(IronAirApplication.getInstance(), "iv_map_location " + e);//Umeng error 捕获数据返回
                }
            }
        });
        tv_task_function.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.taskFunction();
                }
            }
        });

    }

    public void setTaskFunctionText(String msg) {
        tv_task_function.setText(msg);
    }

    public void setTaskFunctionCloor(Drawable color) {
        tv_task_function.setBackgroundDrawable(color);
    }

    public void setNaviVisiable(int visiable) {
        iv_map_navigation.setVisibility(visiable);
    }

    /**
     * 司机任务状态控制
     *
     * @param visiable
     */
    public void setTaskVisiable(int visiable) {
        tv_task_function.setVisibility(visiable);
    }

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute. Every constructor funnels into the
        // three-argument one, which calls init.
        this(context, attrs, -1);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);//抽离方法
    }

    /**
     * Sets text and background together, then derives clickability from the background. The gray
     * drawable means disabled, and any other drawable or null means enabled. The button is then
     * made visible in every case.
     */
    public void setTaskFunctionView(String function, Drawable bg) {
        tv_task_function.setText(function);
        tv_task_function.setBackgroundDrawable(bg);
        // each getDrawable call yields a new instance, so compare the shared resource state
        if (bg != null && bg.getConstantState() == getResources().getDrawable(R.drawable.tv_task_gray).getConstantState()) {
            tv_task_function.setClickable(false);
        } else {
            tv_task_function.setClickable(true);
        }
        setTaskVisiable(View.VISIBLE);
    }

    /**
     * Implemented by the host screen, with one method for each listener-driven button of this bar.
     */
    public interface ClickListener {
        void navigation();

        void alarm();

        void taskFunction();
    }

    /**
     * Returns the label trimmed, so surrounding spaces in the text do not affect callers that
     * compare it.
     */
    public String getTaskFunctionText() {
        return tv_task_function.getText().toString().trim();
    }
}
