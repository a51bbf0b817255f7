package com.brilelin.driver.ui.task.cancel;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;

/**
 * 取消原因列表: one row per reason, its text and a red tick while it is chosen. CancelActivity
 * flips the bean's Type on a tap and redraws.
 */
public class TravelCancelAdapter extends BaseQuickAdapter<CancelReasonEntity.ReasonsBean, BaseViewHolder> {

    public TravelCancelAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelReasonEntity.ReasonsBean item) {
        helper.setText(R.id.tv_travel_cancel, item.getName());
        // Both states set the background, so a recycled row never keeps another reason's tick.
        if (item.isType()) {
            helper.setBackgroundRes(R.id.iv_travel_cancel, R.mipmap.ic_select_red);
        } else {
            helper.setBackgroundRes(R.id.iv_travel_cancel, R.mipmap.ic_un_select_white);
        }
    }
}
