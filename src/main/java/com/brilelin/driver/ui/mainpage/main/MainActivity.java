/*
 * Shows the driver's orders in two parts: a vertical list of unfinished tasks, and a header above
 * it holding a horizontally paged strip of orders that await confirmation. Both parts are filled
 * through the View callbacks setData and setHeaderData, and the loading state is driven through
 * showLoading, hideLoading and setLoadingLayoutStatus. The list is re-requested through
 * pullUnfinishOrderList at setup, on restart, on swipe refresh and on the loading layout's reload.
 * Tapping a card opens a detail screen chosen from the trip's service type and trip type. The
 * confirm button on a header card asks for confirmation before the presenter accepts the order.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseWEActivity<MainPresenter> implements MainContract.View, SwipeRefreshLayout.OnRefreshListener, LoadingLayout.OnReloadListener {
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout mIdSwipeLy;
    @BindView(R.id.iv_toolbar_function)
    TextView mIvToolbarFunction;
    @BindView(R.id.toolbar_tool)
    Toolbar mToolbar;
    @BindView(R.id.rv_task)
    RecyclerView mRvTask;
    @BindView(R.id.ll_task)
    LoadingLayout mLlTask;

    /**
     * Starts empty and is handed to the task adapter at setup; later data arrives as a new list
     * through setData.
     */
    ArrayList<MultiItemEntity> res = new ArrayList<>();


    TaskUnfinishedAdapter mTaskUnfinishedAdapter;
    /**
     * Horizontal list inside the header view; it exists only after initMainView has run.
     */
    RecyclerView rvAppointOrder;

    private AppointOrderAdapter appointOrderAdapter;

    /**
     * Read once from the cached login data in initMainView and returned unchanged by
     * getServiceType.
     */
    private int serviceType;

    /**
     * While true, showMessage drops snackbar text; set through hasDialog.
     */
    private boolean hasDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the activity's Dagger graph from the app component and a MainModule bound to this
        // view, then injects this activity's fields, including the presenter used throughout.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.main_title);
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);

        mLlTask.setEmptyText(getResources().getString(R.string.no_new_record)).setEmptyImage(R.mipmap.ic_no_order);
        mLlTask.setOnReloadListener(this);
        mIdSwipeLy.setOnRefreshListener(this);
        mIdSwipeLy.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(),
                R.color.red_colorPrimary), ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        initMainView();

        // When the activity is opened from a push message, the message entity is read from the
        // "getuiMessage" extra. The presenter then fetches that order's detail by its POID and
        // receives the whole message as well.
        if (getIntent().getSerializableExtra("getuiMessage") != null) {
            LogUtils.getInstance().d("checkTime", "MainActivity跳转执行");
            TransparentMessageEntity data = (TransparentMessageEntity) getIntent().getSerializableExtra("getuiMessage");
            mPresenter.getOrderDetail(data.getData().getPOID(), data);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Stops the swipe-refresh spinner as well as the progress dialog, so a load started by
        // pull-to-refresh also ends its indicator here.
        mIdSwipeLy.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Messages are dropped, not queued, while a dialog is flagged as shown.
        if (!hasDialog) {
            ArmsUtils.snackbarText(message);
        }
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

    private void initMainView() {

        // Cached once here; later changes to the login data are not seen by getServiceType.
        serviceType = DataCachingHelper.getInstance().getLoginData().getServiceType();

        mRvTask.setLayoutManager(new LinearLayoutManager(this));
        mTaskUnfinishedAdapter = new TaskUnfinishedAdapter(res);
        mRvTask.setAdapter(mTaskUnfinishedAdapter);

        // Inflated with no parent, then added below as the task adapter's header, so the
        // appointment strip scrolls with the task list.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_appoint_header, null);
        rvAppointOrder = (RecyclerView) inflate.findViewById(R.id.rv_appoint_order);

        // The snap helper makes the horizontal strip settle on one card at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvAppointOrder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAppointOrder.setLayoutManager(linearLayoutManager);
        appointOrderAdapter = new AppointOrderAdapter(R.layout.item_appoint_order, this);
        rvAppointOrder.setAdapter(appointOrderAdapter);


        mTaskUnfinishedAdapter.addHeaderView(inflate);

        // Confirm on a header card opens a confirmation dialog, and the dialog's callback calls
        // driverAcceptOrder with that trip's POID.
        appointOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    //接单确认
                    Trips trips = (Trips) adapter.getData().get(position);
                    DialogUtils.getInstance().functionDialog(getActivity(), getString(R.string.special_confirm), view1 -> mPresenter.driverAcceptOrder(trips.getPOID()));

                    break;
            }
        });
        // Tapping a header card opens a detail screen: service type 1 goes to
        // CarpoolDetailActivity and any other type to BaseSpecialBusinessActivity, with the trip
        // passed as the "Data" extra.
        appointOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Trips trips = (Trips) adapter.getData().get(position);
            //进入到特殊商务详情
            Intent intent;
            if (trips.getServiceType() == 1) {
                intent = new Intent(this, CarpoolDetailActivity.class);
            } else {
                intent = new Intent(this, BaseSpecialBusinessActivity.class);
            }
            intent.putExtra("Data", trips);
            startActivity(intent);

        });

        // Card taps on the task list choose a screen in two steps. Service type 3 goes to
        // interCityDetailActivity when the trip type is 9 and to InterCiryCarpoolActivity
        // otherwise. Any other service type follows the same rule as the header cards.
        mTaskUnfinishedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.card_task_unFinished:
                    Trips orderListEntity = (Trips) adapter.getData().get(position);
                    LogUtils.getInstance().d("checkTime", "点击");

                    if (orderListEntity.getServiceType() == 3) {
                        Intent intentCity;
                        if (orderListEntity.getTripType() == 9) {
                            intentCity = new Intent(this, interCityDetailActivity.class);
                            intentCity.putExtra("Data", orderListEntity);
                        } else {
                            // This screen receives only the POID, not the whole trip.
                            intentCity = new Intent(this, InterCiryCarpoolActivity.class);
                            intentCity.putExtra("POID", orderListEntity.getPOID());

                        }
                        startActivity(intentCity);
                    } else {
                        //进入到特殊商务详情
                        Intent intent;
                        if (orderListEntity.getServiceType() == 1) {
                            intent = new Intent(this, CarpoolDetailActivity.class);
                        } else {
                            intent = new Intent(this, BaseSpecialBusinessActivity.class);
                        }
                        intent.putExtra("Data", orderListEntity);
                        startActivity(intent);
                    }

                    break;
            }
        });


        // The first load runs at the end of setup, after both adapters and their listeners exist.
        pullUnfinishOrderList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches the list each time the activity comes back to the foreground after being
        // stopped.
        pullUnfinishOrderList();
    }

    /**
     * Single entry point for refreshing the list; setup, restart, swipe refresh and reload all go
     * through it.
     */
    private void pullUnfinishOrderList() {
        mPresenter.getUnfinishedOrderListNew(false);
    }

    /**
     * Calls expand with adapter positions, which count header views; with one header and three
     * groups it expands positions 1, 2 and 3.
     */
    private void expandAll(ArrayList<MultiItemEntity> res) {
        for (int i = 0; i < res.size(); i++) {
            mTaskUnfinishedAdapter.expand(i + mTaskUnfinishedAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void onRefresh() {
        pullUnfinishOrderList();
    }

    @Override
    public void onReload(View v) {
        pullUnfinishOrderList();
    }

    @Override
    public void setData(ArrayList<MultiItemEntity> res) {
        // A null or empty result leaves the current list on screen; it does not clear it.
        if (res != null && res.size() > 0) {
            mTaskUnfinishedAdapter.setNewData(res);
            expandAll(res);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        mLlTask.setStatus(status);
    }

    @Override
    public void setLoadingLayoutStatus(int status, String msg) {
        // The status is applied first. The message then goes to the empty text for 1, the error
        // text for 2 or the no-network text for 3, and any other status ignores it.
        mLlTask.setStatus(status);
        switch (status) {
            case 1:
                mLlTask.setEmptyText(msg);
                break;
            case 2:
                mLlTask.setErrorText(msg);
                break;
            case 3:
                mLlTask.setNoNetworkText(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void setHeaderData(List<TaskUnfinishedEntity> pendConfirmOrder) {
        List<Trips> list = new ArrayList<>();
        for (int i = 0; i < pendConfirmOrder.size(); i++) {
            for (int j = 0; j < pendConfirmOrder.get(i).getTrip().size(); j++) {
                list.add(pendConfirmOrder.get(i).getTrip().get(j));
            }
        }
        appointOrderAdapter.setNewData(list);

    }

    @Override
    public int getServiceType() {
        return serviceType;
    }

    @Override
    public void hasDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;

    }

}
