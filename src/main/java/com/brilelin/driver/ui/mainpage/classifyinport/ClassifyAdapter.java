/*
 * Binds each port queue entry to a row showing its driver code, license and 1-based position,
 * highlighting the row whose driver code equals the logged-in code given at construction. Rows
 * alternate two background colours, and the first three positions get their own badge drawables
 * with white numbers, while later positions share one badge.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.IndexEnterPortList;

public class ClassifyAdapter extends BaseQuickAdapter<IndexEnterPortList,BaseViewHolder> {


    private  Context context;
    private String dId;
    public ClassifyAdapter(int layoutResId,Context context,String dId) {
        super(layoutResId);
        this.context = context;
        this.dId = dId;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexEnterPortList item) {
        helper.setText(R.id.driver_code,item.getDriverCode());
        helper.setText(R.id.car_number,item.getLicense());
        helper.setText(R.id.order_number,(helper.getAdapterPosition()+1)+"");
        // equals is called on the item's driver code, so an item with a null code throws here; a
        // null dId simply never matches.
        if (item.getDriverCode().equals(dId)){
            helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.main_red));
            helper.setTextColor(R.id.driver_code,context.getResources().getColor(R.color.main_red));
            helper.setTextColor(R.id.car_number,context.getResources().getColor(R.color.main_red));

        }else {
            helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.B4B3B3));
            helper.setTextColor(R.id.driver_code,context.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.car_number,context.getResources().getColor(R.color.B4B3B3));
        }
        // Even positions (0, 2, 4) get the F7F7F7 background and odd ones white.
        if (helper.getAdapterPosition()%2 == 0){
            helper.setBackgroundColor(R.id.ll_item,context.getResources().getColor(R.color.color_F7F7F7));
        }else {
            helper.setBackgroundColor(R.id.ll_item,context.getResources().getColor(R.color.white));
        }
        // Positions 0 to 2 override the number colour set above with white on their badges, so
        // there the highlight shows only in code and license; from position 3 on, the number takes
        // the same red or grey choice as above.
        switch (helper.getAdapterPosition()){
            case 0:
                helper.setBackgroundRes(R.id.order_number, R.drawable.dot_1);
                helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.white));
                break;
            case 1:
                helper.setBackgroundRes(R.id.order_number, R.drawable.dot_2);
                helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.white));
                break;
            case 2:
                helper.setBackgroundRes(R.id.order_number, R.drawable.dot_3);
                helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.white));
                break;
            default:
                helper.setBackgroundRes(R.id.order_number,R.drawable.dot_4);
                if (item.getDriverCode().equals(dId)){
                    helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.main_red));
                }else {
                    helper.setTextColor(R.id.order_number,context.getResources().getColor(R.color.B4B3B3));
                }
                break;

        }
    }

}
