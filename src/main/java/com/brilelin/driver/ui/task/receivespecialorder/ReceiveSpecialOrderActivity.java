/*
 * Shows a driver a paged list of special-car orders found around the car's location. It also
 * offers a right-side drawer with four grid filters: service type, trip type, pickup day and sort
 * order. Grid taps write the chosen filter into fields, and getRequest reads those fields afresh
 * each time it builds a query. Every filter change, reload and pull-to-refresh asks the presenter
 * for page 1, while scrolling to the end asks for the presenter's current page. The presenter
 * answers through the view callbacks below, which replace or append list data, update load-more
 * state and the order count, and handle the outcome of accepting an order.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.gyf.barlibrary.ImmersionBar;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.request.SpecialCarOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DataList;
import com.brilelin.driver.model.entity.response.SpecialCarOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ReceiveSpecialOrderActivity extends BaseWEActivity<ReceiveSpecialOrderPresenter> implements ReceiveSpecialOrderContract.View, LoadingLayout.OnReloadListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_fliter)
    TextView tvFilter;
    @BindView(R.id.loading_order_all)
    LoadingLayout loadingOrderAll;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.refresh_order_all)
    SwipeRefreshLayout refreshOrderAll;
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_trip_type)
    TextView tvTripType;
    /**
     * Set up in initData; statusBarCompat applies the status-bar options first, then the white bar
     * colour is applied with a second init.
     */
    protected ImmersionBar mImmersionBar;
    private SpecialCarOrderAdapter specialOrderAdapter;
    /**
     * Passed on every fetch. onRefresh sets it to "refresh", and it stays that way for chip clicks
     * and reloads until a load-more or a drawer confirm sets it back to "normal".
     */
    private String freshFlag = "normal";
    private List<String> orderTypeList;
    private List<String> serviceTypeList;
    private List<String> selectTimeList;
    private List<String> sortList;
    private MyGridViewAdapter myGridViewAdapter;
    private MyGridViewAdapter myGridViewAdapter2;
    private MyGridViewAdapter myGridViewAdapter3;
    private MyGridViewAdapter myGridViewAdapter4;
    /**
     * Empty start and end mean no bound on that side; the time grid listener sets these.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * The single key of the sort map built in getRequest; grid position 0 gives "PickupTime", 1
     * gives "Mile".
     */
    private String chooseType = "PickupTime";
    private int tripType = 0;
    private int serviceType = 0;
    private LatLng latLng;
    /**
     * Grid positions of the current selections. They are kept separately from the adapters so that
     * chip clicks can clear them without touching the grids, and opening the drawer re-applies
     * them.
     */
    private int servicePos = 0;
    private int tripPos = 0;
    private int timePos = 0;
    private int sortPos = 0;

    @BindView(R.id.tv_confirm)
    TextView confirm;
    @BindView(R.id.tv_reset)
    TextView reset;
    @BindView(R.id.gv_serivice_type)
    GridView gvServiceType;
    @BindView(R.id.gv_trip_type)
    GridView gvTripType;
    @BindView(R.id.gv_time)
    GridView gvTime;
    @BindView(R.id.gv_sort)
    GridView gvSort;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module wrapping this view, then
        // inject(this) fills the activity's injected fields.
        DaggerReceiveSpecialOrderComponent
                .builder()
                .appComponent(appComponent)
                .receiveSpecialOrderModule(new ReceiveSpecialOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the screen title and returns the layout resource the base class inflates.
        setTitle(getString(R.string.orders_pool));
        return R.layout.activity_receive_special_order;
    }

    protected void statusBarCompat(ImmersionBar mImmersionBar) {
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mImmersionBar.init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        statusBarCompat(mImmersionBar);
        mImmersionBar.barColor(R.color.white).init();
        // getRequest reads latitude and longitude from this value on every fetch, so the launching
        // intent must carry a "car_location" extra.
        latLng = (LatLng) getIntent().getParcelableExtra("car_location");
        getWindow().setBackgroundDrawable(null);
        LoginEntity mLoginData = DataCachingHelper.getInstance().getLoginData();
        String mCityID = mLoginData.getCityID();
        // The adapter is given the logged-in user's city ID from the cached login data.
        specialOrderAdapter = new SpecialCarOrderAdapter(R.layout.item_special_order, mCityID);
        rvOrderAll.setLayoutManager(new LinearLayoutManager(this));
        rvOrderAll.setAdapter(specialOrderAdapter);
        // Must run before any drawer click, because onViewClicked calls setPosition on the four
        // grid adapters created there.
        inflateView();


        // Reached the end of the list: fetch the presenter's current page and append it, not page
        // 1.
        specialOrderAdapter.setOnLoadMoreListener(() -> {
            freshFlag = "normal";
            mPresenter.getSpecialOrder(getRequest(), mPresenter.getPage(), true, freshFlag);
        }, rvOrderAll);


        loadingOrderAll.setEmptyText(getResources().getString(R.string.no_new_record))
                .setEmptyImage(R.mipmap.ic_no_missed_order_record);
        loadingOrderAll.setOnReloadListener(this);
        refreshOrderAll.setOnRefreshListener(this);
        refreshOrderAll.setColorSchemeColors(
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        // A row tap looks up the tapped order by adapter position and asks the presenter for its
        // details by booking ID.
        specialOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            DataList.Items order = (DataList.Items) adapter.getData().get(position);
            mPresenter.getOrderDetail(order.getBookingID());
        });

        // Only the row's confirm button is handled: it opens a confirmation dialog, and on
        // agreement the order is accepted with its booking ID and the car location.
        specialOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DataList.Items item = (DataList.Items) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_confirm:
                    DialogUtils.getInstance().functionDialog(ReceiveSpecialOrderActivity.this,
                            getString(R.string.special_confirm), o -> mPresenter.acceptSpecialOrder(item.getBookingID(), latLng));
                    break;
                default:
                    break;
            }
        });
        // First load: page 1 with the default filters (no time bounds, trip and service type 0,
        // sorted by PickupTime).
        mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
    }

    /**
     * Builds a fresh request from the current filter fields, asking for 20 items per page. The
     * sort map has one entry: the chosen sort key with the value "0".
     */
    private SpecialCarOrderRequest getRequest() {
        SpecialCarOrderRequest request = new SpecialCarOrderRequest();
        request.setPickupTimeStart(startTime);
        request.setPickupTimeEnd(endTime);
        request.setLatitude(latLng.latitude);
        request.setLongitude(latLng.longitude);
        request.setPaged(true);
        request.setTripType(tripType);
        request.setServiceType(serviceType);
        // The presenter's next page; getSpecialOrder sets the page it is asked for.
        request.setPageIndex(mPresenter.getPage());
        request.setPageSize(20);
        HashMap<String, String> sort = new HashMap<>();
        sort.put(chooseType, "0");
        request.setSort(sort);
        return request;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * Also stops the pull-to-refresh spinner, so a refresh-triggered fetch ends its animation
     * whenever loading finishes.
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
        refreshOrderAll.setRefreshing(false);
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

    @OnClick({R.id.tv_fliter, R.id.tv_select_time, R.id.tv_trip_type, R.id.tv_order_type, R.id.tv_confirm, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The chip handlers below reset positions without updating the grid adapters, so
            // re-apply the stored positions before opening. Otherwise the drawer could highlight a
            // filter that is no longer in effect.
            case R.id.tv_fliter:
                myGridViewAdapter.setPosition(servicePos);
                myGridViewAdapter2.setPosition(tripPos);
                myGridViewAdapter3.setPosition(timePos);
                myGridViewAdapter4.setPosition(sortPos);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Tapping a header chip clears only that filter, hides the chip and reloads page 1
            // with the other filters kept.
            case R.id.tv_select_time:
                tvSelectTime.setVisibility(View.GONE);
                timePos = 0;
                startTime = "";
                endTime = "";
                mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
                break;
            case R.id.tv_trip_type:
                tvTripType.setVisibility(View.GONE);
                tripPos = 0;
                tripType = 0;
                mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
                break;
            case R.id.tv_order_type:
                tvOrderType.setVisibility(View.GONE);
                servicePos = 0;
                serviceType = 0;
                mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
                break;
            // Commits the drawer: each chip shows the label at its stored position and is visible
            // only when that position is not 0 (the default). The list then reloads from page 1.
            // The fields were already written by the grid taps, so this mainly refreshes the chips
            // and the data.
            case R.id.tv_confirm:
                freshFlag = "normal";
                tvOrderType.setText(serviceTypeList.get(servicePos));
                tvSelectTime.setText(selectTimeList.get(timePos));
                tvTripType.setText(orderTypeList.get(tripPos));
                drawerLayout.closeDrawer(Gravity.RIGHT);
                if (servicePos != 0) {
                    tvOrderType.setVisibility(View.VISIBLE);
                } else {
                    tvOrderType.setVisibility(View.GONE);
                }
                if (tripPos != 0) {
                    tvTripType.setVisibility(View.VISIBLE);
                } else {
                    tvTripType.setVisibility(View.GONE);
                }
                if (timePos != 0) {
                    tvSelectTime.setVisibility(View.VISIBLE);
                } else {
                    tvSelectTime.setVisibility(View.GONE);
                }

                mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);

                break;
            // Restores all grids and filter fields to their defaults but sends no request and
            // leaves the header chips as they are. Nothing changes on screen until confirm, or
            // until another fetch reads the cleared fields.
            case R.id.tv_reset:
                myGridViewAdapter.setPosition(0);
                myGridViewAdapter2.setPosition(0);
                myGridViewAdapter3.setPosition(0);
                myGridViewAdapter4.setPosition(0);
                servicePos = 0;
                tripPos = 0;
                timePos = 0;
                sortPos = 0;
                startTime = "";
                endTime = "";
                chooseType = "PickupTime";
                tripType = 0;
                serviceType = 0;
                break;
            default:
                break;
        }
    }


    private void inflateView() {
        // Three lists are fixed-size views of their resource arrays. selectTimeList is copied into
        // an ArrayList because an entry is added to it.
        orderTypeList = Arrays.asList(getResources().getStringArray(R.array.order_type));
        serviceTypeList = Arrays.asList(getResources().getStringArray(R.array.service_type));
        selectTimeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.select_time)));
        sortList = Arrays.asList(getResources().getStringArray(R.array.sort_list));
        // The date label is inserted just before the final entry, so the original last entry stays
        // last. The time listener treats that last position as having no end date.
        selectTimeList.add(selectTimeList.size() - 1, DateTimeUtils.getInstance().getNextDay("MM月dd日", 3));

        myGridViewAdapter = new MyGridViewAdapter(this, serviceTypeList);
        myGridViewAdapter2 = new MyGridViewAdapter(this, orderTypeList);
        myGridViewAdapter3 = new MyGridViewAdapter(this, selectTimeList);
        myGridViewAdapter4 = new MyGridViewAdapter(this, sortList);

        gvServiceType.setAdapter(myGridViewAdapter);
        gvTripType.setAdapter(myGridViewAdapter2);
        gvTime.setAdapter(myGridViewAdapter3);
        gvSort.setAdapter(myGridViewAdapter4);

        myGridViewAdapter.setPosition(0);
        myGridViewAdapter2.setPosition(0);
        myGridViewAdapter3.setPosition(0);
        myGridViewAdapter4.setPosition(0);

        // Grid taps take effect in the fields at once, even if the drawer is closed without
        // confirm. Any later fetch, such as a pull-to-refresh, will use them.
        gvServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myGridViewAdapter.setPosition(position);
                servicePos = position;
                // Positions 1 and 2 map to service types 2 and 1 (swapped). Position 0 gives 0,
                // and any position above 2 leaves the previous value unchanged.
                switch (position) {
                    case 0:
                        serviceType = 0;
                        break;
                    case 1:
                        serviceType = 2;
                        break;
                    case 2:
                        serviceType = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        gvTripType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myGridViewAdapter2.setPosition(position);
                tripPos = position;
                // Trip type equals the position for positions 0 to 6. Any other position leaves
                // tripType as it was.
                switch (position) {
                    case 0:
                        tripType = 0;
                        break;
                    case 1:
                        tripType = 1;
                        break;
                    case 2:
                        tripType = 2;
                        break;
                    case 3:
                        tripType = 3;
                        break;
                    case 4:
                        tripType = 4;
                        break;
                    case 5:
                        tripType = 5;
                        break;
                    case 6:
                        tripType = 6;
                        break;
                    default:
                        break;
                }
            }
        });

        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myGridViewAdapter3.setPosition(position);
                timePos = position;
                // Position 0 clears both bounds (endTime is also set, by the check below unless
                // the list has a single entry). Position p otherwise uses getNextDay offsets p-1
                // for the start and p for the end. For example, p = 2 gives offsets 1 and 2. The
                // last position keeps its start offset but sets no end.
                if (position == 0) {
                    startTime = "";
                } else {
                    startTime = DateTimeUtils.getInstance().getNextDay("yyyy-MM-dd", position - 1);
                }
                if (position == selectTimeList.size() - 1) {
                    endTime = "";
                } else {
                    endTime = DateTimeUtils.getInstance().getNextDay("yyyy-MM-dd", position);
                }
            }
        });

        gvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myGridViewAdapter4.setPosition(position);
                sortPos = position;
                // Positions other than 0 and 1 leave the previous sort key in place.
                if (position == 0) {
                    chooseType = "PickupTime";
                } else if (position == 1) {
                    chooseType = "Mile";
                }
            }
        });

    }

    /**
     * Retry from the loading layout's error or empty state reloads page 1 with the current
     * filters.
     */
    @Override
    public void onReload(View view) {
        mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
    }

    @Override
    public void onRefresh() {
        freshFlag = "refresh";
        mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag);
    }

    @Override
    public void addData(List<DataList.Items> mSpecialCarOrderResponse) {
        specialOrderAdapter.addData(mSpecialCarOrderResponse);
    }

    @Override
    public void setData(List<DataList.Items> mSpecialCarOrderResponseList) {
        specialOrderAdapter.setNewData(mSpecialCarOrderResponseList);
    }

    @Override
    public void setLoadMoreEnd(boolean flag) {
        // true re-enables load-more; false tells the adapter there are no more pages, so scrolling
        // to the end stops triggering fetches.
        if (flag) {
            specialOrderAdapter.setEnableLoadMore(flag);
        } else {
            specialOrderAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setMoreComplete() {
        // Ends the current load-more round so the next end-of-list scroll can fire again.
        specialOrderAdapter.loadMoreComplete();
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        // Null-checked because the callback may arrive when the layout view is not bound.
        if (loadingOrderAll != null) {
            loadingOrderAll.setStatus(status);
        }
    }

    @Override
    public void setLoadingLayoutStatus(int status, String msg) {
        loadingOrderAll.setStatus(status, msg);
    }

    @Override
    public void setOrderSum(SpecialCarOrderResponse data) {
        // A total of 0 blanks the label. Otherwise the total is followed by the item_num suffix,
        // so a total of 35 shows "35" plus that suffix.
        if (data.List.getTotalItemCount() == 0) {
            tvOrderNum.setText("");
        } else {
            tvOrderNum.setText(data.List.getTotalItemCount() + getString(R.string.item_num));
        }

    }

    @Override
    public void toTaskActivity(Trips data) {
        Intent intent;
        // Service type 1 opens the carpool detail screen; every other type opens the general
        // special-business screen. Either way the trip is passed under "Data".
        if (data.getServiceType() == 1) {
            intent = new Intent(ReceiveSpecialOrderActivity.this, CarpoolDetailActivity.class);
        } else {
            intent = new Intent(ReceiveSpecialOrderActivity.this, BaseSpecialBusinessActivity.class);
        }
        intent.putExtra("Data", data);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showDialogConfirm(BaseData<ConfirmSpecialOrderResponse> data) {
        // Unsuccessful responses show nothing here. For successful ones the status chooses the
        // outcome: -1 is not found, 1 is accepted, 2 is a conflict, 3 is already grabbed and 4 is
        // cancelled. Any other status does nothing.
        if (data.isSuccess()) {
            ConfirmSpecialOrderResponse confirmSpecialOrderResponse = data.getData();
            switch (confirmSpecialOrderResponse.getStatus()) {
                case -1:
                    DialogUtils.getInstance().hintDialog(this, getString(R.string.special_no_exist));
                    break;
                case 1:
                    if (data.getData() != null) {
                        // Leaves this screen for the accepted trip.
                        acceptSuccess(confirmSpecialOrderResponse.getDriverOrderDto());
                    }
                    break;
                case 2:
                    // A conflict only informs the driver; the list is not reloaded.
                    DialogUtils.getInstance().hintCustomDialog(ReceiveSpecialOrderActivity.this,
                            getString(R.string.special_conflict),
                            getString(R.string.i_know));
                    break;
                case 3:
                    // For statuses 3 and 4 the order is no longer available, so dismissing the
                    // dialog reloads page 1 with the current filters.
                    DialogUtils.getInstance().hintCustomDialog(ReceiveSpecialOrderActivity.this, getString(R.string.special_grab),
                            getString(R.string.i_know), o -> mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag));
                    break;
                case 4:
                    DialogUtils.getInstance().hintCustomDialog(ReceiveSpecialOrderActivity.this, getString(R.string.special_cancel),
                            getString(R.string.i_know), o -> mPresenter.getSpecialOrder(getRequest(), 1, true, freshFlag));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void acceptSuccess(Trips data) {
        Intent intent;
        if (data.getServiceType() == 1) {
            intent = new Intent(ReceiveSpecialOrderActivity.this, CarpoolDetailActivity.class);
        } else {
            intent = new Intent(ReceiveSpecialOrderActivity.this, BaseSpecialBusinessActivity.class);
        }
        intent.putExtra("Data", data);
        ArmsUtils.startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }
}
