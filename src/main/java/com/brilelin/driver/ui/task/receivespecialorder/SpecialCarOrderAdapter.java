/*
 * Binds one order item to a list row. The driver's city decides whether the order's city label
 * appears, and the trip type picks the label, the airport time and which address side gets its
 * detail. The row also shows flight number, distance, pickup time, car type, a new-order flag, an
 * extra reward and the driver income. The tv_confirm view is registered as a child click, so the
 * hosting screen handles confirmation through the adapter's child-click listener rather than here.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.DataList;
import com.brilelin.driver.ui.widget.group.TextImageView;

/**
 * *
 * 特车订单
 **/
public class SpecialCarOrderAdapter extends BaseQuickAdapter<DataList.Items, BaseViewHolder> {
    /**
     * Compared with each item's city id to decide whether the city label is shown; only the
     * two-argument constructor assigns it.
     */
    private String driverCity;

    public SpecialCarOrderAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public SpecialCarOrderAdapter(@LayoutRes int layoutResId, String driverCity) {
        super(layoutResId);
        this.driverCity = driverCity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataList.Items item) {
        // This view's visibility is read inside the switch below, so the flight-number block that
        // sets it must run before the switch.
        TextView flightNo = helper.getView(R.id.tv_flight_no);
        TextImageView end = helper.getView(R.id.tiv_record_end);
        TextImageView start = helper.getView(R.id.tiv_record_start);
        // Same city hides the label (setGone with false makes it GONE); otherwise the order's city
        // name is shown. Both branches set visibility because rows are recycled and would
        // otherwise keep the previous item's state.
        if (driverCity.equals(item.getCityId())) {
            helper.setGone(R.id.tv_ordercity, false);
        } else {
            helper.setText(R.id.tv_ordercity, item.getCityName());
            helper.setVisible(R.id.tv_ordercity, true);
        }
        //航班号
        if (item.getFlightNo() != null && !StringUtils.isEmpty(item.getFlightNo())) {
            helper.setVisible(R.id.tv_flight_no, true);
            helper.setText(R.id.tv_flight_no, item.getFlightNo());
        } else {
            helper.setGone(R.id.tv_flight_no, false);
        }


        // Each trip type sets its own label and addresses; a type outside 1 to 6 sets none of
        // them, so a recycled row keeps the label, addresses and airport time from its last bind.
        switch (item.getTripType()) {
            case 1:
                //接机类型 设置航班
                if (flightNo.getVisibility() == View.VISIBLE) {
                    if (item.getArriveTime() > 0 && Long.valueOf(item.getArriveTime()) != null) {
                        // The arrive time is formatted as "HH:mm" and the arrive string is
                        // appended directly after it, with no separator.
                        helper.setText(R.id.tv_airort_time, DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getArriveTime()) +
                                IronAirApplication.getInstance().getString(R.string.arrive));
                    } else {
                        // Explicitly blanked so a recycled row does not keep an earlier order's
                        // time.
                        helper.setText(R.id.tv_airort_time, "");
                    }
                } else {
                    helper.setText(R.id.tv_airort_time, "");
                }
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.clear_port));
                // For this type the pickup address stands alone, and the destination gets its
                // detail appended after "-" when present, for example "A" plus detail "B" becomes
                // "A-B".
                start.setTitle(item.getPickupAddress());
                if (TextUtils.isEmpty(item.getDestDetailAddress())) {
                    end.setTitle(item.getDestAddress());
                } else {
                    end.setTitle(item.getDestAddress() + "-" + item.getDestDetailAddress());
                }
                break;
            case 2:
                // Mirrors type 1, but uses take-off time with the fly string, and the detail is
                // appended on the pickup side instead of the destination.
                if (flightNo.getVisibility() == View.VISIBLE) {
                    if (item.getTakeOffTime() > 0 && Long.valueOf(item.getTakeOffTime()) != null) {
                        helper.setText(R.id.tv_airort_time, DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getTakeOffTime()) +
                                IronAirApplication.getInstance().getString(R.string.fly));
                    } else {
                        helper.setText(R.id.tv_airort_time, "");
                    }
                } else {
                    helper.setText(R.id.tv_airort_time, "");
                }
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.enter_port));
                if (TextUtils.isEmpty(item.getPickupDetailAddress())) {
                    start.setTitle(item.getPickupAddress());
                } else {
                    start.setTitle(item.getPickupAddress() + "-" + item.getPickupDetailAddress());
                }
                end.setTitle(item.getDestAddress());
                break;
            case 3:
                // Types 3 to 6 never set tv_airort_time, so that view keeps whatever text the row
                // last held.
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.enter_station));
                // Same address layout as type 1: plain pickup address, destination with optional
                // detail.
                start.setTitle(item.getPickupAddress());
                if (TextUtils.isEmpty(item.getDestDetailAddress())) {
                    end.setTitle(item.getDestAddress());
                } else {
                    end.setTitle(item.getDestAddress() + "-" + item.getDestDetailAddress());
                }
                break;
            //清站
            case 4:
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.clear_station));
                // Same address layout as type 2: pickup with optional detail, plain destination.
                if (TextUtils.isEmpty(item.getPickupDetailAddress())) {
                    start.setTitle(item.getPickupAddress());
                } else {
                    start.setTitle(item.getPickupAddress() + "-" + item.getPickupDetailAddress());
                }
                end.setTitle(item.getDestAddress());
                break;
            //预约用车
            case 5:
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.appointment));
                // Types 5 and 6 append the detail on both sides when it is present.
                if (TextUtils.isEmpty(item.getPickupDetailAddress())) {
                    start.setTitle(item.getPickupAddress());
                } else {
                    start.setTitle(item.getPickupAddress() + "-" + item.getPickupDetailAddress());
                }
                if (TextUtils.isEmpty(item.getDestDetailAddress())) {
                    end.setTitle(item.getDestAddress());
                } else {
                    end.setTitle(item.getDestAddress() + "-" + item.getDestDetailAddress());
                }
                break;
            //城际拼车
            case 6:
                helper.setText(R.id.tv_trip_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.intercity_carpool));
                if (TextUtils.isEmpty(item.getPickupDetailAddress())) {
                    start.setTitle(item.getPickupAddress());
                } else {
                    start.setTitle(item.getPickupAddress() + "-" + item.getPickupDetailAddress());
                }
                if (TextUtils.isEmpty(item.getDestDetailAddress())) {
                    end.setTitle(item.getDestAddress());
                } else {
                    end.setTitle(item.getDestAddress() + "-" + item.getDestDetailAddress());
                }
                break;
        }
        //设置距离
        if (item.getMile() > 0) {
            helper.setVisible(R.id.tv_distance, true);
            helper.setText(R.id.tv_distance, (Math.round(item.getMile() * 10) / 10.0) + "km");
        } else {
            helper.setVisible(R.id.tv_distance, false);
        }
        // Any exception while formatting the pickup time is printed and swallowed, so the title
        // keeps its previous text and the rest of the row is still bound.
        try {
            TextImageView start_time = helper.getView(R.id.tiv_record_start_time);
            start_time.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(item.getPickupTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Service type 2 uses the car_special label and every other value uses car_sharing; a
        // non-empty car type name is appended after "·".
        if (item.getServiceType() == 2) {
            if (!TextUtils.isEmpty(item.getCarTypeName())) {
                helper.setText(R.id.tv_car_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.car_special) + "·" +
                                item.getCarTypeName());
            } else {
                helper.setText(R.id.tv_car_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.car_special));
            }

        } else {
            if (!TextUtils.isEmpty(item.getCarTypeName())) {
                helper.setText(R.id.tv_car_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.car_sharing)
                                + "·" + item.getCarTypeName());
            } else {
                helper.setText(R.id.tv_car_type,
                        IronAirApplication.getInstance().getResources().getString(R.string.car_sharing)
                );
            }
        }
        // The click goes to the adapter's child-click listener set by the hosting screen.
        helper.addOnClickListener(R.id.tv_confirm);

        // Set in both branches so recycled rows do not keep a stale new-order flag.
        if (item.isNew()) {
            helper.setVisible(R.id.tv_order_new, true);
        } else {
            helper.setVisible(R.id.tv_order_new, false);
        }
        // The reward value is converted with Double.valueOf and compared with zero; exactly zero
        // hides the whole reward block.
        if (Double.valueOf(item.getExtraAword()) == 0) {
            //不显示奖励
            helper.setVisible(R.id.rl_encourage, false);
        } else {
            //显示奖励
            helper.setVisible(R.id.rl_encourage, true);
            helper.setText(R.id.tv_encourage_price, "" + item.getExtraAword());
        }
        // The income is shown through plain string concatenation, with no rounding or currency
        // formatting.
        helper.setText(R.id.tv_price, "" + item.getDriverIncome());

    }
}
