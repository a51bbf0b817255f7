/*
 * Binds each InterCityOrderResponse to a row: departure time, origin and destination cities, a
 * joined-passenger count with the number drawn larger and coloured, and a delete icon whose
 * visibility depends on that count. It registers the QR code and delete icons as child click
 * targets so their taps reach the activity's item child listener.
 */
package com.brilelin.driver.ui.task.intercity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;

public class InterCityOrderListAdapter extends BaseQuickAdapter<InterCityOrderResponse, BaseViewHolder> {

    public InterCityOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterCityOrderResponse item) {
        // If the date formatting throws, tv_time is cleared for this row, and the exception is
        // only printed.
        try {
            helper.setText(R.id.tv_time, DateTimeUtils.getInstance().getSpecialDayTime(item.getDepartTime()));
        } catch (Exception e) {
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
        helper.setText(R.id.tv_addr_start, item.getOriginCityName());
        helper.setText(R.id.tv_addr_end, item.getDestCityName());
        String numberStr = "已加入" + item.getUserNum() + "人";
        SpannableString spannableString = new SpannableString(numberStr);
        // Draws the count at twice the size of the text around it.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
        // The span covers every character between the three-character prefix and the final
        // character. For "已加入12人" all of "12" is enlarged and recoloured.
        int numberEnd = numberStr.length() - 1;
        spannableString.setSpan(sizeSpan, 3, numberEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#276EFF"));
        spannableString.setSpan(colorSpan, 3, numberEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_number, spannableString);
        // setGone takes a visible flag, so the delete icon is shown only when the count is zero or
        // less and is removed from the layout once anyone has joined.
        if (item.getUserNum() > 0) {
            helper.setGone(R.id.iv_delete, false);
        } else {
            helper.setGone(R.id.iv_delete, true);
        }
        // Without these registrations, taps on the two icons would not reach the child click
        // listener.
        helper.addOnClickListener(R.id.iv_qrcode);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
