/*
 * Clips everything the frame layout draws, including background and children, to a rounded
 * rectangle. The constructor and setRadius store the corner radius in pixels and clear the cached
 * rect and paints. On the next draw they are rebuilt, and the normal drawing is composited through
 * two offscreen layers.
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
import com.zhy.autolayout.AutoFrameLayout;

public class RoundFrameLayout extends AutoFrameLayout {
    private RectF rectF;
    private float radius;
    private Paint zonePaint;
    private Paint maskPaint;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        // Attribute index 0 comes back in pixels and is divided by density because setRadius takes
        // dp and multiplies back. At density 2, 16 px becomes 8 dp, then 16 px again. A missing
        // attribute gives 0, which leaves a plain rectangle.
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
        rectF.set(0, 0, getWidth(), getHeight());
        // Draw the rounded shape, then clip the content to it through SRC_IN
        canvas.saveLayer(rectF, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rectF, radius, radius, zonePaint);
        canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore keeps only the content over the white rounded shape. The second puts
        // the result on the canvas, so both restores must stay paired with both saveLayer calls.
        canvas.restore();
        canvas.restore();
    }
}
