/*
 * Top panel for carpool tasks that inflates top_carpool_view into itself, shows the trip type,
 * service type, time, people and flight fields, and lists bookings in a RecyclerView backed by a
 * BookingAdapter. Tapping the list header toggles the booking list using listShowFlag. Item-child
 * taps, add-passenger taps and scan taps go to the ClickListener. The same layout also supplies
 * map marker templates: the getPassenger...Bitmap methods rewrite shared child views and return a
 * container for the caller to render. Because those children are reused, each returned view
 * reflects only the most recent call, so it must be used before the next call.
 */
package com.brilelin.driver.ui.task.basemap.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AnimationUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.BookingAdapter;
import com.brilelin.driver.ui.widget.MaxHeightRecyclerView;
import com.brilelin.driver.ui.widget.group.TextImageView;

import java.util.ArrayList;

public class CarpoolTopView extends RelativeLayout {
    private ClickListener clickListener;
    private View view;
    private TextImageView tiv_carpool_task_time;
    private TextView tv_task_car_type;
    private TextView tv_task_type;
    private TextImageView tiv_task_people;
    private TextImageView tiv_task_flightNo;
    private RelativeLayout rv_booking_list;
    private MaxHeightRecyclerView rv_booking;
    private LinearLayout mLlMarkTimePeople;
    private TextView mTvPassengerTime;
    private TextView mTvPassengerPeople;
    private TextView mTvPassengerPeopleSmall;
    private ImageView mIvPassengerTimePeopleLocation;
    private LinearLayout mLlPassengerAddress;
    private ImageView mIvPassengerAddressLocation;
    private TextView mTvPassengerAddress;
    private RelativeLayout mRlPassengerPeople;
    private LinearLayout mLlPassengerTimePeople;
    private TextView mTvTaskTitleHint;
    private RelativeLayout rlFunction;
    private AnimationUtil mAnimationUtil;


    private BookingAdapter mBookingAdapter;
    /**
     * True while rv_booking is shown. It starts true, so the first header tap hides the list, and
     * listShow and listHint keep it in step.
     */
    public boolean listShowFlag = true;
    private LinearLayout ll_add_passenger;


    /**
     * Despite the booking name, this getter and setter manage the single ClickListener that serves
     * all three callbacks.
     */
    public ClickListener getBookingListener() {
        return clickListener;
    }

    public void setBookingListener(ClickListener bookingListener) {
        this.clickListener = bookingListener;
    }

    public interface ClickListener {

        void scanOrder();

        void addPassenger();

        void adapterClick(View view, int position, Bookings mBookings);
    }


    /**
     * All constructors end here with a default style attribute of -1, and init then binds the
     * layout.
     */
    public CarpoolTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CarpoolTopView(Context context) {
        this(context, null);
    }

    public CarpoolTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Binds every child view and wires the listeners. tiv_add_passenger and tiv_scan are kept only
     * as locals because nothing changes them after setup.
     */
    private void init(final Context context, AttributeSet attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.top_carpool_view, this);
        tiv_carpool_task_time = (TextImageView) view.findViewById(R.id.tiv_task_time);
        ll_add_passenger = (LinearLayout) view.findViewById(R.id.ll_add_passenger);
        TextImageView tiv_add_passenger = (TextImageView) view.findViewById(R.id.tiv_add_passenger);
        TextImageView tiv_scan = (TextImageView) view.findViewById(R.id.tiv_scan);
        tiv_task_people = (TextImageView) view.findViewById(R.id.tiv_task_people);
        tiv_task_flightNo = (TextImageView) view.findViewById(R.id.tiv_task_flight_class);
        tv_task_car_type = (TextView) view.findViewById(R.id.tv_task_car_type);
        tv_task_type = (TextView) view.findViewById(R.id.tv_task_type);
        rv_booking_list = (RelativeLayout) view.findViewById(R.id.rv_booking_list);
        rlFunction = (RelativeLayout) view.findViewById(R.id.rl_function);
        rv_booking = (MaxHeightRecyclerView) view.findViewById(R.id.rv_booking);
        mRlPassengerPeople = (RelativeLayout) view.findViewById(R.id.ll_passenger_people);
        mLlPassengerTimePeople = (LinearLayout) view.findViewById(R.id.ll_passenger_time_people);
        mTvPassengerPeopleSmall = (TextView) view.findViewById(R.id.tv_passenger_people_small);
        mIvPassengerTimePeopleLocation = (ImageView) view.findViewById(R.id.iv_passenger_time_people_location);
        mLlMarkTimePeople = (LinearLayout) view.findViewById(R.id.ll_mark_time_people);
        mTvPassengerTime = (TextView) view.findViewById(R.id.tv_passenger_time);
        mTvPassengerPeople = (TextView) view.findViewById(R.id.tv_passenger_people);
        mTvTaskTitleHint = (TextView) view.findViewById(R.id.tv_task_title_hint);

