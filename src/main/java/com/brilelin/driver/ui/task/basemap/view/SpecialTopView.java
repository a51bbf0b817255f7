/*
 * Header panel for the special-delivery task screen, shown above the map. It shows the trip type,
 * the car type, free seats, the last digits of the phone number, the pickup time, the flight line
 * and a collapsible list of passengers. The host screen fills it through the setters and registers
 * one ClickListener. Tapping the header toggles the passenger list, and tapping the phone row
 * forwards to that listener. setOrderDetail must run once before getmBookingAdapter returns an
 * adapter.
 */
package com.brilelin.driver.ui.task.basemap.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AnimationUtil;
import com.brilelin.driver.ui.task.task.BookingAdapter;
import com.brilelin.driver.ui.widget.MaxHeightRecyclerView;
import com.brilelin.driver.ui.widget.group.TextImageView;

import java.util.List;

public class SpecialTopView extends RelativeLayout {
    private TextImageView tiv_special_task_time;
    private TextView tv_booking_phone, tv_flightno_and_flighttime;
    private RelativeLayout ll_booking_phone, rv_booking_list, rl_function;
    private TextView tv_task_car_type, tv_task_type, tvFreePeople;
    private MaxHeightRecyclerView rv_booking;
    /**
     * Starts true, so the first tap on the header hides the passenger list.
     */
    private boolean isShow = true;
    private Context mContext;
    private View view;
    private ClickListener clickListener;

    private LinearLayoutManager layoutManager;
    private BookingAdapter mBookingAdapter;

    /**
     * Only this constructor runs init. The one- and two-argument constructors delegate here, with
     * -1 as defStyleAttr.
     */
    public SpecialTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RelativeLayout getLLPhone() {
        return ll_booking_phone;
    }

    public MaxHeightRecyclerView getRv_booking() {
        return rv_booking;
    }

    public void setBookingListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BookingAdapter getmBookingAdapter() {
        return mBookingAdapter;
    }

    public SpecialTopView(Context context) {
        this(context, null);

    }

    public SpecialTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Passing this as the root attaches the layout's children to this view, so the lookups
        // below find them inside it.
        view = LayoutInflater.from(context).inflate(R.layout.top_special_view, this);
        tiv_special_task_time = view.findViewById(R.id.tiv_special_task_time);
        tv_booking_phone = (TextView) view.findViewById(R.id.tv_booking_phone);
        ll_booking_phone = (RelativeLayout) view.findViewById(R.id.ll_booking_phone);
        tv_task_car_type = (TextView) view.findViewById(R.id.tv_task_car_type);
        tv_task_type = (TextView) view.findViewById(R.id.tv_task_type);
        rv_booking_list = view.findViewById(R.id.rv_booking_list);
        rv_booking = view.findViewById(R.id.rv_booking);  //预约单乘机人列表
        rl_function = view.findViewById(R.id.rl_function);
        tv_flightno_and_flighttime =  view.findViewById(R.id.tv_flightno_and_flighttime);
        tvFreePeople = view.findViewById(R.id.tv_free_people);

        // Taps do nothing until setBookingListener has been called. The AnimationUtil is fetched
        // from the listener on every toggle, and isShow picks hide or show.
        rv_booking_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    if (isShow) {
                        hide(clickListener.setAnimation());
                    } else {
                        show(clickListener.setAnimation());
                    }
                }
            }
        });

        // The phone row has no behaviour of its own; the decision to call or not is left to the
        // listener's clickPhone.
        ll_booking_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener)
                    clickListener.clickPhone();
            }
        });
    }

    /**
     * Records isShow so the next header tap takes the hide branch.
     */
    public void show(AnimationUtil mAnimationUtil) {
        rv_booking.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void hide(AnimationUtil mAnimationUtil) {

        // GONE removes the list from layout, so the panel shrinks instead of leaving empty space.
        rv_booking.setVisibility(View.GONE);
        isShow = false;
    }

    public void setTripTypeText(String msg) {
        tv_task_type.setText(msg);
    }

    public void setServiceTypeAndCarTypeText(String msg) {
        tv_task_car_type.setText(msg);
    }

    //空余座位数，为0时隐藏
    public void setFreePeople(int num) {
        // Example: num 3 shows "3" followed by the free string resource, and 0 hides the label.
        // Any non-zero value is shown, negative ones included.
        if(num != 0){
            tvFreePeople.setVisibility(VISIBLE);
            tvFreePeople.setText(num + IronAirApplication.getInstance().getString(R.string.free));
        }else{
            tvFreePeople.setVisibility(GONE);
        }

    }

    public void setPhoneText(String msg) {
        tv_booking_phone.setText(msg);
    }

    public void setTime(String msg) {
        tiv_special_task_time.setTitle(msg);
    }

    public void setFlightNoTime(String msg) {
        tv_flightno_and_flighttime.setText(msg);
    }

    /**
     * The layout manager and adapter are created on the first call only. Later calls reuse the
     * same adapter and swap its rows with setNewData, so callers can hold the adapter reference.
     * For example, an empty list first, then the bookings.
     */
    public void setOrderDetail(List<MultiItemEntity> list) {
        if (mBookingAdapter == null) {
            layoutManager = new LinearLayoutManager(mContext);
            rv_booking.setLayoutManager(layoutManager);
            mBookingAdapter = new BookingAdapter(list);
        }
        rv_booking.setAdapter(mBookingAdapter);
        mBookingAdapter.setNewData(list);
    }

    /**
     * setAnimation is queried on each header tap, and clickPhone fires on each phone-row tap.
     */
    public interface ClickListener {
        AnimationUtil setAnimation();

        void clickPhone();
    }
}
