/*
 * Shows the driver's intercity trips in a pull-to-refresh list and lets the driver reload it, open
 * detail or QR-code data, delete an order after confirmation, or go to the create-trip screen.
 * setupActivityComponent fills mPresenter, which initData, every listener and onResume depend on,
 * so injection must happen first. User actions go to the presenter, which answers through the
 * InterCityContract.View methods here: setListData fills the adapter, freshView opens a QR code
 * dialog from ShareInfo, and showLoading and hideLoading drive the progress dialog and the swipe
 * spinner.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.ui.task.intercity.createintercityorder.CreateInterCityOrderActivity;
import com.brilelin.driver.ui.widget.InterCityTimePicker.ScanQrCodeDialog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

import io.reactivex.functions.Consumer;

public class InterCityActivity extends BaseWEActivity<InterCityPresenter> implements InterCityContract.View {
    @BindView(R.id.tv_create_new_trip)
    TextView tvCreateNewTrip;
    @BindView(R.id.rcv_task_list)
    RecyclerView rcvTaskList;
    @BindView(R.id.fresh)
    SwipeRefreshLayout fresh;

    /**
     * Created only in initData, so it stays null until that method runs.
     */
    private InterCityOrderListAdapter listAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the activity-scoped component with this activity as the contract View, then
        // injects this activity, which sets mPresenter.
        DaggerInterCityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .interCityModule(new InterCityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.intercity);

        return R.layout.activity_inter_city;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Requests the first list load; the result reaches the rows through setListData.
        mPresenter.getOrderList();
        rcvTaskList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new InterCityOrderListAdapter(R.layout.item_intercity_layout);
        rcvTaskList.setAdapter(listAdapter);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the whole list, and the spinner it starts is stopped in
                // hideLoading.
                mPresenter.getOrderList();
            }
        });
        fresh.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so item is the tapped row's order;
                // the two child views reach this listener because convert registers them for each
                // row.
                final InterCityOrderResponse item = (InterCityOrderResponse) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_qrcode:
                        mPresenter.getOrderDetail(item.getPOID());
                        break;
                    // Deletion is sent only when the user confirms the dialog; item is final so
                    // the confirm callback can still read its POID.
                    case R.id.iv_delete:
                        DialogUtils.getInstance().functionDialog(InterCityActivity.this,
                                "是否删除此订单？", new Consumer() {

                                    @Override
                                    public void accept(Object o) throws Exception {
                                        mPresenter.deleteOrder(item.getPOID());
                                    }
                                });
                        break;
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取订单信息
                InterCityOrderResponse item = (InterCityOrderResponse) adapter.getItem(position);
                // Only orders with at least one joined passenger load detail info; taps on rows
                // with a count of zero or less do nothing.
                if (item.getUserNum() > 0) {
                    mPresenter.getDetailInfo(item.getPOID());
                }
            }
        });
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Stopping the swipe spinner here as well as the dialog lets a single hideLoading call end
        // both indicators.
        fresh.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the snackbar.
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

    @OnClick(R.id.tv_create_new_trip)
    public void onViewClicked() {
        // When this screen returns to the foreground, onResume reloads the list, so a trip created
        // there appears.
        startActivity(new Intent(this, CreateInterCityOrderActivity.class));
    }

    @Override
    public void setListData(List<InterCityOrderResponse> response) {
        // List data that arrives before initData has created the adapter is dropped instead of
        // causing a NullPointerException.
        if (listAdapter != null) {
            listAdapter.setNewData(response);
        }
    }

    @Override
    public void freshView(ShareInfo data) {
        // Each call builds and shows a new dialog in AlertDialogStyle for the given share data.
        new ScanQrCodeDialog(InterCityActivity.this, R.style.AlertDialogStyle).builder(data).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first resume right after
        // initData.
        mPresenter.getOrderList();
    }
}
