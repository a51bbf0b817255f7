/*
 * Lets a driver mark passengers of a booking for seat removal. The booking id and seat total come
 * from the intent extras, and the presenter is asked for the free passengers. Its answer arrives
 * in showReducePassenger, which fills the list and seeds the selected-id list from rows already
 * flagged deleted. Tapping a row toggles its flag and adds or removes its id; when the count
 * reaches the seat total the presenter shows a dialog. Confirm passes the current ids and the
 * booking id to the presenter.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ReduceSeatActivity extends BaseWEActivity<ReduceSeatPresenter> implements ReduceSeatContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private ReduceSeatAdapter seatAdapter;
    /**
     * Booking id read from the "BID" extra and used for both the fetch call and the submit call.
     */
    private String bid;
    /**
     * Seat total from the "total_seat" extra; reaching exactly this many selected passengers
     * triggers the presenter's dialog.
     */
    private int seatNum;
    /**
     * Ids of the rows currently flagged deleted. The list is created in showReducePassenger, so it
     * exists only after the passenger data has arrived.
     */
    private List<String> passenger;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerReduceSeatComponent
                .builder()
                .appComponent(appComponent)
                .reduceSeatModule(new ReduceSeatModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.title_reduce_seat));
        return R.layout.activity_reduce_seat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle pBundle = getIntent().getExtras();
        if (pBundle != null) {
            bid = (String) pBundle.get("BID");
            seatNum = (int) (pBundle.get("total_seat"));
            // The fetch runs only for a non-empty booking id; otherwise the list stays empty.
            if (!TextUtils.isEmpty(bid)) {
                mPresenter.getFreeSeat(bid);
            }
        }
        seatAdapter = new ReduceSeatAdapter(R.layout.item_travel_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(seatAdapter);
        // The deleted flag lives on the data item itself, so it is both the adapter's display
        // state and the source of this id list.
        seatAdapter.setOnItemClickListener((adapter, view, position) -> {
            FreePassengerResponse freePassenger = (FreePassengerResponse) adapter.getData().get(position);
            freePassenger.setDeleted(!freePassenger.isDeleted());
            if (freePassenger.isDeleted()) {
                passenger.add(freePassenger.getID());
                // The check is for equality, so with a seat total of 3 only the third selection
                // opens the dialog, not the fourth.
                if (passenger.size() == seatNum) {
                    mPresenter.showDialog(bid);
                }
            } else {
                // remove(Object) drops the first id that is equal to this one.
                passenger.remove(freePassenger.getID());
            }
            // The whole list is redrawn so ReduceSeatAdapter repaints the selection icon from the
            // updated flag.
            seatAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Sends whatever ids are selected at the moment of the tap.
                mPresenter.reduceSeat(passenger, bid);
                break;
            default:
                break;

        }
    }

    @Override
    public void showReducePassenger(List<FreePassengerResponse> freePassengerData) {
        // New data replaces the adapter contents, and the id list is rebuilt from scratch, so
        // earlier taps not reflected in the returned flags are dropped.
        seatAdapter.setNewData(freePassengerData);
        passenger = new ArrayList<>();
        for (int i = 0; i < freePassengerData.size(); i++) {
            FreePassengerResponse freePassenger = freePassengerData.get(i);
            if (freePassenger.isDeleted()) {
                passenger.add(freePassenger.getID());
            }
        }
    }

}
