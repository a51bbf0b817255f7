/*
 * Binds each PickupOrderShareEntity to one add_task_item row, showing trip type, service type,
 * remaining seats, pickup and arrival times, flight number and both addresses. The constructor
 * stores the caller's list reference and click callback, and getItemCount reads that list's
 * current size. A row tap reports the holder's current adapter position to ItemClick, and the
 * caller maps it back to its list.
 */
package com.brilelin.driver.ui.task.addTask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;

import java.util.List;

/**
 * Desc : 添加行程适配器
 */
public class AddTaskAdapter extends RecyclerView.Adapter<AddTaskAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy, so changes made through the caller's reference show up
     * here; it must not be null, or getItemCount throws.
     */
    private List<PickupOrderShareEntity> list;
    private ItemClick itemClick;

    /**
     * Row-tap callback; the position it receives is the index into the list passed to the
     * constructor.
     */
    public interface ItemClick{
        void click(int position);
    }

    public AddTaskAdapter(Context context, List<PickupOrderShareEntity> list, ItemClick itemClick) {
        this.context = context;
        this.list = list;
        this.itemClick = itemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_task_item,null,false);
        final MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
        if (myViewHolder != null){
            PickupOrderShareEntity entity = list.get(i);
            // Trip type 1 shows 接机; any other value leaves the field blank.
            myViewHolder.tv_trip_type.setText(entity.getTripType() == 1 ? "接机" : "");
            // Service type 1 shows 拼车; every other value, including 0, shows 专车.
            myViewHolder.tv_trip_detail.setText(entity.getServiceType() == 1 ? "拼车" : "专车");
            // For example, a capacity of 3 shows " (剩3座)".
            myViewHolder.tv_trip_seat.setText(" (剩" + entity.getCapacity() + "座)");
            // A time that fails to format is only printed. The time fields are cleared first,
            // so an affected field stays blank.
            myViewHolder.tv_flight_time.setText("");
            myViewHolder.tv_flight_no_and_arrive_time.setText("");
            // If formatting the pickup time throws, the arrival line's setText is skipped too, so
            // both time fields stay blank.
            try {
                myViewHolder.tv_flight_time.setText(DateTimeUtils.getInstance().getSpecialDayTime(entity.getPickupTime()));
                // Flight number, a space, the formatted arrival time, then 到达.
                myViewHolder.tv_flight_no_and_arrive_time.setText(entity.getFlightNo() +" "+ DateTimeUtils.getInstance().getSpecialDayTime(entity.getArriveTime()) + "到达");
            } catch (Exception e) {
                e.printStackTrace();
            }
            myViewHolder.tv_start_address.setText(entity.getPickupAddress());
            myViewHolder.tv_end_address.setText(entity.getDestAddress());

            // A new listener is set on each bind, replacing the one left from the holder's
            // previous item.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        // The position is read at click time rather than taken from the bind index
                        // i, so a row that moved after binding still reports where it is now.
                        itemClick.click(myViewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        //行程类型（接机）
        TextView tv_trip_type;
        //行程详情（拼车、专车）
        TextView tv_trip_detail;
        //接机时间
        TextView tv_flight_time;
        //航班号+到达时间
        TextView tv_flight_no_and_arrive_time;
        //起点
        TextView tv_start_address;
        //终点
        TextView tv_end_address;
        //座位
        TextView tv_trip_seat;

        /**
         * Each text view is looked up once per holder, and later binds reuse the references.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_trip_type = (TextView) itemView.findViewById(R.id.tv_trip_type);
            tv_trip_detail = (TextView) itemView.findViewById(R.id.tv_trip_detail);
            tv_flight_time = (TextView) itemView.findViewById(R.id.tv_flight_time);
            tv_flight_no_and_arrive_time = (TextView) itemView.findViewById(R.id.tv_flight_no_and_arrive_time);
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
            tv_trip_seat = (TextView) itemView.findViewById(R.id.tv_trip_seat);
        }
    }
}
