/*
 * Title row with an optional right icon, whose layout resource is chosen from a string attribute
 * so several screen-specific designs share one class. init reads the attributes, inflates the
 * chosen layout into this view, finds the title and icon, then applies title, size and line limit
 * through the public setters. The icon is tied to the title: it appears only when a title is set
 * and a resource id was given.
 */
package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.zhy.autolayout.utils.AutoUtils;

public class TextImageView extends LinearLayout {

    private TextView tvTitle;
    private ImageView ivIcon;
    private View rootView;
    private int rightGoOn;
    private String title;
    private String layoutType="";
    private float ti_title_size = 1;
    private int max_Line = 1;

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TextImageView(Context context) {
        this(context, null);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs) {
        // Index positions follow the TextImageView styleable; the -1 defaults for icon, size and
        // line count mark attributes that were not set, and the field initializers are always
        // overwritten here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        rightGoOn = typedArray.getResourceId(2, -1);
        title = typedArray.getString(0);
        layoutType = typedArray.getString(1);
        ti_title_size = typedArray.getDimension(3, -1);
        max_Line = typedArray.getInt(4, -1);
        typedArray.recycle();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The empty check also covers null, which a switch on a String would reject with a
        // NullPointerException; any unrecognised name falls through to the default layout.
        if (!TextUtils.isEmpty(layoutType)){
            switch (layoutType) {
                case "taskImageTextView":        //任务的特殊布局
                    rootView = LayoutInflater.from(context).inflate(R.layout.include_task_text_image_view, this);
                    break;
                case "bookingImageTextView":
                    rootView = LayoutInflater.from(context).inflate(R.layout.include_booking_text_image_view, this);
                    break;
                case "appPassengerImageTextView":
                    rootView = LayoutInflater.from(context).inflate(R.layout.include_app_passage_text_image_view, this);
                    break;

                default:
                    rootView = LayoutInflater.from(context).inflate(R.layout.include_text_image_view, this);
                    break;
            }
        }else {
            rootView = LayoutInflater.from(context).inflate(R.layout.include_text_image_view, this);
        }
        // Every selectable layout must contain iv_icon and tv_tti_title, because the same ids are
        // looked up whichever one was inflated.
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_tti_title);

        setTitle(title);
        setTvTitleSize(ti_title_size);
        setMaxLine(max_Line);
    }

    /**
     * A non-null title shows the icon from the rightGoOn attribute, or hides it when that is -1,
     * while a null title always hides the icon.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
            setIcon(rightGoOn);
        } else {
            tvTitle.setText("");
            ivIcon.setVisibility(View.GONE);
        }
    }

    public void setTvTitleSize(float size) {
        if (size != -1) {
            // The dimension arrives in pixels, is truncated to int, scaled by AutoUtils, then
            // applied as px. For example, 20.7 becomes 20 before scaling.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSizeBigger((int) size));

        }
    }

    /**
     * -1, the value read when the attribute is absent, leaves the layout's own line limit in
     * place.
     */
    public void setMaxLine(int maxLine) {
        if (maxLine != -1) {
            tvTitle.setMaxLines(maxLine);
        }
    }


    public void setIcon(int rId) {
        if (rId != -1) {
            ivIcon.setImageResource(rId);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

    }

}
