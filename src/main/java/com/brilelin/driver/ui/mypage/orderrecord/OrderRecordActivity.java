/*
 * Shows the driver's order records in a paged, pull-to-refresh list filtered by one month or one
 * day, and opens a map page for arrived or completed orders. initData wires the list, status
 * layout and listeners, then asks the presenter for page one of the current month. The presenter
 * keeps the active month, date and next page. Load-more, refresh, reload and the calendar click
 * all read these values back. The presenter renders each result by calling this view's setData,
 * addData, load-more and status-layout methods. A date picked in the dialog starts a new query
 * from page one using either a month or a day, with the other filter null.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.brilelin.driver.ui.widget.numberpicker.DateSelectDialog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class OrderRecordActivity extends BaseWEActivity<OrderRecordPresenter> implements OrderRecordContract.View, DateSelectDialog.OnSelectDateListener, SwipeRefreshLayout.OnRefreshListener, LoadingLayout.OnReloadListener {

    @BindView(R.id.tv_calendar)
    TextView mTvCalendar;
    @BindView(R.id.rl_calendar)
    RelativeLayout mRlCalender;
    @BindView(R.id.rv_order_record)
    RecyclerView mRvOrderRecord;
    @BindView(R.id.sl_order_record)
    SwipeRefreshLayout mSlOrderRecord;
    @BindView(R.id.ll_order_record)
    LoadingLayout mLlOrderRecord;
    @BindView(R.id.toolbar_tool)
    Toolbar mToolbar;

    private OrderRecordAdapter mOrderRecordAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module is given this activity as the contract view, which is how the presenter's
        // callbacks reach the methods below.
        DaggerOrderRecordComponent
                .builder()
                .appComponent(appComponent)
                .orderRecordModule(new OrderRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.my_order);
        // Returns the layout resource for this screen; the title is set before the layout id is
        // handed back.
        return R.layout.activity_order_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        // Sets the text and image the loading layout shows when there are no records.
        mLlOrderRecord.setEmptyText(getResources().getString(R.string.no_order_record))
                .setErrorImage(R.mipmap.ic_no_order);

        mLlOrderRecord.setOnReloadListener(this);

        mOrderRecordAdapter = new OrderRecordAdapter(R.layout.item_order_record);
        mOrderRecordAdapter.openLoadAnimation();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvOrderRecord.setLayoutManager(linearLayoutManager);
        mRvOrderRecord.setAdapter(mOrderRecordAdapter);

        mSlOrderRecord.setOnRefreshListener(this);

        // The label uses a year-month display pattern, while the request below uses yyyy-MM. The
        // first load passes a month with a null date, page 1, and shows the loading dialog.
        setTvCalendar(DateTimeUtils.getInstance().getNowTime("yyyy\u5e74MM\u6708"));

        mPresenter.getOrderRecord(DateTimeUtils.getInstance().getNowTime("yyyy-MM"), null, 1, true);


        // Load-more reuses the presenter's current month and date filters together with the next
        // page it stored after the last successful load.
        mOrderRecordAdapter.setOnLoadMoreListener(() -> {
            mPresenter.getOrderRecord(mPresenter.getMonth(), mPresenter.getDate(), mPresenter.getPage(), true);
        }, mRvOrderRecord);

        mSlOrderRecord.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));


        mOrderRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderRecordResponse.Items items = ((OrderRecordResponse.Items) adapter.getData().get(position));

            // Only the Arrived and Completed statuses open a page; a tap on any other status does
            // nothing.
            switch (items.getOrderStatus()) {
                case "Arrived":
                case "Completed":
                    LoginEntity loginData = DataCachingHelper.getInstance().getLoginData();

                    String code = loginData.getCode();
                    // The map URL combines the web domain string resource, the order id and the
                    // logged-in user's code.
                    String url = getString(R.string.WEB_DOMAIN) + "/publicViews/historyMap.html?id=" + items.getPOID() + "&code=" + code;
                    // Service types 2 and 3 pass the order's booking city. Type 1 passes the
                    // logged-in user's city. Any other type opens nothing.
                    if(items.getServiceType()==2||items.getServiceType()==3){

                        // Devices on exactly API level 29 use WebViewJsActivity, and every other
                        // level uses the Tbs variant.
                        if(Build.VERSION.SDK_INT==29){
                            WebViewJsActivity.toWebView(OrderRecordActivity.this, url, items.getBookCityId());
                        }else {
                            TbsWebViewJsActivity.toWebView(OrderRecordActivity.this, url, items.getBookCityId());
                        }
                    }else if(items.getServiceType()==1){

                        if(Build.VERSION.SDK_INT==29){
                            WebViewJsActivity.toWebView(OrderRecordActivity.this, url, loginData.getCityID());
                        }else {
                            TbsWebViewJsActivity.toWebView(OrderRecordActivity.this, url, loginData.getCityID());
                        }
                    }
                    break;
            }
        });
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        // Also stops the swipe spinner, so a request started by pull-to-refresh clears it too.
        mSlOrderRecord.setRefreshing(false);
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

    /**
     * Makes the navigation icon get set only on the first onStart, not each time the activity
     * returns to the foreground.
     */
    boolean flag = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (flag) {
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_black));

            flag = false;
        }
    }

    @OnClick({R.id.rl_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_calendar:
                // showTime defaults to now and keeps that value if parsing fails; maxTime is fixed
                // at the current time.
                long showTime = System.currentTimeMillis();
                long maxTime = showTime;
                int dateType = DateSelectDialog.DATE_TYPE_M;

                // A stored month wins over a stored date. When neither is set, the dialog opens in
                // month mode at the current time.
                if (!TextUtils.isEmpty(mPresenter.getMonth())) {
                    dateType = DateSelectDialog.DATE_TYPE_M;
                    try {
                        showTime = DateTimeUtils.getInstance().getDateToTimestamp("yyyy-MM", mPresenter.getMonth());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(mPresenter.getDate())) {
                    dateType = DateSelectDialog.DATE_TYPE_D;
                    try {
                        showTime = DateTimeUtils.getInstance().getDateToTimestamp("yyyy-MM-dd", mPresenter.getDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A fixed timestamp constant is passed first, followed by maxTime, the initial
                // showTime and the chosen mode.
                new DateSelectDialog(this, 1483200000000L, maxTime, showTime, dateType)
                        .setOnSelectDateListener(this)
                        .show();
                break;
        }
    }


    @Override
    public void onSelectDate(long selectTimestamp, int dateType) {
        // Type 1 reloads by month and type 2 by single day, each from page 1 with the other filter
        // null; any other type is ignored.
        switch (dateType) {
            case 1:

                mPresenter.getOrderRecord(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", selectTimestamp), null, 1, true);
                break;
            case 2:
                mPresenter.getOrderRecord(null, DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM-dd", selectTimestamp), 1, true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with the current filters, without the dialog, because the
        // swipe spinner already shows progress.
        mPresenter.getOrderRecord(mPresenter.getMonth(), mPresenter.getDate(), 1, false);
    }

    @Override
    public void stopRefreshing() {
        mSlOrderRecord.setRefreshing(false);
    }

    @Override
    public void setData(List<OrderRecordResponse.Items> mOrderRecordResponses) {
        mOrderRecordAdapter.setNewData(mOrderRecordResponses);
    }

    @Override
    public void addData(List<OrderRecordResponse.Items> mOrderRecordResponses) {
        mOrderRecordAdapter.addData(mOrderRecordResponses);
    }

    @Override
    public void setLoadMoreEnd(boolean b) {
        // true enables load-more again, and false marks the list as fully loaded.
        if (b) {
            mOrderRecordAdapter.setEnableLoadMore(b);
        } else {
            mOrderRecordAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setMoreComplete() {
        mOrderRecordAdapter.loadMoreComplete();
    }


    @Override
    public void setTvCalendar(String s) {
        mTvCalendar.setText(s);
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        // The null check lets a status update that arrives when the layout is not bound be skipped
        // instead of throwing.
        if (mLlOrderRecord != null) {
            mLlOrderRecord.setStatus(status);
        }
    }

    @Override
    public void setLoadingLayoutStatus(int status, String msg) {
        mLlOrderRecord.setStatus(status,msg);
    }

    @Override
    public void onReload(View v) {
        // Reload repeats the current query from page 1, just as pull-to-refresh does.
        mPresenter.getOrderRecord(mPresenter.getMonth(), mPresenter.getDate(), 1, false);
    }
}
