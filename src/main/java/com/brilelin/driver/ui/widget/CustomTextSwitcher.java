/*
 * Rotates through a list of strings in a TextSwitcher, changing to the next one every few seconds.
 * setData shows the first item and, for two or more items, sets slide animations and starts the
 * timer. The runnable advances index and reschedules itself through startFlipping, so it keeps
 * going until stopFlipping clears the flag and the pending post. Taps report the current index to
 * an optional listener.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brilelin.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换文本框
 */
public class CustomTextSwitcher extends TextSwitcher {
    /**
     * Position of the item on screen, kept in the range 0 to size-1 and reported by clicks.
     */
    private int index = 0;//下标
    private Handler handler = new Handler();//Handler
    private boolean isFlipping = false;//是否正在轮播
    private List<String> mWarningTextList = new ArrayList<>();//数据源
    /**
     * Delay between changes, in milliseconds.
     */
    private int mLoopWarningTime = 3000;//默认3秒切换
    private Context context;//ｃｏｎｔｅｘｔ
    private int inAnimResId;//ａｎｉｍ资源
    private int outAnimResId;//ａｎｉｍ资源

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 定时器
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once stopped or when the list is empty, so the chain of posts ends.
            if (isFlipping && !mWarningTextList.isEmpty()) {
                index++;
                setText(mWarningTextList.get(index % mWarningTextList.size()));
                if (index == mWarningTextList.size()) {
                    index = 0;
                }
                startFlipping();
            }
        }
    };

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setTextSwitcher();
    }

    private void setTextSwitcher() {
        inAnimResId = R.anim.anim_bottom_in;
        outAnimResId = R.anim.anim_top_out;
        // The switcher calls this factory for the views it alternates between, and each gets the
        // same styling and click handler.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine();//最多一行
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView.setSingleLine();
                textView.setGravity(Gravity.LEFT | Gravity.CENTER);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textParams.gravity = Gravity.LEFT;
                textView.setLayoutParams(textParams);
                // Padding is in pixels, not dp.
                textView.setPadding(30, 0, 30, 0);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index, (TextView) v);
                        }
                    }
                });
                return textView;

            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * 开始轮播
     */
    public void startFlipping() {
        // With fewer than two items nothing is scheduled. Removing pending posts first keeps a
        // single timer chain even when this is called repeatedly.
        if (mWarningTextList.size() > 1) {
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, mLoopWarningTime);
        }


    }

    /**
     * 停止
     */
    public void stopFlipping() {
        // For lists of one item or fewer this does nothing, because no timer was started for them.
        if (mWarningTextList.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<String> warningTextList) {
        // The list is kept as given, not copied. An empty list shows nothing new and leaves the
        // old text on screen.
        mWarningTextList = warningTextList;

        if (mWarningTextList.size() == 1) {
            setText(mWarningTextList.get(0));
            index = 0;
        }
        if (mWarningTextList.size() > 1) {
            setText(mWarningTextList.get(0));
            index = 0;
            // Animations are set only for lists with more than one item, so a single item appears
            // without sliding.
            setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
            setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));

            startFlipping();
        }
    }

    private void setInAndOutAnimation(@AnimRes int inAnimResId, @AnimRes int outAnimResID) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        in.setDuration(500);
        setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResID);
        out.setDuration(500);
        setOutAnimation(out);
    }
}
