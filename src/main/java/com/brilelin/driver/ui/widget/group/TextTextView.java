/*
 * Row showing a title and a text inside an inflated RelativeLayout, with a divider view and
 * optional colors and sizes from XML. init copies every attribute into a field, inflates the
 * layout into this view, finds the children and then passes each value through its setter, where
 * -1 means keep the layout's default.
 */
package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * TextTextView is a combination of a title, a text
 * and an optional divider line
 */
public class TextTextView extends RelativeLayout {

    private RelativeLayout rlTextTextView;
    private TextView tvTitle;
    private TextView tvText;
    private View rootView;
    private String title;
    private String text;
    private int textColor = -1;
    private int titleColor = -1;
    private int bgColor = -1;
    private float titleSize = 1;
    private float textSize = 1;
    private boolean vLingShow = true;
    private View v_line;

    public TextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TextTextView(Context context) {
        this(context, null);
    }

    public TextTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextTextView);
        // Positions follow the TextTextView styleable: 0 title, 1 text, 2 title color, 3 text
        // color, 4 background, 5 and 6 title and text sizes, 7 divider flag.
        text = typedArray.getString(1);
        title = typedArray.getString(0);

        textColor = typedArray.getColor(3, -1);

        /* 1 默认值
         * 2返回的 argb 颜色
         */
        titleColor = typedArray.getColor(2, -1);
        // Colors default to -1, which is also the int value of opaque white (0xFFFFFFFF), so white
        // set in XML cannot be told apart from an unset attribute and is not applied by the color
        // setters.
        bgColor = typedArray.getColor(4, -1);
        titleSize = typedArray.getDimension(5, -1);
        textSize = typedArray.getDimension(6, -1);
        vLingShow = typedArray.getBoolean(7, true);
        typedArray.recycle();  //回收
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rootView = LayoutInflater.from(context).inflate(R.layout.include_text_text_view, this);
        rlTextTextView = (RelativeLayout) rootView.findViewById(R.id.rl_text_text_view);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_tt_title);
        tvText = (TextView) rootView.findViewById(R.id.tv_tt_text);
        v_line = rootView.findViewById(R.id.v_line);

        // These calls must follow the lookups above because each setter writes into one of the
        // found views.
        setTitle(title);
        setText(text);
        setTitleColor(titleColor);
        setTextColor(textColor);
        showVLine(vLingShow);
        setBgColor(bgColor);
        setTvTitleSize(titleSize);
        setTvTextSize(textSize);

    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the divider keeps its space in the layout whether
     * it is shown or not.
     */
    private void showVLine(boolean mVLingShow) {
        if (mVLingShow) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Null clears the text to an empty string; setTitle follows the same rule.
     */
    public void setText(String text) {
        if (text != null) {
            tvText.setText(text);
        } else {
            tvText.setText("");
        }
    }

    public void setTitle(String text) {
        if (text != null) {
            tvTitle.setText(text);
        } else {
            tvTitle.setText("");
        }
    }

    /**
     * Colors the inner layout found as rl_text_text_view, not this outer view, and skips the call
     * for -1.
     */
    public void setBgColor(@ColorInt int textColor) {
        if (textColor != -1) {
            rlTextTextView.setBackgroundColor(textColor);
        }
    }

    public void setTitleColor(@ColorInt int textColor) {
        if (textColor != -1) {
            tvTitle.setTextColor(textColor);
        }
    }

    public void setTextColor(@ColorInt int textColor) {
        if (textColor != -1) {
            tvText.setTextColor(textColor);
        }
    }

    public void setTvTitleSize(float size) {
        if (size != -1) {
            // The pixel dimension is truncated to int, scaled by AutoUtils and applied as px.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSizeBigger((int) size));

        }
    }

    /**
     * Same rule as the title size: -1 from an absent attribute skips the call, otherwise the value
     * is truncated, scaled and applied in pixels.
     */
    public void setTvTextSize(float size) {
        if (size != -1) {
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSizeBigger((int) size));
        }
    }


}
