/*
 * Row that inflates a layout holding a bill number text and a CustomerRatingBar into itself, fills
 * both from styled attributes at construction, and lets code update them later through setNumber
 * and setStarNumber.
 */
package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.CustomerRatingBar;

/**
 * StarTextView shows a bill number together with a star rating bar
 */
public class StarTextView extends RelativeLayout {

    private CustomerRatingBar rating_bar;
    private TextView tv_bill_number;
    private String billNumber;
    private int starNumber=-1;
    private View rootView;

    public StarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StarTextView(Context context) {
        this(context, null);
    }

    public StarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs) {
        // Index 0 is the number string and index 1 the star count; an absent count reads as 0,
        // replacing the field's initial -1 before it is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarText);
        billNumber = typedArray.getString(0);
        starNumber = typedArray.getInt(1, 0);
        typedArray.recycle();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //inflate the include
        rootView = LayoutInflater.from(context).inflate(R.layout.include_star_text, this);

        rating_bar= (CustomerRatingBar) rootView.findViewById(R.id.rating_bar);
        tv_bill_number= (TextView) rootView.findViewById(R.id.tv_bill_number);

        // These calls must follow the lookups above because each setter writes into one of the
        // found views.
        setNumber(billNumber);
        setStarNumber(starNumber);
    }


    /**
     * A null number is shown as an empty string rather than leaving the previous text.
     */
    public void setNumber(String text) {
        if (text != null) {
            tv_bill_number.setText(text);
        } else {
            tv_bill_number.setText("");
        }
    }


    public void setStarNumber(int starNumber) {
            rating_bar.setStarCount(starNumber);
    }




}
