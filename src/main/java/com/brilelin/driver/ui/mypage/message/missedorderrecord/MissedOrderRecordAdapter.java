/*
 * Fills one list row for a missed-order record. The order ID, the pickup time and the dispatch
 * time are always filled in. The service type then decides which rows are shown: carpool records
 * show the passenger row, and private-car records show the pickup and destination addresses. The
 * trip type picks the label text.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
import com.brilelin.driver.ui.widget.group.TextImageView;

public class MissedOrderRecordAdapter extends BaseQuickAdapter<MissedOrderRecordResponse.ItemsBean, BaseViewHolder> {
    public MissedOrderRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissedOrderRecordResponse.ItemsBean item) {

        // The order ID becomes the title of the first line.
        TextImageView tiv_record_class = helper.getView(R.id.tiv_record_class);
        tiv_record_class.setTitle(item.getPOID());
        TextImageView tiv_record_time = helper.getView(R.id.tiv_record_start_time);
        TextImageView tiv_record_end_time = helper.getView(R.id.tiv_record_end_time);
        // Both timestamps pass through the same "yyyy/MM/dd HH:mm" pattern, each after its own
        // prefix label.
        tiv_record_time.setTitle("乘车 " + DateTimeUtils.getInstance().getTimestampToDate("yyyy/MM/dd HH:mm", item.getPickupTime()));
        TextImageView tiv_record_people = helper.getView(R.id.tiv_record_people);
        TextImageView tiv_record_pick_up = helper.getView(R.id.tiv_record_pick_up);
        TextImageView tiv_record_dest = helper.getView(R.id.tiv_record_dest);
        tiv_record_end_time.setTitle("派单 " + DateTimeUtils.getInstance().getTimestampToDate("yyyy/MM/dd HH:mm", item.getSendOrderTime()));
        // The dispatch-time row is made visible on every bind, whatever the service type.
        tiv_record_end_time.setVisibility(View.VISIBLE);
        // Service type 1 shows the passenger row and hides both address rows and the divider. Trip
        // types 1, 2 and 6 each pick a carpool label. Any other service or trip type leaves these
        // views and the label as this row was last bound.
        switch (item.getServiceType()) {
            case 1:
                tiv_record_people.setVisibility(View.VISIBLE);
                tiv_record_pick_up.setVisibility(View.GONE);
                tiv_record_dest.setVisibility(View.GONE);
                helper.setGone(R.id.v_line_address, false);
                switch (item.getTripType()) {
                    case 1:
                        helper.setText(R.id.tv_record_trip_type, "接机-拼车");
                        break;
                    case 2:
                        helper.setText(R.id.tv_record_trip_type, "送机-拼车");
                        break;
                    case 6:
                        helper.setText(R.id.tv_record_trip_type, "城际-拼车");
                        break;
                }
                break;
            // Service type 2 maps trip types 1 to 5 to five private-car labels. It shows the
            // divider, hides the passenger row, and fills and shows the pickup and destination
            // rows.
            case 2:
                switch (item.getTripType()) {
                    case 1:
                        helper.setText(R.id.tv_record_trip_type, "接机-专车");
                        break;
                    case 2:
                        helper.setText(R.id.tv_record_trip_type, "送机-专车");
                        break;
                    case 3:
                        helper.setText(R.id.tv_record_trip_type, "接站-专车");
                        break;
                    case 4:
                        helper.setText(R.id.tv_record_trip_type, "送站-专车");
                        break;
                    case 5:
                        helper.setText(R.id.tv_record_trip_type, "预约-专车");
                        break;
                }
                helper.setGone(R.id.v_line_address, true);
                tiv_record_people.setVisibility(View.GONE);
                tiv_record_pick_up.setTitle(item.getPickupAddress());
                tiv_record_pick_up.setVisibility(View.VISIBLE);
                tiv_record_dest.setTitle(item.getDestAddress());
                tiv_record_dest.setVisibility(View.VISIBLE);
                break;
        }

    }
}
