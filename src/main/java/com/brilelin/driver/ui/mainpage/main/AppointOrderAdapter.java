/*
 * Binds each trip into a full-width card of a RecyclerView through BaseQuickAdapter's convert
 * callback. Every bind recomputes the card's width and margins from its adapter position and shows
 * an "(n/total)" counter when the list holds more than one trip. Only the trip's first booking
 * supplies the car type, pickup time, flight number and addresses, while the trip itself supplies
 * the service type, trip type, income, distance and extra award. The trip type, 1 to 7, picks the
 * label and decides whether the start and end lines join a main address with its detail address.
 * Taps on the confirm button are routed to the adapter's child-click listener.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.Utils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class AppointOrderAdapter extends BaseQuickAdapter<Trips, BaseViewHolder> {

    /**
     * Activity used only to read the window width and to convert dp values for card sizing.
     */
    private Activity context;

    /**
     * layoutResId is the item layout that BaseQuickAdapter inflates for each trip, and it must
     * contain the card_unFinished view.
     */
    public AppointOrderAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.context = activity;

    }

    /**
     * Runs on every bind, including recycled views, so each branch below sets or hides every field
     * it touches.
     */
    @Override
    protected void convert(BaseViewHolder helper, Trips item) {
        View rootView = helper.getView(R.id.card_unFinished);
        // The cast requires card_unFinished to be the item's root view, placed directly in the
        // RecyclerView; otherwise its params are not RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // The adapter position drives both the margins and the counter text.
        int positin = helper.getAdapterPosition();
        // Each card is the window width minus 24dp, so neighbouring cards peek in at the sides.
        params.width = Utils.getWindowWidth(context) - Utils.dip2px
                (context, 24f);

        // Wider outer margin on the first and last card of the horizontal list
        if (positin == 0) {
            // First card gets 12dp on the left and 3dp on the right. With a single trip, position
            // 0 matches here first, so the lone card's right margin is 3dp.
            params.setMargins(Utils.dip2px(context, 12f), Utils.dip2px(context, 12f), Utils.dip2px(context, 3f), Utils.dip2px
                    (context, 0f));
        } else if (positin == getItemCount() - 1) {
            // Last card mirrors the first, with 3dp on the left and 12dp on the right.
            params.setMargins(Utils.dip2px(context, 3f), Utils.dip2px(context, 12f), Utils.dip2px(context, 12f), Utils.dip2px
                    (context, 0f));
        } else {
            // Middle cards get 3dp on each side, giving a 6dp gap between neighbours, and every
            // card gets a 12dp top margin.
            params.setMargins(Utils.dip2px(context, 3f), Utils.dip2px(context, 12f), Utils.dip2px(context, 3f), Utils.dip2px
                    (context, 0f));
        }
        // The params object is changed in place, so it must be set back for the new width and
        // margins to apply.
        rootView.setLayoutParams(params);
        if (getItemCount() > 1) {
            helper.setVisible(R.id.tv_invite_trade, true);
            // Position is zero-based, so the second of three trips shows "(2/3)".
            helper.setText(R.id.tv_invite_trade, "(" + (positin + 1) + "/" + getItemCount() + ")");
        } else {
            // setVisible(false) makes the counter INVISIBLE, so it still holds its space.
            helper.setVisible(R.id.tv_invite_trade, false);

        }

        // Only the first booking is read. An empty bookings list throws IndexOutOfBoundsException
        // here.
        Bookings booking = item.getBookings().get(0);
        final TextView flightNo = helper.getView(R.id.tv_flight_no);
        // Service type 2 shows the special-car label, hides the passenger count and always shows
        // the income, even zero. Every other value shows the sharing label and the passenger
        // count, and shows the price only when income is positive.
        if (item.getServiceType() == 2) {
            if (!TextUtils.isEmpty(booking.getCarTypeName()))
                helper.setText(R.id.tv_car_type, IronAirApplication.getInstance().getResources().getString(R.string.car_special) + "·" + booking.getCarTypeName());
            else
                helper.setText(R.id.tv_car_type, IronAirApplication.getInstance().getResources().getString(R.string.car_special));
            helper.setVisible(R.id.tv_passengers, false);
            // Default-locale format with grouping off, so an income of 1234.5 shows as "1234.5"
            // rather than "1,234.5".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            helper.setText(R.id.tv_price, "" + nf.format(item.getDriverIncome()));
            helper.setVisible(R.id.tv_price, true);
            helper.setVisible(R.id.tv_unit, true);
        } else {
            if (!TextUtils.isEmpty(booking.getCarTypeName())) {
                helper.setText(R.id.tv_car_type, IronAirApplication.getInstance().getResources().getString(R.string.car_sharing) + "·" + booking.getCarTypeName());
            } else {
                helper.setText(R.id.tv_car_type, IronAirApplication.getInstance().getResources().getString(R.string.car_sharing));
            }
            helper.setVisible(R.id.tv_passengers, true);
            // Passenger count followed by the "人" unit, for example "3人".
            helper.setText(R.id.tv_passengers, item.getPassengerCount() + "人");
            if (item.getDriverIncome() > 0) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                helper.setText(R.id.tv_price, "" + nf.format(item.getDriverIncome()));
                helper.setVisible(R.id.tv_price, true);
                helper.setVisible(R.id.tv_unit, true);
            } else {
                // Income of zero or less hides both the amount and its unit.
                helper.setVisible(R.id.tv_price, false);
                helper.setVisible(R.id.tv_unit, false);
            }

        }

        // If the pickup time cannot be formatted, the exception is only logged. The field is then
        // cleared so it does not show text from a recycled view.
        try {
            helper.setText(R.id.tv_record_start_time, DateTimeUtils.getInstance().getSpecialDayTime(booking.getPickupTime()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_record_start_time, "");
        }

        // Visibility must be set before the switch, because cases 1 and 2 read it back from
        // flightNo to decide whether to write flight text.
        if (booking.getFlightNo() != null && !StringUtils.isEmpty(booking.getFlightNo())) {
            helper.setVisible(R.id.tv_flight_no, true);
        } else {
            // setGone(false) makes the view GONE, so an empty flight number takes no space.
            helper.setGone(R.id.tv_flight_no, false);
        }
        // Selects the label and address layout by trip type. Any value outside 1 to 7 sets none of
        // trip type, start or end.
        switch (item.getTripType()) {
            case 1:
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.clear_port));
                // Only runs when a flight number is shown. A positive arrival timestamp adds its
                // HH:mm time and the arrive text, otherwise the bare flight number is shown.
                if (flightNo.getVisibility() == View.VISIBLE)
                    if (item.getArriveTime() > 0 && Long.valueOf(item.getArriveTime()) != null) {
                        helper.setText(R.id.tv_flight_no, booking.getFlightNo() + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getArriveTime()) + IronAirApplication.getInstance().getString(R.string.arrive));
                    } else {
                        helper.setText(R.id.tv_flight_no, booking.getFlightNo());
                    }
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.clear_port));
                helper.setText(R.id.tv_start, booking.getPickupAddress());
                // Destination shows the main address alone when the detail is empty or identical.
                // Otherwise it joins them, so "Airport T2" and "Gate 5" become "Airport T2-Gate
                // 5". equals is called on destAddress, so it must be non-null whenever a detail
                // exists.
                if (TextUtils.isEmpty(booking.getDestDetailAddress())) {
                    helper.setText(R.id.tv_end, booking.getDestAddress());
                } else {
                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                        helper.setText(R.id.tv_end, booking.getDestAddress());
                    } else {
                        helper.setText(R.id.tv_end, booking.getDestAddress() + "-" + booking.getDestDetailAddress());
                    }
                }
                break;
            // Mirrors case 1 for the other direction: the flight line uses the earliest take-off
            // time with the fly text, and the pickup side is the joined one.
            case 2:
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.enter_port));
                if (flightNo.getVisibility() == View.VISIBLE)
                    if (item.getEarlestTakeOff() > 0 && Long.valueOf(item.getEarlestTakeOff()) != null) {
                        helper.setText(R.id.tv_flight_no, booking.getFlightNo() + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getEarlestTakeOff()) + IronAirApplication.getInstance().getString(R.string.fly));
                    } else {
                        helper.setText(R.id.tv_flight_no, booking.getFlightNo());
                    }
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.enter_port));
                // Same join rule as the destination, applied to pickup. equals is called on the
                // detail address, which is non-empty in this branch.
                if (TextUtils.isEmpty(booking.getPickupDetailAddress())) {
                    helper.setText(R.id.tv_start, booking.getPickupAddress());
                } else {
                    if (booking.getPickupDetailAddress().equals(booking.getPickupAddress())) {
                        helper.setText(R.id.tv_start, booking.getPickupAddress());
                    } else {
                        helper.setText(R.id.tv_start, booking.getPickupAddress() + "-" + booking.getPickupDetailAddress());
                    }
                }
                helper.setText(R.id.tv_end, booking.getDestAddress());
                break;
            case 3:
                // Uses a plain pickup and joined destination, like case 1 but without flight text.
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.enter_station));
                helper.setText(R.id.tv_start, booking.getPickupAddress());
                if (TextUtils.isEmpty(booking.getDestDetailAddress())) {
                    helper.setText(R.id.tv_end, booking.getDestAddress());
                } else {
                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                        helper.setText(R.id.tv_end, booking.getDestAddress());
                    } else {
                        helper.setText(R.id.tv_end, booking.getDestAddress() + "-" + booking.getDestDetailAddress());
                    }
                }
                break;
            case 4:
                // Uses a joined pickup and plain destination, like case 2 but without flight text.
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.clear_station));
                if (TextUtils.isEmpty(booking.getPickupDetailAddress())) {
                    helper.setText(R.id.tv_start, booking.getPickupAddress());
                } else {
                    if (booking.getPickupDetailAddress().equals(booking.getPickupAddress())) {
                        helper.setText(R.id.tv_start, booking.getPickupAddress());
                    } else {
                        helper.setText(R.id.tv_start, booking.getPickupAddress() + "-" + booking.getPickupDetailAddress());
                    }
                }
                helper.setText(R.id.tv_end, booking.getDestAddress());
                break;
            case 5:
                // Cases 5 to 7 differ only in the label. All three join detail addresses on both
                // the start and end lines.
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.appointment));
                if (TextUtils.isEmpty(booking.getPickupDetailAddress())) {
                    helper.setText(R.id.tv_start, booking.getPickupAddress());
                } else {
                    if (booking.getPickupDetailAddress().equals(booking.getPickupAddress())) {
                        helper.setText(R.id.tv_start, booking.getPickupAddress());
                    } else {
                        helper.setText(R.id.tv_start, booking.getPickupAddress() + "-" + booking.getPickupDetailAddress());
                    }
                }
                if (TextUtils.isEmpty(booking.getDestDetailAddress())) {
                    helper.setText(R.id.tv_end, booking.getDestAddress());
                } else {
                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                        helper.setText(R.id.tv_end, booking.getDestAddress());
                    } else {
                        helper.setText(R.id.tv_end, booking.getDestAddress() + "-" + booking.getDestDetailAddress());
                    }
                }
                break;
            case 6:
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.intercity_carpool));
                if (TextUtils.isEmpty(booking.getPickupDetailAddress())) {
                    helper.setText(R.id.tv_start, booking.getPickupAddress());
                } else {
                    if (booking.getPickupDetailAddress().equals(booking.getPickupAddress())) {
                        helper.setText(R.id.tv_start, booking.getPickupAddress());
                    } else {
                        helper.setText(R.id.tv_start, booking.getPickupAddress() + "-" + booking.getPickupDetailAddress());
                    }
                }
                if (TextUtils.isEmpty(booking.getDestDetailAddress())) {
                    helper.setText(R.id.tv_end, booking.getDestAddress());
                } else {
                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                        helper.setText(R.id.tv_end, booking.getDestAddress());
                    } else {
                        helper.setText(R.id.tv_end, booking.getDestAddress() + "-" + booking.getDestDetailAddress());
                    }
                }
                break;
            case 7:
                helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getResources().getString(R.string.intanct_order));
                if (TextUtils.isEmpty(booking.getPickupDetailAddress())) {
                    helper.setText(R.id.tv_start, booking.getPickupAddress());
                } else {
                    if (booking.getPickupDetailAddress().equals(booking.getPickupAddress())) {
                        helper.setText(R.id.tv_start, booking.getPickupAddress());
                    } else {
                        helper.setText(R.id.tv_start, booking.getPickupAddress() + "-" + booking.getPickupDetailAddress());
                    }
                }
                if (TextUtils.isEmpty(booking.getDestDetailAddress())) {
                    helper.setText(R.id.tv_end, booking.getDestAddress());
                } else {
                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                        helper.setText(R.id.tv_end, booking.getDestAddress());
                    } else {
                        helper.setText(R.id.tv_end, booking.getDestAddress() + "-" + booking.getDestDetailAddress());
                    }
                }
                break;
        }
        // The trip's mile value is divided by 1000 and formatted by PriceUtil.getTencentInteger
        // before the "km" suffix is added.
        helper.setText(R.id.tv_distance, PriceUtil.getTencentInteger(BigDecimal.valueOf(item.getMile() / 1000)) + "km");
        // A zero extra award hides the bonus row (INVISIBLE). Any other value, including a
        // negative one, is shown as is.
        if (Double.valueOf(item.getExtraAword()) == 0.0) {
            helper.setVisible(R.id.rl_encourage, false);
        } else {
            helper.setVisible(R.id.rl_encourage, true);
            helper.setText(R.id.tv_encourage_price, "" + item.getExtraAword());
        }
        // Registers the confirm button so that its tap reaches the adapter's item-child click
        // listener together with this item's position.
        helper.addOnClickListener(R.id.tv_confirm);
    }
}
