/*
 * Binds one system message to a list row, filling the title, the formatted send time and the body
 * text each time BaseQuickAdapter calls convert for a visible item.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;

/**
 * 系统消息adapter
 */

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageResponse.ItemsBean, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageResponse.ItemsBean item) {
        // TextUtils.isEmpty is true for both null and empty titles, so either one shows the
        // generic system message string instead of a blank title.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_message_title, IronAirApplication.getInstance().getString(R.string.system_message));
        } else {
            helper.setText(R.id.tv_message_title, item.getTitle());
        }
        helper.setText(R.id.tv_message_time, DateTimeUtils.getInstance().getTimestampToDate("yyyy/MM/dd HH:mm", item.getSendTime()));
        helper.setText(R.id.tv_message_text, item.getContents());
    }
}
