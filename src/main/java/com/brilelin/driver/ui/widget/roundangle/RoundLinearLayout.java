/*
 * Rounds the corners of a linear layout by masking its whole drawing with a rounded rectangle.
 * setRadius takes dp, stores pixels, and discards the cached paints so draw recreates them. The
 * draw method paints a white rounded shape in one layer. It then draws the layout in a second,
 * SRC_IN layer so that only the overlapping part shows.
 */
package com.brilelin.driver.ui.widget.roundangle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.brilelin.driver.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RoundLinearLayout extends AutoLinearLayout {
    private RectF rectF;
    private float radius;
    private Paint zonePaint;
    private Paint maskPaint;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        // The attribute is read in pixels and divided by density; setRadius multiplies by density
        // again. For example, 24 px at density 1.5 gives 16, then 24 px.
        setRadius(typedArray.getDimensionPixelSize(0, 0) / getResources().getDisplayMetrics().density, false);
        typedArray.recycle();
    }

    public void setRadius(float radius) {
        setRadius(radius, true);
    }

    public void setRadius(float radius, boolean isInvalidate) {
        this.radius = getResources().getDisplayMetrics().density * radius;
        rectF = null;
        zonePaint = null;
        maskPaint = null;
        // Passing false skips invalidate, which the constructor needs because no drawing has
        // happened yet.
        if (isInvalidate)
            invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (rectF == null || zonePaint == null || maskPaint == null) {
            rectF = new RectF();
            zonePaint = new Paint();
            maskPaint = new Paint();
            zonePaint.setAntiAlias(true);
            zonePaint.setColor(Color.WHITE);
            maskPaint.setAntiAlias(true);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // The rect spans the whole view at its current size.
        rectF.set(0, 0, getWidth(), getHeight());
        canvas.saveLayer(rectF, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rectF, radius, radius, zonePaint);
        canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // Restoring the mask layer first blends the children into the rounded shape; the outer
        // restore then writes that result to the canvas.
        canvas.restore();
        canvas.restore();
    }
}