        mTvPassengerAddress = (TextView) view.findViewById(R.id.tv_passenger_address);
        mIvPassengerAddressLocation = (ImageView) view.findViewById(R.id.iv_passenger_address_location);
        mLlPassengerAddress = (LinearLayout) view.findViewById(R.id.ll_passenger_address);

        mAnimationUtil = AnimationUtil.getInstance(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_booking.setLayoutManager(layoutManager);
        // Starts with an empty list; the bookings arrive later through setOrderDetail.
        mBookingAdapter = new BookingAdapter(new ArrayList<>());
        rv_booking.setAdapter(mBookingAdapter);
        // Toggles by the flag rather than by the view's visibility, so the flag must match
        // rv_booking's real state, which listShow and listHint maintain.
        rv_booking_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listShowFlag == false) {
                    listShow();
                } else {
                    listHint();
                }
            }
        });


        // Reacts to taps on child views inside a booking row, not to taps on the whole row.
        rv_booking.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the booking at the tapped position in the adapter's current data, then
                // passes the view, position and booking to the listener when one is set.
                Bookings mBookings = (Bookings) adapter.getData().get(position);
                if (clickListener != null) {
                    clickListener.adapterClick(view, position, mBookings);
                }
            }
        });
        // Unlike the list callback, these two taps call the listener with no null check, so
        // setBookingListener has to be called before the user can tap them.
        tiv_add_passenger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.addPassenger();
            }
        });
        tiv_scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.scanOrder();
            }
        });

    }

    public void setTripTypeText(String msg) {
        tv_task_type.setText(msg);
    }

    public void setServiceTypeText(String msg) {
        tv_task_car_type.setText(msg);
    }

    public void setPeopleNumber(String msg) {
        tiv_task_people.setTitle(msg);
    }

    public void setTime(String msg) {
        tiv_carpool_task_time.setTitle(msg);
    }

    /**
     * Null or empty text hides the flight row entirely, and any other text shows it. For example,
     * setFlightNo("") leaves the row GONE.
     */
    public void setFlightNo(String msg) {
        tiv_task_flightNo.setTitle(msg);
        if (TextUtils.isEmpty(msg)) {
            tiv_task_flightNo.setVisibility(GONE);
        } else {
            tiv_task_flightNo.setVisibility(VISIBLE);
        }
    }

    /**
     * The trip is handed to the adapter before setNewData, so it is already in place when
     * setNewData refreshes the rows.
     */
    public void setOrderDetail(ArrayList<MultiItemEntity> bookings, Trips trips) {
        mBookingAdapter.setTrips(trips);
        mBookingAdapter.setNewData(bookings);
    }

    public void setAddpassengersVisiable(int visiable) {
        ll_add_passenger.setVisibility(visiable);
    }

    public void showTvTaskHint(int visiable) {
        mTvTaskTitleHint.setVisibility(visiable);
    }


    public void listShow(Bookings mBookings) {
        listShowFlag = true;
        rv_booking.setVisibility(VISIBLE);
    }

    public void listShow() {
        listShowFlag = true;
        rv_booking.setVisibility(VISIBLE);
    }

    /**
     * GONE releases the list's space in the layout. Recording the hidden state keeps the header
     * toggle correct.
     */
    public void listHint() {
        rv_booking.setVisibility(GONE);
        listShowFlag = false;
    }

    /**
     * Shows the people-only layout and hides the time-and-people one inside mLlMarkTimePeople,
     * then returns that container. A number of "3" is shown as "3人".
     */
    public View getPassengerNumberBitmap(String number, int imageID) {
        mRlPassengerPeople.setVisibility(View.VISIBLE);
        mLlPassengerTimePeople.setVisibility(View.GONE);
        mTvPassengerPeopleSmall.setText(number + "人");
        mIvPassengerTimePeopleLocation.setImageResource(imageID);
        return mLlMarkTimePeople;
    }

    /**
     * color is a color resource id, resolved through the application context. The time and the
     * people count go into the combined layout, and the shared location icon is set to imageID.
     */
    public View getPassengerTimeNumberBitmap(String time, String number, int imageID, int color) {
        mLlPassengerTimePeople.setVisibility(View.VISIBLE);
        mRlPassengerPeople.setVisibility(View.GONE);
        mTvPassengerTime.setText(time);
        mTvPassengerTime.setTextColor(ContextCompat.getColor(IronAirApplication.getInstance(), color));
        mTvPassengerPeople.setText(number + "人");
        mIvPassengerTimePeopleLocation.setImageResource(imageID);
        return mLlMarkTimePeople;
    }

    /**
     * Returns a separate container, mLlPassengerAddress. It also hides both time and people
     * layouts, which is safe because the other two getters each set their own layout visible
     * again.
     */
    public View getPassengerAddressBitmap(String address, int imageID) {
        mLlPassengerTimePeople.setVisibility(View.GONE);
        mRlPassengerPeople.setVisibility(View.GONE);
        mTvPassengerAddress.setText(address);
        mIvPassengerAddressLocation.setImageResource(imageID);
        return mLlPassengerAddress;
    }


}
