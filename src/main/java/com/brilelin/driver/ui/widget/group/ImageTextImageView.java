package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelin.driver.R;

/**
 * ImageTextImageView is a row of a leading icon, a text and a trailing icon (e.g. the arrow of a
 * payment way). In XML the leading icon is android:src and the text android:text; the trailing
 * icon is set with setGoOn.
 */
public class ImageTextImageView extends LinearLayout {

    /** Sorted by attribute id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private ImageView ivIcon;
    private TextView tvText;
    private ImageView ivGoOn;

    public ImageTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ImageTextImageView(Context context) {
        this(context, null);
    }

    public ImageTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_image_text_image_view, this);
        ivIcon = (ImageView) findViewById(R.id.widget_iti_icon);
        tvText = (TextView) findViewById(R.id.widget_iti_text);
        ivGoOn = (ImageView) findViewById(R.id.widget_iti_go_on);

        // -1 means no icon given.
        int icon = -1;
        CharSequence text = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            icon = typedArray.getResourceId(0, -1);
            text = typedArray.getText(1);
            typedArray.recycle();
        }
        setIcon(icon);
        setText(text);
    }

    public void setIcon(int rId) {
        if (rId != -1) {
            ivIcon.setImageResource(rId);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    public void setText(CharSequence text) {
        tvText.setText(text == null ? "" : text);
    }

    /**
     * Shows the trailing icon; -1 hides it.
     */
    public void setGoOn(int rId) {
        if (rId != -1) {
            ivGoOn.setImageResource(rId);
            ivGoOn.setVisibility(View.VISIBLE);
        } else {
            ivGoOn.setVisibility(View.GONE);
        }
    }
}
