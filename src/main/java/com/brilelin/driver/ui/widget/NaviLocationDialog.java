/*
 * Bottom-anchored dialog for choosing the start or end location and for opening the choice of
 * navigation app; it can only be obtained through Builder. The Builder constructor makes the
 * dialog full width at the bottom of the screen. create() then passes in the list of installed map
 * names, which sets the navigation label. Clicks go to OnClickLocListener, and onClick reads the
 * map list, so create() must run before the dialog is used.
 */
package com.brilelin.driver.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;

import java.util.List;

public class NaviLocationDialog extends Dialog implements View.OnClickListener {
    private final RelativeLayout mRlStart;
    private final RelativeLayout mRlEnd;
    private final RelativeLayout mRlNaviWay;
    private final TextView mTvNaviWay;
    private final ImageView mIvArrow;
    private Context context;
    private OnClickLocListener listener;
    private List<String> mapName;

    /**
     * Kept private so every instance passes through Builder, which sets up the window and the map
     * list.
     */
    private NaviLocationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.navi_loc_layout, null);
        mRlStart = (RelativeLayout) view.findViewById(R.id.rl_start);
        mRlEnd = (RelativeLayout) view.findViewById(R.id.rl_end);
        mRlNaviWay = (RelativeLayout) view.findViewById(R.id.rl_navi_way);
        mTvNaviWay = (TextView) view.findViewById(R.id.tv_navi_way);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        setContentView(view);
        mRlStart.setOnClickListener(this);
        mRlEnd.setOnClickListener(this);
        mRlNaviWay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Start and end report a fixed string and then close the dialog. The navigation row
        // reports only when at least one map app is listed, and the dialog stays open.
        switch (v.getId()) {
            case R.id.rl_start:
                if (listener != null) {
                    listener.OnClickLoc("start");
                    dismiss();
                }
                break;
            case R.id.rl_end:
                if (listener != null) {
                    listener.OnClickLoc("end");
                    dismiss();
                }
                break;
            case R.id.rl_navi_way:
                if (listener != null && mapName.size() > 0) {
                    listener.OnClickWays();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a saved navigation type (0, 1 or 2) into a map-name string resource; any other value
     * leaves the label as it was.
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

    /**
     * An empty list hides the arrow and shows the no-map text. Otherwise, the label shows the
     * saved "navi_way" choice, or the first listed name when the saved value is -1.
     */
    private void setMapList(List<String> mapName) {
        this.mapName = mapName;
        if (mapName.size() == 0) {
            mIvArrow.setVisibility(View.INVISIBLE);
            mTvNaviWay.setText(context.getString(R.string.no_install_map));
        } else {
            int type = DataHelper.getInstance().getIntergerSF("navi_way");
            if (type != -1) {
                setNaviWay(type);
            }else{
                mTvNaviWay.setText(mapName.get(0));
            }
        }
    }

    public void setLocListener(OnClickLocListener listener) {
        this.listener = listener;
    }

    public interface OnClickLocListener {
        void OnClickLoc(String s);
        void OnClickWays();
    }

    public static class Builder {
        private NaviLocationDialog dialog;
        private final List<String> mapName;

        /**
         * Takes an Activity so the dialog has a window token for display; the window is set to
         * match the parent's width, wrap its content's height and sit at the bottom.
         */
        public Builder(Activity context, List<String> mapName) {
            this.mapName = mapName;
            dialog = new NaviLocationDialog(context, R.style.dialogstyle);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(params);
            // Tapping outside the dialog dismisses it without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
        }

        public NaviLocationDialog create() {
            dialog.setMapList(mapName);
            return dialog;
        }

        /**
         * Writes straight to the dialog that already exists, so it works before or after create().
         */
        public Builder setClickListener(OnClickLocListener listener) {
            dialog.setLocListener(listener);
            return this;
        }
    }
}
