/*
 * A three-text compound view that shows a number, a unit and a state. It inflates its layout into
 * itself, fills the number and state text and the three text colours from XML attributes, and
 * exposes setters for later updates. The text views are only assigned after inflation in init, so
 * every setter depends on init having run first.
 */
package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TextTextTextView extends AutoRelativeLayout {

    private TextView tv_number;
    private TextView tv_unit;
    private TextView tv_state;
    private View rootView;

    private String number;
    private String state;

    private int numberColor = -1;
    private int stateColor = -1;
    private int unitColor = -1;

    public TextTextTextView(Context context) {
        this(context,null);
    }

    public TextTextTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init runs once for every construction path.
     */
    public TextTextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When an attribute is absent, the strings come back null and each colour falls back to
        // word_black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextTextTextView);
        // indices into R.styleable.TextTextTextView
        number = typedArray.getString(0);
        state = typedArray.getString(1);
        numberColor = typedArray.getColor(2, ContextCompat.getColor(context,R.color.word_black));
        // The colour indices are not in field order: number reads index 2, unit reads 3 and state
        // reads 4.
        stateColor = typedArray.getColor(4, ContextCompat.getColor(context,R.color.word_black));
        unitColor = typedArray.getColor(3, ContextCompat.getColor(context,R.color.word_black));
        typedArray.recycle();


        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Passing this as the root attaches the inflated children to this view, and the returned
        // root is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_text_text_text_view, this);

        tv_number = (TextView) rootView.findViewById(R.id.tv_number);
        tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
        tv_state = (TextView) rootView.findViewById(R.id.tv_state);


        // The unit text is not set here; only its colour is.
        setNumber(number);
        setState(state);
        setUnitColor(unitColor);
        setNumberColor(numberColor);
        tv_state.setTextColor(stateColor);

    }

    /**
     * A null number clears the text instead of leaving the old value; the field read from XML is
     * not updated.
     */
    public void setNumber(String number) {
        if (number != null) {
            tv_number.setText(number);
        } else {
            tv_number.setText("");
        }


    }

    public void setState(String title) {
        if (title != null) {
            tv_state.setText(title);
        } else {
            tv_state.setText("");
        }
    }


    public void setUnitColor(@ColorInt int unitColor) {
        tv_unit.setTextColor(unitColor);
    }

    public void setNumberColor(@ColorInt int titleColor) {
        tv_number.setTextColor(titleColor);
    }
}
