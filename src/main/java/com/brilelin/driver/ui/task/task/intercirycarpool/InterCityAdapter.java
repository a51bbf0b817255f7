/*
 * Binds each Bookings entry to a list row, showing the actual pickup time as hours and minutes,
 * the seat count with the people string, a fixed aboard label and the phone text returned by
 * StringUtils.getLastFour. The phone view is also registered for child click events.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.Bookings;

public class InterCityAdapter extends BaseQuickAdapter<Bookings, BaseViewHolder> {

    public InterCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Bookings bookings) {
        // The HH:mm pattern gives a 24-hour clock, so a pickup at half past two in the afternoon
        // reads 14:30.
        viewHolder.setText(R.id.tv_time, "" + DateTimeUtils.getInstance().getTimestampToDate("HH:mm",bookings.getActualPickupTime()));
        // The number and the people string are joined with no space, so 3 seats shows as 3
        // followed directly by that string.
        viewHolder.setText(R.id.tv_people, bookings.getTotalSeatNum() + IronAirApplication.getInstance().getString(R.string.people));

        viewHolder.setText(R.id.tv_state,IronAirApplication.getInstance().getString(R.string.aboard));
        viewHolder.setText(R.id.tv_phone, StringUtils.getLastFour(bookings.getPhoneAfterFour()));
        // Taps on tv_phone reach the adapter's item child click callback, not the whole-row click
        // callback, so the screen handles them there.
        viewHolder.addOnClickListener(R.id.tv_phone);
    }


}
