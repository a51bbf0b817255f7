/*
 * Full-screen popup announcing an app update. It shows the AppVersionEntity's notification text
 * and, when the upgrade button is tapped, passes the entity to CallBack.upgrade. The entity's
 * compulsory-update flag decides both whether the popup is focusable and whether the close control
 * is visible. Call show with any view in the target window to display it centred.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.AppVersionEntity;

public class UpgradePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private ImageView mIwShutDown;
    private TextView mTvUpgradeNow;
    private TextView mTvInfo;
    private CallBack mCallBack;
    private AppVersionEntity info;
    private RelativeLayout mRlShutDown;

    /**
     * info must be non-null, because init reads it straight away; the null check in onClick comes
     * too late to cover that.
     */
    public UpgradePopupWindow(Context mContext, CallBack mCallBack, AppVersionEntity info) {
        super(mContext);
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        this.info = info;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_upgrade, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        // Optional updates make the popup focusable so it receives key events such as back. A
        // compulsory update leaves it non-focusable.
        setFocusable(!info.getIsCoerceUpdate());
        setBackgroundDrawable(new BitmapDrawable());
        findById(view);
        mIwShutDown.setOnClickListener(this);
        mTvUpgradeNow.setOnClickListener(this);
        mTvInfo.setText(info.getNotification());
        setAnimationStyle(R.style.popwin_anim_style);
        // For compulsory updates the close area is INVISIBLE rather than GONE, so it keeps its
        // space in the layout while leaving only the upgrade button usable.
        if (info.getIsCoerceUpdate()) {
            mRlShutDown.setVisibility(View.INVISIBLE);
        } else {
            mRlShutDown.setVisibility(View.VISIBLE);
        }

    }

    public void findById(View view) {
        mIwShutDown = view.findViewById(R.id.iw_shut_down);
        mTvUpgradeNow = view.findViewById(R.id.tv_upgrade_now);
        mTvInfo = view.findViewById(R.id.tv_info);
        mRlShutDown = view.findViewById(R.id.rl_shut_down);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iw_shut_down:
                dismiss();
                break;
            // The upgrade tap does not dismiss the popup; closing it is left to the callback's
            // owner.
            case R.id.tv_upgrade_now:
                if (info != null) {
                    mCallBack.upgrade(info);
                }

                break;
            default:
                break;
        }

    }


    /**
     * Centres the popup in the window that holds the given view, with no offset.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    public interface CallBack {
        void upgrade(AppVersionEntity info);
    }
}
