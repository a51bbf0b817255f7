/*
 * Backs a grid of short text options. Each cell is built in code as a centred, single-line
 * TextView 32dp high, and its colours are set again on every bind. The highlight exists only in
 * mPosition, so the caller moves it with setPosition, and getItem returns the option text at a
 * position.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilelin.driver.R;

import java.util.List;

/**
 * 订单池筛选项: one chip per option of a filter grid (service type, trip type, time, sort). Exactly
 * one chip is highlighted, the one at the position last given to setPosition.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;
    /**
     * Highlighted position; -1 (before the first setPosition) highlights nothing.
     */
    private int mPosition = -1;

    public MyGridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Moves the highlight to the given position and redraws the grid.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws no cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs stay stable only while the list does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Cells built here are always TextViews, so any other recycled view is replaced rather
        // than cast.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 32dp converted to pixels for this device; for example, at a density of 2.0 the cell
            // is 64 pixels high.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        textView.setText(mList.get(position));
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // highlight of its previous position.
        if (position == mPosition) {
            textView.setBackgroundResource(R.drawable.bg_red_radius12);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F7F7F7));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.word_black));
        }
        return textView;
    }
}
