/*
 * Renders PassengerCount rows into a TextTextView, showing the description as title and either the
 * free or the fee passenger count followed by a localized people suffix.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.PassengerCount;
import com.brilelin.driver.ui.widget.group.TextTextView;

public class ShareCarOrderAdapter extends BaseQuickAdapter<PassengerCount,BaseViewHolder> {

    Context context;
    /**
     * Chooses which count is shown: only "free" and "fee" match, any other value leaves the row's
     * text unset, and null would throw in convert.
     */
    String type;

    public ShareCarOrderAdapter(int layoutResId, Context context, String type) {
        super(layoutResId);

        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PassengerCount item) {
        TextTextView tv_item = baseViewHolder.getView(R.id.tv_item_sharecar_order);
        tv_item.setTitle(item.getDisc());
        if (type.equals("free")) {
            // For a free count of 3, the row text is 3 followed by the people string.
            tv_item.setText(item.getFreePassengerCount() + context.getString(R.string.people));
        } else if (type.equals("fee")) {
            tv_item.setText(item.getFeePassengerCount() + context.getString(R.string.people));
        }
    }
}
