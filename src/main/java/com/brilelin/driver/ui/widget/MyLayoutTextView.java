/*
 * Compound row widget that combines a left icon, a hint and a text value in an inflated layout.
 * All three constructors lead to init, which reads five styleable attributes from XML and applies
 * them through the same public setters that callers use later.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;

public class MyLayoutTextView extends RelativeLayout {
    private ImageView iv_left_logo;
    private TextView tv_hint;
    private TextView tv_text;
    private Drawable ivLeftIcon;
    private String hintText;
    private String text;
    private int textColor;
    private int hintTextColor;

    public MyLayoutTextView(Context context) {
        this(context, null);
    }

    public MyLayoutTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both pass through here, so init always runs once per
     * instance.
     */
    public MyLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .MyLayoutTextView);
        // Indexes 0 to 4 are positional and must match the order in which the MyLayoutTextView
        // styleable declares its attributes.
        ivLeftIcon = typedArray.getDrawable(0);
        hintText = typedArray.getString(1);
        text = typedArray.getString(2);
        // When a color attribute is missing, the text and the hint fall back to the two default
        // color resources.
        textColor = typedArray.getColor(3, context.getResources()
                .getColor(R.color.C_666666));
        hintTextColor = typedArray.getColor(4,
                context.getResources().getColor(R.color.color_adadad));
        // The TypedArray is recycled here, once all five values have been copied into fields, so
        // it is not read again after this point.
        typedArray.recycle();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.include_my_textview, this, true);
        iv_left_logo = (ImageView) view.findViewById(R.id.left_logo);
        tv_hint = (TextView) view.findViewById(R.id.text_hint);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setTextColor(textColor);
        setLogo(ivLeftIcon);
        setContent(text);
        setHint(hintText, hintTextColor);

    }

    public void setHint(String hintText, int textColor) {
        tv_hint.setText(hintText);
        tv_hint.setTextColor(textColor);
    }

    /**
     * A null drawable makes the icon INVISIBLE rather than GONE, so its space is kept and the text
     * stays aligned.
     */
    public void setLogo(Drawable drawable) {
        if (drawable != null) {
            iv_left_logo.setImageDrawable(drawable);
            iv_left_logo.setVisibility(VISIBLE);
        } else {
            iv_left_logo.setVisibility(INVISIBLE);
        }
    }

    public void setContent(String text) {
        tv_text.setText(text);
    }

    /**
     * Returns the hint text currently displayed, which reflects any later setHint call as well as
     * the XML value.
     */
    public String getHint() {
        return tv_hint.getText().toString();
    }
}
