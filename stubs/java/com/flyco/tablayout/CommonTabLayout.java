/* Stand-in for FlycoTabLayout (not served by any registry): a row of equal-width tabs (optional icon above the
   title) built in code from CustomTabEntity data, with an indicator line under the current tab. A tap selects
   the tab and tells the OnTabSelectListener; setCurrentTab selects without telling it. The common tl_* layout
   attributes are read by name when the layout sets them. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    /** setTextBold modes. */
    public static final int TEXT_BOLD_NONE = 0;
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    public static final int TEXT_BOLD_BOTH = 2;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextsizePx;
    private int mTextBold;
    private int mIndicatorColor;
    private float mIndicatorHeightPx;
    private float mIndicatorWidthPx; // <= 0: the whole tab width
    private boolean mIconVisible;
    private float mIconMarginPx;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Only the tl_* attributes read in this constructor are honoured; others the library's
        // CommonTabLayout supports, such as tl_indicator_style, tl_indicator_gravity,
        // tl_indicator_corner_radius and the underline and divider attributes, are ignored, so the
        // indicator is always a plain bar along the bottom edge.
        mTextSelectColor = readColor(attrs, "tl_textSelectColor", Color.parseColor("#333333"));
        mTextUnselectColor = readColor(attrs, "tl_textUnselectColor", Color.parseColor("#999999"));
        mTextsizePx = readDimension(attrs, "tl_textsize", sp2px(13));
        mTextBold = attrs == null ? TEXT_BOLD_NONE : attrs.getAttributeIntValue(NS, "tl_textBold", TEXT_BOLD_NONE);
        mIndicatorColor = readColor(attrs, "tl_indicator_color", mTextSelectColor);
        mIndicatorHeightPx = readDimension(attrs, "tl_indicator_height", dp2px(2));
        mIndicatorWidthPx = readDimension(attrs, "tl_indicator_width", -1);
        mIconVisible = attrs == null || attrs.getAttributeBooleanValue(NS, "tl_iconVisible", true);
        mIconMarginPx = readDimension(attrs, "tl_iconMargin", dp2px(2.5f));

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs; the first tab becomes current when the old current index no longer exists. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            mTabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private View createTab(final int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        icon.setTag("tab_icon");
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.bottomMargin = (int) mIconMarginPx;
        tab.addView(icon, iconLp);

        TextView title = new TextView(context);
        title.setTag("tab_title");
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(mTabEntitys.get(position).getTabTitle());
        tab.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            TextView title = (TextView) tab.findViewWithTag("tab_title");
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsizePx);
            boolean bold = mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && selected);
            title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            ImageView icon = (ImageView) tab.findViewWithTag("tab_icon");
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (mIconVisible && iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        invalidate();
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    /** Title size in sp. */
    public void setTextsize(float textsize) {
        this.mTextsizePx = sp2px(textsize);
        updateTabStyles();
    }

    /** TEXT_BOLD_NONE, TEXT_BOLD_WHEN_SELECT or TEXT_BOLD_BOTH; other values mean no bold. */
    public void setTextBold(int textBold) {
        this.mTextBold = textBold;
        updateTabStyles();
    }

    /** Indicator width in dp (centered under the tab). */
    public void setIndicatorWidth(float indicatorWidth) {
        this.mIndicatorWidthPx = dp2px(indicatorWidth);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount() || mIndicatorHeightPx <= 0) {
            return;
        }
        // The bar is drawn straight under the current tab on the next draw, with no slide between
        // the old and new tab, unlike the library's layout, whose indicator animation is on by
        // default.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mIndicatorWidthPx > 0) {
            float center = (left + right) / 2f;
            left = center - mIndicatorWidthPx / 2f;
            right = center + mIndicatorWidthPx / 2f;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, getHeight() - mIndicatorHeightPx, right, getHeight(), mIndicatorPaint);
    }

    // ------------------------------------------------------------------ helpers

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        if (attrs == null) {
            return def;
        }
        try {
            int resId = attrs.getAttributeResourceValue(NS, name, 0);
            if (resId != 0) {
                return ContextCompat.getColor(getContext(), resId);
            }
            String value = attrs.getAttributeValue(NS, name);
            if (value != null && value.startsWith("#")) {
                return Color.parseColor(value);
            }
        } catch (RuntimeException ignored) {
            // unreadable value: keep the default
        }
        return def;
    }

    private float readDimension(AttributeSet attrs, String name, float def) {
        if (attrs == null) {
            return def;
        }
        try {
            int resId = attrs.getAttributeResourceValue(NS, name, 0);
            if (resId != 0) {
                return getResources().getDimension(resId);
            }
            String value = attrs.getAttributeValue(NS, name);
            if (value == null) {
                return def;
            }
            int type;
            String number;
            if (value.endsWith("dip")) {
                type = TypedValue.COMPLEX_UNIT_DIP;
                number = value.substring(0, value.length() - 3);
            } else if (value.endsWith("dp")) {
                type = TypedValue.COMPLEX_UNIT_DIP;
                number = value.substring(0, value.length() - 2);
            } else if (value.endsWith("sp")) {
                type = TypedValue.COMPLEX_UNIT_SP;
                number = value.substring(0, value.length() - 2);
            } else if (value.endsWith("px")) {
                type = TypedValue.COMPLEX_UNIT_PX;
                number = value.substring(0, value.length() - 2);
            } else {
                // Any unit other than dp, dip, sp or px, such as pt, in or mm, gives the default
                // here, whereas the library reads the attribute through a TypedArray, which
                // converts those units as well.
                return def;
            }
            return TypedValue.applyDimension(type, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (RuntimeException ignored) {
            // unreadable value: keep the default
        }
        return def;
    }
}
