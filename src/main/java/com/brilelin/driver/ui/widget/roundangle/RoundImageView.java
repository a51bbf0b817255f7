/*
 * Draws an image view clipped to a rounded rectangle whose radius comes from the roundView
 * attribute or from setRadius. The draw method lazily builds a rect, a white fill paint and an
 * SRC_IN paint. It then layers the normal image drawing over the rounded shape.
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
import android.widget.ImageView;

import com.brilelin.driver.R;

public class RoundImageView extends ImageView {
    private RectF rectF;
    private float radius;
    private Paint zonePaint;
    private Paint maskPaint;

    public RoundImageView(Context context) {
        // Built this way, radius stays 0, so draw clips to the full rectangle until setRadius is
        // called.
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        // Pixels are converted to dp here so that setRadius converts them back. At density 3, 30
        // px becomes 10, then 30 px.
        setRadius(typedArray.getDimensionPixelSize(0, 0) / getResources().getDisplayMetrics().density, false);
        typedArray.recycle();
    }

    public void setRadius(float radius) {
        setRadius(radius, true);
    }

    public void setRadius(float radius, boolean isInvalidate) {
        this.radius = getResources().getDisplayMetrics().density * radius;
        // Nulling the cached objects makes draw rebuild all three on its next pass.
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
        canvas.saveLayer(rectF, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rectF, radius, radius, zonePaint);
        canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
        // The image draws into the SRC_IN layer, so on restore only pixels over the rounded shape
        // survive.
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
