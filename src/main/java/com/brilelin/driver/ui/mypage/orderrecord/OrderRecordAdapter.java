/*
 * Fills one order record row from an OrderRecordResponse.Items: the order id as title, a status
 * label looked up through DictionaryUtil, an amount line, the pickup time, the car type and a
 * block that depends on the service type. Service type (1, 2 or 3) drives most choices: types 1
 * and 3 show a seat count and hide both address rows, while type 2 shows whichever addresses are
 * present and no seat count. Order status decides whether the end-time row and the dashed line
 * between times are shown. Where a branch hides a view, the matching branch shows it again.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.brilelin.driver.ui.widget.group.TextImageView;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordResponse.Items, BaseViewHolder> {

    /**
     * layoutResId is the row layout each holder inflates, and it must contain every view id that
     * convert looks up.
     */
    public OrderRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRecordResponse.Items item) {

        TextImageView tiv_record_class = helper.getView(R.id.tiv_record_class);
        tiv_record_class.setTitle(item.getPOID());
        TextImageView tiv_record_time = helper.getView(R.id.tiv_record_start_time);
        TextImageView tiv_record_end_time = helper.getView(R.id.tiv_record_end_time);
        // An arrived order whose detail status is "NotPaid" shows two labels joined by a slash,
        // the OrderState label for Arrived, then "/", then the OrderDetailState label for NotPaid.
        // Every other case shows only the OrderState label.
        if(item.getOrderStatus().equals("Arrived") && !TextUtils.isEmpty(item.getStatus())){
            if(item.getStatus().equals("NotPaid")){
                helper.setText(R.id.tv_record_order_type,
                        DictionaryUtil.getInstance().consultDictionary("OrderState",
                                item.getOrderStatus()) + "/" +
                                DictionaryUtil.getInstance().consultDictionary("OrderDetailState",
                                        item.getStatus()));
            }else {
                helper.setText(R.id.tv_record_order_type,
                        DictionaryUtil.getInstance().consultDictionary("OrderState",
                                item.getOrderStatus()));
            }
        }else {
            helper.setText(R.id.tv_record_order_type,
                    DictionaryUtil.getInstance().consultDictionary("OrderState",
                            item.getOrderStatus()));
        }
        // For service type 1, a positive driver income is shown in preference to the paid price.
        // Types 2 and 3 always show the driver income. Any other type leaves the money text as it
        // was last set.
        switch (item.getServiceType()) {
            case 1:
                if (item.getDriverIncome() > 0) {
                    helper.setText(R.id.tv_record_money,
                            IronAirApplication.getInstance().getString(R.string.travel_income) +
                             PriceUtil.getPrecent(item.getDriverIncome()));
                } else {
                    // A driver income of zero or less falls back to the paid price, formatted by
                    // CommonUtil.formatMoney with 1 as its second argument.
                    helper.setText(R.id.tv_record_money,
                            IronAirApplication.getInstance().getString(R.string.paid) +
                             CommonUtil.formatMoney(item.getPaidPrice(),1));
                }
                break;
            case 2:
            case 3:
                helper.setText(R.id.tv_record_money,
                        IronAirApplication.getInstance().getString(R.string.travel_income) +
                         PriceUtil.getPrecent(item.getDriverIncome()));
                break;
        }

        TextImageView tiv_record_people = helper.getView(R.id.tiv_record_people);
        TextImageView tiv_record_pick_up = helper.getView(R.id.tiv_record_pick_up);
        TextImageView tiv_record_dest = helper.getView(R.id.tiv_record_dest);

        // Both branches show the pickup time as yyyy/MM/dd HH:mm. They differ only in the end-time
        // row and the dashed line between the times.
        switch (item.getOrderStatus()) {
            case "Cancel":
                // 时间
                tiv_record_time.setTitle(DateTimeUtils.getInstance().getTimestampToDate(
                        "yyyy/MM/dd HH:mm", item.getPickupTime()));

                // A cancelled order of service type 1 or 2 hides the end-time row and its dashed
                // line. Type 3 matches no case, so both keep their previous visibility.
                switch (item.getServiceType()) {
                    case 1:
                        tiv_record_end_time.setVisibility(View.GONE);

                        //隐藏时间之间的虚线
                        helper.setGone(R.id.v_line_time, false);
                        break;
                    case 2:
                        tiv_record_end_time.setVisibility(View.GONE);

                        //隐藏时间之间的虚线
                        helper.setGone(R.id.v_line_time, false);
                        break;
                }
                break;
            // Any status other than Cancel shows the end-time row and the line. In BaseViewHolder,
            // setGone with true makes a view visible and with false makes it GONE.
            default:
                tiv_record_time.setTitle(DateTimeUtils.getInstance().getTimestampToDate(
                        "yyyy/MM/dd HH:mm", item.getPickupTime()));
                tiv_record_end_time.setVisibility(View.VISIBLE);
                helper.setGone(R.id.v_line_time, true);
                break;
        }

        // 车型
        if (TextUtils.isEmpty(item.getCarTypeName())) {
            helper.setGone(R.id.tv_record_car_type, false);
        } else {
            helper.setVisible(R.id.tv_record_car_type, true);
            helper.setText(R.id.tv_record_car_type, item.getCarTypeName());
        }

        switch (item.getServiceType()) {
            // The seat text shows the total, then the paid count in brackets. For example, 4 seats
            // with 1 free gives 4, the people string, then "(付费3人)".
            case 1:
                // 人数
                tiv_record_people.setTitle(item.getSeatNum() +
                        IronAirApplication.getInstance().getString(R.string.people)
                        + "(付费"
                        + (item.getSeatNum() - item.getFreeSeatNum())
                        + "人)");
                tiv_record_people.setVisibility(View.VISIBLE);

                //拼车：不显示任何行程信息
                tiv_record_pick_up.setVisibility(View.GONE);
                tiv_record_dest.setVisibility(View.GONE);

                //隐藏行程之间的虚线
                helper.setGone(R.id.v_line_address, false);

                // 服务类型
                helper.setText(R.id.tv_record_service_type, "拼");
                // Only trip types 1, 2 and 6 set a label here, and any other value keeps the
                // earlier text.
                switch (item.getTripType()) {
                    case 1:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.clear_port));
                        break;

                    case 2:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.enter_port));
                        break;

                    case 6:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().
                                        getString(R.string.intercity_carpool));
                        break;

                }
                break;
            case 2:
                // 服务类型
                helper.setText(R.id.tv_record_service_type, "专");
                // Trip type
                switch (item.getTripType()) {
                    // Trip types 1 to 5 and 7 map to labels here. Type 6 and unknown values leave
                    // the label untouched.
                    case 1:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.clear_port));
                        break;

                    case 2:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.enter_port));
                        break;

                    case 3:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.enter_station));
                        break;

                    case 4:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.clear_station));
                        break;

                    case 5:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.appointment));
                        break;

                    case 7:
                        helper.setText(R.id.tv_record_trip_type,
                                IronAirApplication.getInstance().getString(R.string.intanct_order));
                        break;
                }

                // Service type 2 rows carry no seat count, so the people row is hidden and the
                // addresses take its place.
                tiv_record_people.setVisibility(View.GONE);

                // An address row is shown only for a non-empty address and hidden otherwise.
                if (!TextUtils.isEmpty(item.getPickupAddress())) {
                    tiv_record_pick_up.setTitle(item.getPickupAddress());
                    tiv_record_pick_up.setVisibility(View.VISIBLE);
                } else {
                    tiv_record_pick_up.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getDestAddress())) {
                    tiv_record_dest.setTitle(item.getDestAddress());
                    tiv_record_dest.setVisibility(View.VISIBLE);
                } else {
                    tiv_record_dest.setVisibility(View.GONE);
                }

                //既有出发地也有目的地时，则显示虚线
                if(!TextUtils.isEmpty(item.getPickupAddress()) &&
                        !TextUtils.isEmpty(item.getDestAddress())) {
                    // setVisible(true) brings the line back after an earlier GONE. With either
                    // address missing, the line is removed, not left as blank space.
                    helper.setVisible(R.id.v_line_address, true);
                } else {
                    helper.setGone(R.id.v_line_address, false);
                }
                break;
            // Type 3 always labels the trip as intercity carpool, whatever getTripType returns,
            // and shows seats the same way as type 1.
            case 3:
                // 城际用车
                // 服务类型
                helper.setText(R.id.tv_record_service_type, "城");
                // 行程类型
                helper.setText(R.id.tv_record_trip_type,
                        IronAirApplication.getInstance().getString(R.string.intercity_carpool));

                // 人数
                tiv_record_people.setTitle(item.getSeatNum() +
                        IronAirApplication.getInstance().getString(R.string.people)
                        +  "(付费"
                        + (item.getSeatNum() - item.getFreeSeatNum())
                        + "人)");

                tiv_record_people.setVisibility(View.VISIBLE);

                //拼车：不显示任何行程信息
                tiv_record_pick_up.setVisibility(View.GONE);
                tiv_record_dest.setVisibility(View.GONE);

                //隐藏行程之间的虚线
                helper.setGone(R.id.v_line_address, false);
                break;
        }
    }
}
