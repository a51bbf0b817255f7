/*
 * Draws a fixed row of star shapes as a Path on a Canvas, with the size and gap set in the
 * constructor. onMeasure asks for exactly the row's width and one star's height plus padding.
 * onDraw rebuilds the same Path for each slot and fills slots below the clamped count with the on
 * colour. setStarCount only stores the value and asks for a redraw, so the view's size never
 * depends on the count.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brilelin.driver.R;

/**
 * 星级显示条
 * <p>
 * Draws MAX_STARS five-pointed stars in a row; the first starCount are filled, the rest grey.
 * The count is clamped to 0..MAX_STARS when drawn. Display only, not touchable.
 */
public class CustomerRatingBar extends View {

    public static final int MAX_STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starCount;
    private float starSize;
    private float starSpacing;
    private int onColor;
    private int offColor;

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The star size and gap are fixed at 16dp and 4dp; no XML attributes are read.
        starSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        starSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        onColor = ContextCompat.getColor(context, R.color.widget_star_on);
        offColor = ContextCompat.getColor(context, R.color.widget_star_off);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        invalidate();
    }

    public int getStarCount() {
        return starCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example at density 1 with no padding: 5 × 16 + 4 × 4 = 96 pixels wide and 16
        // high. resolveSize lets an exact or smaller limit from the parent win.
        int width = (int) (getPaddingLeft() + getPaddingRight() + MAX_STARS * starSize + (MAX_STARS - 1) * starSpacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Out-of-range counts are clamped only here, and getStarCount still returns the raw value;
        // for example, 7 draws five filled stars but reads back as 7, and −1 draws none.
        int filled = Math.max(0, Math.min(MAX_STARS, starCount));
        float top = getPaddingTop();
        for (int i = 0; i < MAX_STARS; i++) {
            // Each slot starts one star plus one gap after the previous one; for example, at
            // density 1, slot 2 starts at paddingLeft + 40.
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left + starSize / 2, top + starSize / 2, starSize / 2);
            paint.setColor(i < filled ? onColor : offColor);
            canvas.drawPath(star, paint);
        }
    }

    /**
     * Five outer points on radius r, five inner points on 0.4 r, starting at the top.
     */
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting at −90 degrees so that point 0 is straight up,
            // since y grows downward on a canvas. Even k are the tips and odd k the inner corners.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        // Closing the path joins the last inner corner back to the top tip.
        star.close();
    }
}
