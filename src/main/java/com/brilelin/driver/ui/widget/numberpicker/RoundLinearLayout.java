/*
 * A LinearLayout that clips itself and its children to a rounded rectangle. It draws a white
 * rounded shape on one offscreen layer, then draws the normal content on a second layer composited
 * with SRC_IN, so only pixels inside the shape stay.
 */
package com.brilelin.driver.ui.widget.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private float radius;
    private RectF rectF;
    private Paint zonePaint;
    private Paint maskPaint;

    public void setRadius(float radius) {
        setRadius(radius, true);
    }

    /**
     * The radius is given in dp and stored in px; for example 2 dp at density 3 is 6 px. The
     * paints are cleared so draw rebuilds them.
     */
    public void setRadius(float radius, boolean isInvalidate) {
        this.radius = getResources().getDisplayMetrics().density * radius;
        this.rectF = null;
        this.zonePaint = null;
        this.maskPaint = null;
        if (isInvalidate) {
            invalidate();
        }
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(2, false);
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
        // The first layer holds the rounded white mask.
        canvas.saveLayer(rectF, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rectF, radius, radius, zonePaint);
        // Restoring this layer blends the content onto the mask with SRC_IN, keeping content only
        // where the mask is opaque.
        canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
