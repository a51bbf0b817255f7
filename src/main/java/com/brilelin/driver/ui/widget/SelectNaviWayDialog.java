/*
 * Bottom dialog offering up to three map apps and a cancel button. create() makes visible only the
 * options whose exact names appear in the supplied list. Tapping a map saves its index (0, 1 or 2)
 * under the "navi_way" key with DataHelper, the same key the location and passenger dialogs read
 * to label their navigation row. The index is then reported to OnClickLocListener and the dialog
 * closes.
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
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;

import java.util.List;

public class SelectNaviWayDialog extends Dialog implements View.OnClickListener {
    private final TextView mTvBD;
    private final TextView mTvGD;
    private final TextView mTvTX;
    private final TextView mTvCancel;
    private OnClickLocListener listener;
    private List<String> mapName;
    /**
     * Holds the last option tapped: 0, 1 or 2 for the maps, and 3 for cancel.
     */
    private int type = 0;

    private SelectNaviWayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.navi_way_layout, null);
        mTvBD = (TextView) view.findViewById(R.id.map_baidu);
        mTvGD = (TextView) view.findViewById(R.id.map_gaode);
        mTvTX = (TextView) view.findViewById(R.id.map_tengxun);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        setContentView(view);
        mTvBD.setOnClickListener(this);
        mTvGD.setOnClickListener(this);
        mTvTX.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the dialog without notifying the listener or changing the saved
            // preference.
            case R.id.tv_cancel:
                type = 3;
                dismiss();
                break;
            case R.id.map_baidu:
                // With no listener set, a tap on a map does nothing: nothing is saved and the
                // dialog stays open.
                if (listener != null) {
                    type = 0;
                    listener.OnClickLoc(type);
                    DataHelper.getInstance().SetIntergerSF("navi_way", type);
                    dismiss();
                }
                break;
            case R.id.map_gaode:
                if (listener != null) {
                    type = 1;
                    listener.OnClickLoc(type);
                    DataHelper.getInstance().SetIntergerSF("navi_way", type);
                    dismiss();
                }
                break;
            case R.id.map_tengxun:
                // In this branch the preference is written before the listener runs, whereas the
                // other two map branches write it after.
                if (listener != null) {
                    type = 2;
                    DataHelper.getInstance().SetIntergerSF("navi_way", type);
                    listener.OnClickLoc(type);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Options are only switched to VISIBLE here and never hidden, so an option missing from the
     * list keeps the visibility the layout gives it.
     */
    private void setMapList(List<String> mapName) {
        this.mapName = mapName;
        if(mapName.contains("百度地图")) {
            mTvBD.setVisibility(View.VISIBLE);
        }
        if (mapName.contains("高德地图")) {
            mTvGD.setVisibility(View.VISIBLE);
        }
        if(mapName.contains("腾讯地图")) {
            mTvTX.setVisibility(View.VISIBLE);
        }
    }

    public void setLocListener(OnClickLocListener listener) {
        this.listener = listener;
    }

    public interface OnClickLocListener {
        void OnClickLoc(int type);
    }

    public static class Builder {
        private SelectNaviWayDialog dialog;
        private final List<String> mapName;

        /**
         * Sets the window to full width, content height and bottom gravity before create() fills
         * in the options.
         */
        public Builder(Activity context, List<String> mapName) {
            this.mapName = mapName;
            dialog = new SelectNaviWayDialog(context, R.style.dialogstyle);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(params);
        }

        public SelectNaviWayDialog create() {
            dialog.setMapList(mapName);
            return dialog;
        }

        public Builder setClickListener(OnClickLocListener listener) {
            dialog.setLocListener(listener);
            return this;
        }
    }
}
