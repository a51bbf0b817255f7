package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动的ScrollView
 * <p>
 * A NestedScrollView; callers observe the scroll through
 * {@link NestedScrollView#setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener)}
 * and read {@link #getScrollY()}.
 */
public class ObservableScrollView extends NestedScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
