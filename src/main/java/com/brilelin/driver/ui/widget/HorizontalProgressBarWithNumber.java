package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.brilelin.driver.R;

/**
 * 带百分比数字的水平进度条
 * <p>
 * Draws the reached part of the bar, then the percentage ("37%") at the end of it, then the
 * unreached rest. The value is the ProgressBar's own progress/max (max 100 unless changed), so
 * setProgress redraws it.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reachedColor;
    private int unreachedColor;
    private int textColor;
    private float textSize;
    private float barHeight;
    private float textOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        reachedColor = ContextCompat.getColor(context, R.color.widget_accent);
        unreachedColor = ContextCompat.getColor(context, R.color.widget_progress_unreached);
        textColor = reachedColor;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            float textHeight = paint.descent() - paint.ascent();
            height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(barHeight, textHeight));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The text of the current value, e.g. progress 37 of max 100 gives "37%".
     */
    public String getProgressText() {
        int max = getMax();
        int percent = max <= 0 ? 0 : (int) (getProgress() * 100L / max);
        return percent + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        float realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int max = getMax();
        float radio = max <= 0 ? 0f : getProgress() * 1.0f / max;
        String text = getProgressText();
        float textWidth = paint.measureText(text);
        float textHeight = (paint.descent() + paint.ascent()) / 2;

        float progressPosX = radio * realWidth;
        boolean noNeedUnreached = false;
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            noNeedUnreached = true;
        }

        // reached part
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(barHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }
        // number
        paint.setColor(textColor);
        canvas.drawText(text, progressPosX, -textHeight, paint);
        // unreached part
        if (!noNeedUnreached) {
            float start = progressPosX + textOffset / 2 + textWidth;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(barHeight);
            canvas.drawLine(start, 0, realWidth, 0, paint);
        }
        canvas.restore();
    }
}
