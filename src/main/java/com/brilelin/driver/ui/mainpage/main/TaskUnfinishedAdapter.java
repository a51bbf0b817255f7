/*
 * Binds a mixed list of unfinished-task rows into a RecyclerView, where each item is either a date
 * header (view type 0, cast to TaskUnfinishedEntity) or a trip card (view type 1, cast to Trips).
 * The constructor registers one layout per view type, and the adapter library calls convert for
 * each bound row, which branches on the holder's view type. For a trip card, convert reads the
 * trip's first booking and fills a status label, a trip-type label, a service label, a pickup
 * time, an optional flight line, a passenger count and origin and destination titles. The service
 * type decides which of these views show and how each address is composed. Taps on the card are
 * registered as child clicks, so the host screen handles them and this class does not.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.widget.group.TextImageView;

import java.util.List;

/**
 * RecyclerView adapter for unfinished tasks: date headers (type 0) and trip cards (type 1).
 */

public class TaskUnfinishedAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The list is handed to the base adapter as its data. Every element must report item type 0 or
     * 1 through MultiItemEntity, because those are the only types registered with a layout below.
     */
    public TaskUnfinishedAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type numbers here must match the cases in convert. Type 0 is only ever cast to
        // TaskUnfinishedEntity and type 1 to Trips, so an item that reports a type not matching
        // its class fails with a ClassCastException during binding.
        addItemType(0, R.layout.item_task_time);
        addItemType(1, R.layout.item_task_unfinished);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Header rows show a single line: the day formatted from the entity's time,
                // followed by a localized suffix string.
                final TaskUnfinishedEntity father = (TaskUnfinishedEntity) item;
                try {
                    // Concatenation example: if getDayTime returns some day label D and the order
                    // string is S, the header reads "DS" with no separator between them.
                    helper.setText(R.id.tv_task_date,
                            DateTimeUtils.getInstance().getDayTime(father.getTime()) + IronAirApplication.getInstance()
                                                                                                         .getString(R.string.order
                                    ));
                } catch (Exception e) {
                    // A formatting failure is only printed, so the header keeps its previous text
                    // rather than the row failing to bind.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Registers the whole card as a child-click target. The adapter's item-child-click
                // listener receives these taps with the card's id and the row position.
                helper.addOnClickListener(R.id.card_task_unFinished);
                Trips trip = (Trips) item;
                // Assumes each trip carries at least one booking, since an empty list throws here.
                // Only this first booking supplies the addresses and car type shown on the card.
                Bookings bookings = trip.getBookings().get(0);

                TextImageView tiv_task_class = helper.getView(R.id.tiv_task_class);
                // The empty-string concatenation turns the POID value into text whatever its type,
                // so a null value shows as "null".
                tiv_task_class.setTitle(trip.getPOID() + "");
                // Switching on a String throws a NullPointerException when the status is null, so
                // each trip needs a non-null order status.
                switch (trip.getOrderStatus()) {
                    case "PendConfirm":
                        helper.setText(R.id.tv_order_type, IronAirApplication.getInstance().getString(R.string
                                                                                                              .pend_confirm));
                        break;
                    case "Confirmed":
                        helper.setText(R.id.tv_order_type, IronAirApplication.getInstance().getString(R.string
                                                                                                              .confirmed));
                        break;
                    case "Reassigning":
                        helper.setText(R.id.tv_order_type, IronAirApplication.getInstance().getString(R.string
                                                                                                              .re_assign));
                        break;
                    // Any status other than the three handled above is shown by looking it up in
                    // the "OrderState" dictionary, keyed by the raw status string.
                    default:
                        helper.setText(R.id.tv_order_type, DictionaryUtil.getInstance().consultDictionary
                                ("OrderState", trip.getOrderStatus()));
                        break;
                }
                // Trip types 1 to 7 each map to one string resource. Any other value leaves the
                // label as it was, and service type 3 below overwrites this label in every case.
                switch (trip.getTripType()) {
                    case 1:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .clear_port));
                        break;
                    case 2:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .enter_port));
                        break;
                    case 3:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .enter_station));
                        break;
                    case 4:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .clear_station));
                        break;
                    case 5:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .appointment));
                        break;
                    case 6:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .intercity_carpool));
                        break;
                    case 7:
                        helper.setText(R.id.tv_trip_type, IronAirApplication.getInstance().getString(R.string
                                                                                                             .intanct_order));
                        break;
                    // Unknown trip types deliberately write nothing here.
                    default:
                        break;
                }

                // These views are fetched once and shared by every service-type branch below,
                // which decide each one's visibility and text.
                TextImageView tiv_task_time = helper.getView(R.id.tiv_task_time);
                TextImageView tiv_task_people = helper.getView(R.id.tiv_task_people);
                TextView tiv_flight_class = helper.getView(R.id.tiv_flight_class);
                TextImageView tiv_origin = helper.getView(R.id.tiv_origin);
                TextImageView tiv_terminal = helper.getView(R.id.tiv_terminal);

                // Service type 1 is shared rides, 2 is private cars and 3 is intercity. Other
                // values fill only the status, trip-type and POID fields set above.
                switch (trip.getServiceType()) {
                    case 1:   //拼车
                        helper.setGone(R.id.ll_special, true);
                        // The service label becomes "<service name>·<car type>" when the first
                        // booking names a car type, and just the service name otherwise. For
                        // example, car type "SUV" gives "<car sharing>·SUV".
                        if (!TextUtils.isEmpty(trip.getBookings().get(0).getCarTypeName())){
                            helper.setText(R.id.tv_service_type, IronAirApplication.getInstance().getResources()
                                                                                         .getString(R
                                                                                                            .string
                                                                                                            .car_sharing) + "·" + trip.getBookings().get(0).getCarTypeName());
                        }else {
                            helper.setText(R.id.tv_service_type, IronAirApplication.getInstance().getResources()
                                                                                         .getString(R
                                                                                                          .string
                                                                                                          .car_sharing));
                        }
                        // Shared rides show a head count. For example, a passenger count of 3
                        // becomes "3" followed by a fixed unit suffix.
                        tiv_task_people.setTitle(trip.getPassengerCount() + "人");
                        tiv_task_people.setVisibility(View.VISIBLE);
                        // The flight view is shown only when an earliest flight number exists. The
                        // trip-type cases below then fill its text only when it is visible.
                        if (!StringUtils.isEmpty(trip.getEarlestFlightNo())) {
                            tiv_flight_class.setVisibility(View.VISIBLE);
                        } else {
                            tiv_flight_class.setVisibility(View.GONE);
                        }
                        // Only trip types 1, 2 and 6 are handled for shared rides. Type 1 uses the
                        // arrival time and a detailed destination, while types 2 and 6 use the
                        // take-off time and a detailed pickup.
                        switch (trip.getTripType()) {
                            case 1: //接机
                                try {
                                    // A failure to format the pickup time is printed, and the time
                                    // view keeps its previous title.
                                    tiv_task_time.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(trip
                                                                                                                 .getEarlestPickup()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Visibility, set just above, stands in for "has a flight number".
                                if (tiv_flight_class.getVisibility() == View.VISIBLE) {
                                    // The time suffix is added only for a positive arrival
                                    // timestamp. For example, flight "AB123" arriving at a
                                    // timestamp that formats to 08:30 shows "AB123  08:30" plus
                                    // the localized arrive word, with two spaces after the number.
                                    // A zero or negative time shows the flight number alone.
                                    if (trip.getArriveTime() > 0 && Long.valueOf(trip.getArriveTime()) != null) {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo() + "  " + DateTimeUtils
                                                .getInstance()
                                                .getTimestampToDate("HH:mm", trip
                                                        .getArriveTime()) + IronAirApplication.getInstance()
                                                                                              .getString(R.string
                                                                                                                 .arrive));
                                    } else {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo());
                                    }
                                }
                                // For this pickup-type trip only the destination gets the combined
                                // detail form, and the origin shows the plain pickup address.
                                tiv_origin.setTitle(bookings.getPickupAddress());
                                // Destination composition: with address "Terminal 2" and detail
                                // "Gate 5" the title is "Terminal 2-Gate 5". If the two strings
                                // are equal, or the detail is empty, only the address shows. A
                                // non-empty detail requires a non-null destination address, since
                                // equals is called on it.
                                if (!TextUtils.isEmpty(bookings.getDestDetailAddress())) {
                                    if (bookings.getDestAddress().equals(bookings.getDestDetailAddress())) {
                                        tiv_terminal.setTitle(bookings.getDestAddress());
                                    } else {
                                        tiv_terminal.setTitle(bookings.getDestAddress() + "-" + bookings
                                                .getDestDetailAddress());
                                    }
                                } else {
                                    tiv_terminal.setTitle(bookings.getDestAddress());
                                }
                                break;
                            // Drop-off and charter trips mirror the pickup case: the flight line
                            // uses the earliest take-off time, and the detail form is applied to
                            // the pickup address instead of the destination.
                            case 2: //送机
                            case 6://包车
                                try {
                                    tiv_task_time.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(trip
                                                                                                                 .getEarlestPickup()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same rule as the arrival case, but the suffix is the take-off
                                // time followed by the localized fly word.
                                if (tiv_flight_class.getVisibility() == View.VISIBLE) {
                                    if (trip.getEarlestTakeOff() > 0 && Long.valueOf(trip.getEarlestTakeOff()) != null) {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo() + "  " + DateTimeUtils
                                                .getInstance()
                                                .getTimestampToDate("HH:mm", trip
                                                        .getEarlestTakeOff()) + IronAirApplication.getInstance()
                                                                                                  .getString(R.string
                                                                                                                     .fly));
                                    } else {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo());
                                    }
                                }
                                // The destination is always shown plain on these trips.
                                tiv_terminal.setTitle(bookings.getDestAddress());
                                // Pickup composition follows the same rule as the destination: the
                                // detail is appended with "-" only when it is non-empty and
                                // differs from the address, for example "Station East-Exit B".
                                if (!TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                                    if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                                        tiv_origin.setTitle(bookings.getPickupAddress());
                                    } else {
                                        tiv_origin.setTitle(bookings.getPickupAddress() + "-" + bookings
                                                .getPickupDetailAddress());
                                    }
                                } else {
                                    tiv_origin.setTitle(bookings.getPickupAddress());
                                }
                                break;
                        }
                        break;
                    // Private-car trips set the pickup time before branching on trip type, so
                    // every private trip type shows it. The passenger count is hidden.
                    case 2: //专车
                        try {
                            tiv_task_time.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(trip
                                                                                                         .getEarlestPickup ()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // ll_special is set visible here, while the other two service types pass
                        // it to setGone instead.
                        helper.setVisible(R.id.ll_special, true);
                        if (!StringUtils.isEmpty(trip.getEarlestFlightNo())) {
                            tiv_flight_class.setVisibility(View.VISIBLE);
                        } else {
                            tiv_flight_class.setVisibility(View.GONE);
                        }
                        // Private cars never show a head count, and hiding it matters because a
                        // reused holder may still have it visible from a shared-ride row.
                        tiv_task_people.setVisibility(View.GONE);

                        // Same label rule as shared rides but with the private-car name, for
                        // example "<car special>·Sedan".
                        if (!TextUtils.isEmpty(trip.getBookings().get(0).getCarTypeName())){
                            helper.setText(R.id.tv_service_type, IronAirApplication.getInstance().getResources()
                                                                                         .getString(R
                                                                                                            .string
                                                                                                            .car_special) + "·" + trip.getBookings().get(0).getCarTypeName());
                        }else {
                            helper.setText(R.id.tv_service_type, IronAirApplication.getInstance().getResources()
                                                                                         .getString(R
                                                                                                          .string
                                                                                                          .car_special));
                        }
                        // Private-car trip types fall into three groups: pickups (1, 3) compose
                        // the destination, drop-offs (2, 4) compose the pickup, and booked or
                        // immediate rides (5, 7) compose both and hide the flight line.
                        switch (trip.getTripType()) {
                            case 1: //接机
                            case 3://接站
                                // This local is the same first booking already held in bookings,
                                // so both names refer to one object.
                                Bookings booking = trip.getBookings().get(0);
                                tiv_origin.setTitle(booking.getPickupAddress());
                                if (!TextUtils.isEmpty(booking.getDestDetailAddress())) {
                                    if (booking.getDestAddress().equals(booking.getDestDetailAddress())) {
                                        tiv_terminal.setTitle(booking.getDestAddress());
                                    } else {
                                        tiv_terminal.setTitle(booking.getDestAddress() + "-" + booking
                                                .getDestDetailAddress());
                                    }
                                } else {
                                    tiv_terminal.setTitle(booking.getDestAddress());
                                }
                                // Flight text for pickups follows the arrival-time rule described
                                // for shared rides, using the same two-space separator and arrive
                                // word.
                                if (tiv_flight_class.getVisibility() == View.VISIBLE) {
                                    if (trip.getArriveTime() > 0 && Long.valueOf(trip.getArriveTime()) != null) {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo() + "  " + DateTimeUtils
                                                .getInstance()
                                                .getTimestampToDate("HH:mm", trip
                                                        .getArriveTime()) + IronAirApplication
                                                                                                            .getInstance().getString(R.string.arrive));
                                    } else {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo());
                                    }
                                }
                                break;
                            // Flight and station drop-offs show the destination plain and use the
                            // take-off time on the flight line.
                            case 2: //送机
                            case 4://送站
                                // Destination first, then the composed pickup below it; the order
                                // of the two title writes does not affect the result.
                                tiv_terminal.setTitle(bookings.getDestAddress());
                                if (!TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                                    if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                                        tiv_origin.setTitle(bookings.getPickupAddress());
                                    } else {
                                        tiv_origin.setTitle(bookings.getPickupAddress() + "-" + bookings
                                                .getPickupDetailAddress());
                                    }
                                } else {
                                    tiv_origin.setTitle(bookings.getPickupAddress());
                                }
                                // Only a positive take-off timestamp adds the "HH:mm" time and the
                                // fly word; otherwise the bare flight number is shown.
                                if (tiv_flight_class.getVisibility() == View.VISIBLE) {
                                    if (trip.getEarlestTakeOff() > 0 && Long.valueOf(trip.getEarlestTakeOff()) !=
                                            null) {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo() + "  " + DateTimeUtils
                                                .getInstance()
                                                .getTimestampToDate("HH:mm", trip
                                                        .getEarlestTakeOff()) + IronAirApplication.getInstance().getString(R.string.fly));
                                    } else {
                                        tiv_flight_class.setText(trip.getEarlestFlightNo());
                                    }
                                }
                                break;
                            // These trip types set no flight text, so the flight view is hidden.
                            case 5://预约用车
                            case 7://及时用车  只保留两个地址
                                // Hiding the flight view here overrides the visibility chosen from
                                // the flight number at the top of this branch.
                                tiv_flight_class.setVisibility(View.GONE);
                                // Both ends use the detail composition for these trips,
                                // destination first with "-" between address and detail.
                                if (!TextUtils.isEmpty(bookings.getDestDetailAddress())) {
                                    if (bookings.getDestAddress().equals(bookings.getDestDetailAddress())) {
                                        tiv_terminal.setTitle(bookings.getDestAddress());
                                    } else {
                                        tiv_terminal.setTitle(bookings.getDestAddress() + "-" + bookings
                                                .getDestDetailAddress());
                                    }
                                } else {
                                    tiv_terminal.setTitle(bookings.getDestAddress());
                                }
                                // Pickup is composed the same way, so a ride with pickup "Hotel A"
                                // and detail "Lobby" shows "Hotel A-Lobby".
                                if (!TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                                    if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                                        tiv_origin.setTitle(bookings.getPickupAddress());
                                    } else {
                                        tiv_origin.setTitle(bookings.getPickupAddress() + "-" + bookings
                                                .getPickupDetailAddress());
                                    }
                                } else {
                                    tiv_origin.setTitle(bookings.getPickupAddress());
                                }
                                break;
                        }
                        break;
                    // Intercity trips set their own labels and ignore the flight and
                    // detail-destination rules used by the other service types.
                    case 3: //城际包车
                        helper.setText(R.id.tv_service_type,IronAirApplication.getInstance().getResources().getString
                                (R.string.intercity));
                        // This overwrites the trip-type label chosen earlier from getTripType, so
                        // every intercity card shows the intercity carpool text whatever its trip
                        // type.
                        helper.setText(R.id.tv_trip_type,IronAirApplication.getInstance().getString(R.string
                                                                                                            .intercity_carpool));
                        helper.setGone(R.id.ll_special, true);
                        // Intercity rides show a head count like shared rides, and never show a
                        // flight line.
                        tiv_task_people.setTitle(trip.getPassengerCount() + "人");
                        tiv_task_people.setVisibility(View.VISIBLE);
                        tiv_flight_class.setVisibility(View.GONE);
                        try {
                            tiv_task_time.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(trip
                                                                                                         .getEarlestPickup()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The destination is shown plain, while the pickup uses the same "-"
                        // detail composition as the drop-off cases.
                        tiv_terminal.setTitle(bookings.getDestAddress());
                        if (!TextUtils.isEmpty(bookings.getPickupDetailAddress())) {
                            if (bookings.getPickupDetailAddress().equals(bookings.getPickupAddress())) {
                                tiv_origin.setTitle(bookings.getPickupAddress());
                            } else {
                                tiv_origin.setTitle(bookings.getPickupAddress() + "-" + bookings
                                        .getPickupDetailAddress());
                            }
                        } else {
                            tiv_origin.setTitle(bookings.getPickupAddress());
                        }
                        break;
                }
                break;
        }

    }
}
