/* Stand-in for loopView (com.weigan, not served by any registry): a vertical wheel of text items drawn in code.
   Dragging or flinging moves it, a tap on a row above or below the centre moves to that row; when the wheel
   settles the OnItemSelectedListener gets the centred index. setItems shows the first item and
   setCurrentPosition centres an item; neither tells the listener. */
package com.weigan.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int touchSlop;
    private final float itemHeight;

    private OnItemSelectedListener listener;
    private int selectedItem;
    /** Drag offset in px; positive moves the content down (towards earlier items). */
    private float offsetY;
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text size and the three colours are fixed here, and attrs only goes to View. loopView
        // reads its text size, colours, visible count and looping from XML attributes.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffc5c5c5);
        linePaint.setStrokeWidth(1f);
        itemHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the items and centres the first one. */
    public void setItems(List<String> items) {
        cancelAnimation();
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selectedItem = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    /** Centres the item at position (ignored when out of range); the listener is not told. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        cancelAnimation();
        selectedItem = position;
        offsetY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Index of the centred item. */
    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxText = 0;
        for (String item : items) {
            maxText = Math.max(maxText, (int) centerPaint.measureText(item == null ? "" : item));
        }
        int desiredWidth = maxText + getPaddingLeft() + getPaddingRight() + (int) itemHeight;
        int desiredHeight = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int shift = Math.round(offsetY / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half - Math.abs(shift); i <= half + Math.abs(shift); i++) {
            int index = selectedItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // Rows sit evenly spaced on a flat line. loopView draws them on a curved wheel, where
            // rows shrink and bend away from the centre.
            float y = centerY + i * itemHeight + offsetY;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            String text = items.get(index) == null ? "" : items.get(index);
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, centerX, y + textBounds.height() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offsetY += y - lastY;
                    // Dragging stops at the first and last items. loopView's wheel wraps from the
                    // last item back to the first unless looping is turned off.
                    float maxOffset = selectedItem * itemHeight;
                    float minOffset = -(items.size() - 1 - selectedItem) * itemHeight;
                    offsetY = Math.max(minOffset, Math.min(maxOffset, offsetY));
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = velocityTracker.getYVelocity() * 0.15f;
                    target = Math.round(selectedItem - (offsetY + fling) / itemHeight);
                } else {
                    target = selectedItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                releaseTracker();
                settleTo(Math.max(0, Math.min(items.size() - 1, target)));
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settleTo(Math.max(0, Math.min(items.size() - 1, Math.round(selectedItem - offsetY / itemHeight))));
                return true;
            default:
                return true;
        }
    }

    private void settleTo(final int target) {
        float finalOffset = (selectedItem - target) * itemHeight;
        animator = ValueAnimator.ofFloat(offsetY, finalOffset);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (cancelled) {
                    return;
                }
                selectedItem = target;
                offsetY = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
            // keep what was reached as the drag offset of the current selection
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
