/*
 * Binds booking entries into a list with two row layouts: view type 3 for ordinary booking rows
 * and view type 4 for special booking rows. For each row, convert casts the item to Bookings and
 * fills in addresses, times, flight details, a status label, seat counts and action buttons. It
 * registers child click listeners for the phone, pay, function and price views, so the hosting
 * screen handles those taps. The trip from setTrips, the price flag and the driver income are
 * shared by every row and read at bind time, so rows already bound keep the old values until they
 * are rebound. The public seat methods only restyle the button held in reduceSeat.
 */
package com.brilelin.driver.ui.task.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.Utils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.widget.group.TextImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BookingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * When true, special rows show the driver income in the price area, and convert leaves the pay
     * button's visibility unchanged.
     */
    private boolean isShow;
    /**
     * Reduce-seat button restyled by showCommonSeat and updateReduceSeat; both methods dereference
     * it.
     */
    private TextView reduceSeat;
    private boolean cancelShow;
    /**
     * Income shown in the price area of type 4 rows while isShow is true, in place of the
     * booking's own price.
     */
    private double driverIncome;
    /**
     * Trip owning these bookings; convert reads its order status in both row types, so it must be
     * set before any row is bound.
     */
    private Trips trips;

    /**
     * Maps view type 4 to the special booking layout and type 3 to the ordinary one; every item is
     * later cast to Bookings whatever its type.
     */
    public BookingAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(4, R.layout.item_special_booking);
        addItemType(3, R.layout.item_booking);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        final Bookings bookings = (Bookings) item;
        switch (helper.getItemViewType()) {
            case 3:
                final TextImageView start_Addr = helper.getView(R.id.start_addr);
                final TextImageView end_Addr = helper.getView(R.id.end_addr);
                // Joins the pickup address and its detail with a hyphen unless they are equal: "A"
                // with detail "B" shows "A-B", while "A" with detail "A" or an empty detail shows
                // "A".
                if (!StringUtils.isEmpty(bookings.getPickupDetailAddress())) {
                    if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                        start_Addr.setTitle(bookings.getPickupAddress());
                    } else
                        start_Addr.setTitle(bookings.getPickupAddress() + "-" + bookings.getPickupDetailAddress());
                } else {
                    start_Addr.setTitle(bookings.getPickupAddress());
                }

                // Pickup timestamp rendered as hour and minute only, for example "08:30", with no
                // date.
                helper.setText(R.id.tv_booking_time, "" + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", bookings.getPickupTime()));
                helper.setVisible(R.id.tv_booking_time, true);

                // Same joining rule for the destination, but the equality check calls the
                // destination address first, so it must be non-null when a detail is present.
                if (!StringUtils.isEmpty(bookings.getDestDetailAddress())) {
                    if (bookings.getDestAddress().equals(bookings.getDestDetailAddress())) {
                        end_Addr.setTitle(bookings.getDestAddress());
                    } else
                        end_Addr.setTitle(bookings.getDestAddress() + "-" + bookings.getDestDetailAddress());
                } else {
                    end_Addr.setTitle(bookings.getDestAddress());
                }
                int tripType = bookings.getTripType();
                // The intercity carpool tag appears only for trip type 6; INVISIBLE keeps its
                // space for other types.
                if (tripType == 6) {
                    helper.setVisible(R.id.tv_intercity_carpool, true);
                } else {
                    helper.setVisible(R.id.tv_intercity_carpool, false);
                }
                // Without a flight number the flight view is made GONE, so it takes no space in
                // the row.
                if (!StringUtils.isEmpty(bookings.getFlightNo())) {
                    final TextImageView tiv_flight = helper.getView(R.id.tiv_task_flight_class);
                    if (1 == bookings.getTripType()) {
                        // Trip type 1 uses the arrival time and the arrival suffix; every other
                        // type uses the take-off time and the take-off suffix. A timestamp of zero
                        // or below shows the flight number alone.
                        if (bookings.getArriveTime() > 0 && (Long) bookings.getArriveTime() != null) {
                            tiv_flight.setTitle(bookings.getFlightNo() + "  " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", bookings.getArriveTime()) + "到达");
                        } else {
                            tiv_flight.setTitle(bookings.getFlightNo());
                        }
                    } else {
                        if (bookings.getTakeOffTime() > 0 && (Long) bookings.getTakeOffTime() != null) {
                            tiv_flight.setTitle(bookings.getFlightNo() + "  " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", bookings.getTakeOffTime()) + "起飞");
                        } else {
                            tiv_flight.setTitle(bookings.getFlightNo());
                        }
                    }
                    helper.setVisible(R.id.tiv_task_flight_class, true);
                } else {
                    helper.setGone(R.id.tiv_task_flight_class, false);
                }

                // Clears the label first so a recycled row never keeps the previous booking's
                // status; the emptiness check after the switch depends on this reset.
                helper.setText(R.id.tv_booking_type, "");
                if (!TextUtils.isEmpty(bookings.getBookStatus())) {
                    // "Registered" leaves the label empty. "BookSuccess" and "InHand" choose the
                    // text from the trip type and child status. Any other book status is looked up
                    // in the "BookState" dictionary on a gray background.
                    switch (bookings.getBookStatus()) {
                        case "Registered":
                            break;
                        case "BookSuccess":
                        case "InHand":
                            switch (bookings.getTripType()) {
                                case 1:
                                    // For trip type 1, child status "PickUp" shows the confirmed
                                    // text in red, and any other child status shows its
                                    // "OrderDetailState" dictionary text in gray.
                                    if (!StringUtils.isEmpty(bookings.getChildStatus())) {
                                        switch (bookings.getChildStatus()) {
                                            case "PickUp":
                                                helper.setText(R.id.tv_booking_type, IronAirApplication.getInstance().getString(R.string.confirmed));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_red);
                                                break;
                                            case "Aboard":
                                                helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("OrderDetailState", bookings.getChildStatus()));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_gray);
                                                break;
                                            default:
                                                helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("OrderDetailState", bookings.getChildStatus()));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_gray);
                                                break;
                                        }
                                    } else {
                                        // With no child status, only "BookSuccess" on a trip that
                                        // is not "Reassigning" shows confirmed in red. "InHand",
                                        // or a reassigning trip, leaves the label empty.
                                        if ("BookSuccess".equals(bookings.getBookStatus()) && !"Reassigning".equals(trips.getOrderStatus())) {
                                            helper.setText(R.id.tv_booking_type, IronAirApplication.getInstance().getString(R.string.confirmed));
                                            helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_red);
                                        }
                                    }
                                    break;
                                // Trip types 2, 6 and 9 map "PickUp" to the confirming text and
                                // "ToSend" to the confirmed text, both in red. Other child
                                // statuses show their dictionary text in gray.
                                case 2:
                                case 6:
                                case 9:
                                    if (!StringUtils.isEmpty(bookings.getChildStatus())) {
                                        switch (bookings.getChildStatus()) {
                                            case "PickUp":
                                                helper.setText(R.id.tv_booking_type, IronAirApplication.getInstance().getString(R.string.confirming));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_red);
                                                break;
                                            case "ToSend":
                                                helper.setText(R.id.tv_booking_type, IronAirApplication.getInstance().getString(R.string.confirmed));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_red);
                                                break;
                                            case "Aboard":
                                                helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("OrderDetailState", bookings.getChildStatus()));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_gray);
                                                break;
                                            default:
                                                helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("OrderDetailState", bookings.getChildStatus()));
                                                helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_gray);
                                                break;
                                        }
                                    } else {
                                        // A missing child status is shown as the dictionary text
                                        // for "ToSend", in red.
                                        helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("OrderDetailState", "ToSend"));
                                        helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_red);
                                    }

                                    break;
                            }
                            break;
                        default:
                            helper.setText(R.id.tv_booking_type, DictionaryUtil.getInstance().consultDictionary("BookState", bookings.getBookStatus()));
                            helper.setBackgroundRes(R.id.tv_booking_type, R.drawable.bg_share_order_state_gray);
                            break;

                    }
                }
                final TextView tvStatus = helper.getView(R.id.tv_booking_type);
                final RelativeLayout relativeLayout = helper.getView(R.id.rl_title);
                final LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Visibility follows whatever text the status view holds after the switch above.
                // Branches that set nothing, such as "Registered", trip types other than 1, 2, 6
                // and 9, or "InHand" with no child status, leave the text empty.
                if (TextUtils.isEmpty(tvStatus.getText().toString())) {
                    tvStatus.setVisibility(View.GONE);
                    // With the label hidden, the title block gets a 15dp top margin in its place;
                    // with the label shown, the margin goes back to 0.
                    params.topMargin = Utils.dip2px(IronAirApplication.getInstance(), 15);
                    relativeLayout.setLayoutParams(params);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    params.topMargin = 0;
                    relativeLayout.setLayoutParams(params);
                }
                // Shows only the last four characters of the phone field; the tap is routed to the
                // adapter's child click listener.
                helper.setText(R.id.tv_phone, StringUtils.getLastFour(bookings.getPhoneAfterFour()));
                helper.addOnClickListener(R.id.tv_phone);

                // Trip type 9 hides the function buttons and shows the booking's actual price.
                // Grouping is turned off, so 1234.5 is shown as "1234.5" and not "1,234.5"; the
                // default format keeps at most three decimals.
                if (9 == bookings.getTripType()) {
                    helper.setGone(R.id.do_function, false);
                    helper.setVisible(R.id.rl_price_detail, true);
                    if ((Double) bookings.getActualPrice() != null) {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        helper.setText(R.id.tv_price, "" + nf.format(bookings.getActualPrice()));
                    }
                } else {
                    helper.setGone(R.id.rl_price_detail, false);
                    // Other trip types show the function row only when the state type is at least
                    // -5 and the trip is not "Reassigning"; otherwise the whole row is made GONE.
                    if (bookings.getStateType() >= -5 && !"Reassigning".equals(trips.getOrderStatus())) {
                        helper.setVisible(R.id.ll_function, true);
                        // The pay button shows only when an unpaid amount above zero remains and
                        // the booking is not "Cancel".
                        if (bookings.getNotPaidPrice() > 0) {
                            if ("Cancel".equals(bookings.getBookStatus())) {
                                helper.setVisible(R.id.to_pay, false);
                            } else {
                                helper.setVisible(R.id.to_pay, true);
                            }
                        } else {
                            helper.setVisible(R.id.to_pay, false);
                        }
                        helper.addOnClickListener(R.id.to_pay);
                        // Collects codes for the actions that apply: 2 for a negative state type,
                        // 1 for seat reduction, 0 for trip type 1 before boarding. Only the list's
                        // size is read here.
                        List<Integer> temp = new ArrayList<>();
                        if (bookings.getStateType() < 0) {
                            temp.add(2);
                        }
                        //显示减座功能：有空余座位且订单座位数大于1
                        if (bookings.getTotalFreeSeatNum() > 0 && bookings.getTotalSeatNum() > 1 && !"Cancel".equals(bookings.getBookStatus())) {
                            temp.add(1);
                        }
                        // Applies when a child status is present but is not "Aboard"; an empty
                        // child status adds nothing.
                        if (1 == bookings.getTripType() && !TextUtils.isEmpty(bookings.getChildStatus()) && !"Aboard".equals(bookings.getChildStatus())) {
                            // 未上车
                            temp.add(0);
                        }
                        // The function button shows when at least one action applies and the
                        // booking is not "Cancel", "Completed" or "Arrived"; otherwise it is GONE.
                        if (temp.size() > 0 && !"Cancel".equals(bookings.getBookStatus()) && !"Completed".equals(bookings.getBookStatus())
                                && !"Arrived".equals(bookings.getBookStatus())) {
                            helper.setVisible(R.id.do_function, true);
                        } else {
                            helper.setGone(R.id.do_function, false);
                        }

                        helper.addOnClickListener(R.id.do_function);
                    } else {
                        helper.setGone(R.id.ll_function, false);
                    }
                }
                // Seat count followed by the localized people suffix, for example 2 seats gives
                // "2" plus that suffix.
                helper.setText(R.id.tv_booking_people, bookings.getTotalSeatNum() + IronAirApplication.getInstance().getString(R.string.people));
                // The free-seat count is shown for any non-zero value and removed from the layout
                // when it is zero.
                if (bookings.getTotalFreeSeatNum() != 0) {
                    helper.setText(R.id.tv_free_people, bookings.getTotalFreeSeatNum() + IronAirApplication.getInstance().getString(R.string.free));
                    helper.setVisible(R.id.tv_free_people, true);
                } else {
                    helper.setGone(R.id.tv_free_people, false);
                }
                // Hides the divider on the last row only. With 3 items, position 2 gets no line;
                // INVISIBLE keeps the row height unchanged.
                if (getData().size() - 1 == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.v_horizontal_line, false);
                } else {
                    helper.setVisible(R.id.v_horizontal_line, true);
                }

                break;
            case 4:
                final TextImageView tiv_special_origin = helper.getView(R.id.tiv_special_origin);
                final TextImageView tiv_special_terminal = helper.getView(R.id.tiv_special_terminal);
                // The pay button is decided only while prices are hidden. It shows when the trip
                // is "Confirmed" or "InHand", the booking is "InHand" or "BookSuccess", and an
                // unpaid amount above zero remains.
                if (!isShow) {
                    String orderStatus = trips.getOrderStatus();
                    String bookStatus = bookings.getBookStatus();
                    if ("Confirmed".equals(orderStatus) || "InHand".equals(orderStatus)) {
                        if ("InHand".equals(bookStatus) || "BookSuccess".equals(bookStatus)) {
                            if (bookings.getNotPaidPrice() > 0) {
                                helper.setVisible(R.id.tv_to_pay, true);
                            } else {
                                helper.setVisible(R.id.tv_to_pay, false);
                            }
                        } else {
                            helper.setVisible(R.id.tv_to_pay, false);
                        }
                    } else {
                        helper.setVisible(R.id.tv_to_pay, false);
                    }
                }

                helper.addOnClickListener(R.id.tv_to_pay);
                // The end hint shows only for "Aboard" and is GONE for other child statuses. A
                // null child status leaves the hint as the recycled view had it.
                if (bookings.getChildStatus() != null) {
                    switch (bookings.getChildStatus()) {
                        case "Aboard":
                            helper.setVisible(R.id.ll_end_hint, true);
                            break;
                        default:
                            helper.setGone(R.id.ll_end_hint, false);
                    }
                }

                // The address rule depends on trip type. Types 1 and 3 show the plain pickup
                // address, set only when it is non-empty, and a joined destination. Types 2 and 4
                // show the plain destination and a joined pickup. Types 5 and 7 join both. Other
                // types leave both titles as they were.
                switch (bookings.getTripType()) {
                    case 1:
                    case 3:
                        if (!StringUtils.isEmpty(bookings.getPickupAddress()))
                            tiv_special_origin.setTitle(bookings.getPickupAddress());
                        if (TextUtils.isEmpty(bookings.getDestDetailAddress())) {
                            tiv_special_terminal.setTitle(bookings.getDestAddress());
                        } else if (bookings.getDestDetailAddress().equals(bookings.getDestAddress())) {
                            tiv_special_terminal.setTitle(bookings.getDestAddress());
                        } else {
                            tiv_special_terminal.setTitle(bookings.getDestAddress() + "-" + bookings.getDestDetailAddress());
                        }
                        break;
                    case 2:
                    case 4:
                        if (!StringUtils.isEmpty(bookings.getDestAddress()))
                            tiv_special_terminal.setTitle(bookings.getDestAddress());
                        if (TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                            tiv_special_origin.setTitle(bookings.getPickupAddress());
                        } else if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                            tiv_special_origin.setTitle(bookings.getPickupAddress());
                        } else {
                            tiv_special_origin.setTitle(bookings.getPickupAddress() + "-" + bookings.getPickupDetailAddress());
                        }
                        break;
                    case 5:
                    case 7:
                        if (TextUtils.isEmpty(bookings.getDestDetailAddress())) {
                            tiv_special_terminal.setTitle(bookings.getDestAddress());
                        } else if (bookings.getDestDetailAddress().equals(bookings.getDestAddress())) {
                            tiv_special_terminal.setTitle(bookings.getDestAddress());
                        } else {
                            tiv_special_terminal.setTitle(bookings.getDestAddress() + "-" + bookings.getDestDetailAddress());
                        }

                        if (TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                            tiv_special_origin.setTitle(bookings.getPickupAddress());
                        } else if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                            tiv_special_origin.setTitle(bookings.getPickupAddress());
                        } else {
                            tiv_special_origin.setTitle(bookings.getPickupAddress() + "-" + bookings.getPickupDetailAddress());
                        }


                        break;
                }

                // The price area shows driverIncome, not the booking's own price, and becomes
                // clickable. A hidden price area stays INVISIBLE, so it keeps its space.
                if (isShow) {
                    helper.setVisible(R.id.rl_price_detail, true);
                    helper.addOnClickListener(R.id.rl_price_detail);
                    if ((Double) bookings.getActualPrice() != null) {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        helper.setText(R.id.tv_price, "" + nf.format(driverIncome));
                    }
                } else
                    helper.setVisible(R.id.rl_price_detail, false);
                break;

        }
    }

    /**
     * 显示标准座椅
     */
    public void showCommonSeat() {

        // Resets the reduce-seat button to its default look: the reduce-seat text, deep black text
        // color, gray button background and gray seat icon.
        Context contest = IronAirApplication.getInstance().getApplicationContext();
        reduceSeat.setText(IronAirApplication.getInstance().getString(R.string.reduce_seat));
        reduceSeat.setTextColor(contest.getResources().getColor(R.color.word_black_deep));
        reduceSeat.setBackgroundDrawable(contest.getResources().getDrawable(R.drawable.select_btn_deep_grey));
        Drawable drawable_left = contest.getResources().getDrawable(R.mipmap.ic_seat_gray);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first; without this the icon would not appear.
        drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
        reduceSeat.setCompoundDrawables(drawable_left, null, null, null);//只放左边
    }

    /**
     * 更新减座按钮的数字
     *
     * @param num 已减座位数
     */
    public void updateReduceSeat(int num) {
        // A count of 0 restores the default look. Any other count shows the reduced text followed
        // by the number, such as the reduced text then "2" for num 2, in white on a champagne
        // background with a white seat icon.
        if (0 == num) {
            showCommonSeat();
        } else {
            Context contest = IronAirApplication.getInstance().getApplicationContext();
            reduceSeat.setText(IronAirApplication.getInstance().getString(R.string.reduced) + num);
            reduceSeat.setTextColor(contest.getResources().getColor(R.color.white));
            reduceSeat.setBackgroundDrawable(contest.getResources().getDrawable(R.drawable.btn_champagne_un_select));
            Drawable drawable_left = contest.getResources().getDrawable(R.mipmap.ic_seat_white);
            // Bounds are set for the same reason as in showCommonSeat, so the white icon is drawn
            // at its minimum size.
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            reduceSeat.setCompoundDrawables(drawable_left, null, null, null);//只放左边
        }
    }

    /**
     * Read only when a type 4 row is bound with the price area shown; rows already on screen
     * change only after they are rebound.
     */
    public void setDriverIncome(double driverIncome) {
        this.driverIncome = driverIncome;
    }

    /**
     * Switches type 4 rows between showing the driver income and running the pay-button logic.
     */
    public void setPriceShow(boolean show) {
        this.isShow = show;
    }

    public void showCancelLayout(boolean show) {
        this.cancelShow = show;
    }

    /**
     * Must be called before rows are bound, because convert reads this trip's order status without
     * a null check.
     */
    public void setTrips(Trips trips) {
        this.trips = trips;
    }


}
