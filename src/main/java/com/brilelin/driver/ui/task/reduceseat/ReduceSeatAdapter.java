/*
 * Shows each free passenger's id card number with a red selected icon or a white unselected icon,
 * chosen by the item's deleted flag. The activity flips that flag on tap and then calls
 * notifyDataSetChanged, so this icon is the only visual sign of selection.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;

public class ReduceSeatAdapter extends BaseQuickAdapter<FreePassengerResponse, BaseViewHolder> {


    public ReduceSeatAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreePassengerResponse item) {
        baseViewHolder.setText(R.id.tv_travel_cancel, item.getIDCardNo());
        // Both branches set the background so a recycled row never shows the previous passenger's
        // selection.
        if (item.isDeleted()) {
            baseViewHolder.setBackgroundRes(R.id.iv_travel_cancel, R.mipmap.ic_select_red);
        } else {
            baseViewHolder.setBackgroundRes(R.id.iv_travel_cancel, R.mipmap.ic_un_select_white);
        }
    }
}
