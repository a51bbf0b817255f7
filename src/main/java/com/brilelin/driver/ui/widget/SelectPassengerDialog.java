/*
 * Bottom dialog that lists passenger entries and shows a row naming the current navigation app.
 * Builder creates it with bottom, full-width window settings, and create() fills the list and the
 * navigation label. Tapping a passenger reports that entry's position and then closes the dialog.
 * Tapping the navigation row calls OnClickWays and leaves the dialog open.
 */
package com.brilelin.driver.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;

import java.util.List;

public class SelectPassengerDialog extends Dialog implements View.OnClickListener {
    private final RelativeLayout mRlNaviWay;
    private final TextView mTvNaviWay;
    private final ListView listView;
    private final ImageView mIvArrow;
    private OnClickLocListener listener;
    private Context context;

    /**
     * The constructor is public, but setListData is private, so only Builder.create() can fill the
     * list and the label.
     */
    public SelectPassengerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.select_passenger_layout, null);
        setContentView(view);
        listView = (ListView) view.findViewById(R.id.lv_passengers);
        mRlNaviWay = (RelativeLayout) view.findViewById(R.id.rl_navi_way);
        mTvNaviWay = (TextView) view.findViewById(R.id.tv_navi_way);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index into the passengerInfo list passed to the Builder. The
                // dialog closes only when a listener is set.
                if (listener != null) {
                    listener.OnClickLoc(position);
                    dismiss();
                }
            }
        });
        mRlNaviWay.setOnClickListener(this);
    }

    /**
     * With no map apps, the arrow is hidden and the no-map text is shown. Otherwise the saved
     * "navi_way" type decides the label; for example, a saved 1 shows the second map-name string.
     * A saved value of -1 falls back to the first listed name.
     */
    private void setListData(List<String> passengerInfo, List<String> mapName) {
        if(mapName.size() == 0) {
            mIvArrow.setVisibility(View.INVISIBLE);
            mTvNaviWay.setText(context.getString(R.string.no_install_map));
        } else{
            // The arrow is made visible explicitly here, so a later create() with a non-empty list
            // undoes an earlier hide.
            mIvArrow.setVisibility(View.VISIBLE);
            int type = DataHelper.getInstance().getIntergerSF("navi_way");
            if (type != -1) {
                setNaviWay(type);
            }else{
                mTvNaviWay.setText(mapName.get(0));
            }
        }

        // A new adapter is set on every create() call, replacing any earlier passenger list.
        listView.setAdapter(new Adapter(context, passengerInfo));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_navi_way:
                // Unlike the location dialog, this calls OnClickWays even when the map list is
                // empty.
                if (listener != null) {
                    listener.OnClickWays();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps types 0, 1 and 2 to map-name string resources; any other value leaves the label
     * unchanged.
     */
    public void setNaviWay(int type) {
        switch (type) {
            case 0:
                mTvNaviWay.setText(context.getString(R.string.baidu_map));
                break;
            case 1:
                mTvNaviWay.setText(context.getString(R.string.gaode_map));
                break;
            case 2:
                mTvNaviWay.setText(context.getString(R.string.tengxun_map));
                break;
        }
    }

    public void setLocListener(OnClickLocListener listener) {
        this.listener = listener;
    }

    public interface OnClickLocListener {
        void OnClickLoc(int position);

        void OnClickWays();
    }

    /**
     * Non-static inner adapter with its own context field, which hides the outer dialog's context
     * inside this class.
     */
    public class Adapter extends BaseAdapter {
        List<String> listData;
        Context context;

        public Adapter(Context context, List<String> listData) {
            this.listData = listData;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each item's id is its position, matching the position passed to OnClickLoc.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; each row shows
            // the passenger string at that position.
            View view = View.inflate(context, R.layout.item_select_passenger_loc, null);
            TextView tvPassenger = (TextView) view.findViewById(R.id.tv_passenger);
            tvPassenger.setText(listData.get(position));
            return view;
        }
    }

    public static class Builder {
        private SelectPassengerDialog dialog;
        private List<String> passengerInfo;
        private List<String> mapName;

        /**
         * Keeps both lists until create() and sets up the window at full width and content height,
         * pinned to the bottom.
         */
        public Builder(Activity context, List<String> passengerInfo, List<String> mapName) {
            this.passengerInfo = passengerInfo;
            this.mapName = mapName;
            dialog = new SelectPassengerDialog(context, R.style.dialogstyle);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            // Tapping outside the dialog dismisses it without notifying the listener.
            dialog.setCanceledOnTouchOutside(true);
        }

        public SelectPassengerDialog create() {
            dialog.setListData(passengerInfo, mapName);
            return dialog;
        }

        /**
         * Writes straight to the dialog that already exists, so it can be chained before or after
         * create().
         */
        public Builder setClickListener(OnClickLocListener listener) {
            dialog.setLocListener(listener);
            return this;
        }
    }

}
