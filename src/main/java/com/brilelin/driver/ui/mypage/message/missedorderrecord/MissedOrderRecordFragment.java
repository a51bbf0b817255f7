/*
 * Shows the missed-order history in a pull-to-refresh list wrapped in a loading layout.
 * setupFragmentComponent builds a Dagger component whose module carries this fragment as the View,
 * and this gives the fragment its presenter. initData then creates the adapter and registers the
 * refresh, load-more and reload listeners. It asks the presenter for the first page, and the
 * presenter pushes results and state back through the View methods below. Pull-to-refresh and
 * reload both ask again from page 1.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEFragment;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 未接单历史界面Fragment
 */
public class MissedOrderRecordFragment extends BaseWEFragment<MissedOrderRecordPresenter> implements MissedOrderRecordContract.View, SwipeRefreshLayout.OnRefreshListener, LoadingLayout.OnReloadListener {


    public static MissedOrderRecordFragment newInstance() {
        MissedOrderRecordFragment fragment = new MissedOrderRecordFragment();
        return fragment;
    }

    @BindView(R.id.rv_missed_order_record)
    RecyclerView mRvMissedOrderRecord;
    @BindView(R.id.sl_missed_order_record)
    SwipeRefreshLayout mSlMissedOrderRecord;
    @BindView(R.id.ll_missed_order_record)
    LoadingLayout mLlMissedOrderRecord;
    MissedOrderRecordAdapter mMissedOrderRecordAdapter;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Passing this fragment into the module lets the presenter receive it as its View, and
        // inject(this) fills mPresenter before initData uses it.
        DaggerMissedOrderRecordComponent.builder()
                .appComponent(appComponent)
                .missedOrderRecordModule(new MissedOrderRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_missed_order_record, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMissedOrderRecordAdapter = new MissedOrderRecordAdapter(R.layout.item_missed_order_record);
        mMissedOrderRecordAdapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvMissedOrderRecord.setLayoutManager(layoutManager);

        //绑定adapter到RecyclerView上
        mRvMissedOrderRecord.setAdapter(mMissedOrderRecordAdapter);
        //设置刷新监听事件
        this.mSlMissedOrderRecord.setOnRefreshListener(this);
        // The first request goes out with page 1 and the flag true, while refresh and reload pass
        // 1 with false.
        mPresenter.getMissedOrderRecord(1, true);
        //设置加载更多事件
        mMissedOrderRecordAdapter.setOnLoadMoreListener(() -> mPresenter.getMissedOrderRecord(mPresenter.getPage(), true), mRvMissedOrderRecord);
        //设置加载动画颜色
        mSlMissedOrderRecord.setColorSchemeColors(
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        // The text and image set here show when the loading layout is put into its empty state.
        mLlMissedOrderRecord.setEmptyText(getResources().getString(R.string.no_missed_order_record))
                .setEmptyImage(R.mipmap.ic_no_missed_order_record);
        mLlMissedOrderRecord.setOnReloadListener(this);
    }

    @Override
    public void setData(Object data) {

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
        // A null message throws here before any snackbar is shown.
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

    }

    @Override
    public void setData(MissedOrderRecordResponse mMissedOrderRecordResponse) {
        // Replaces the whole list with this response's items, as happens after a page-1 load.
        mMissedOrderRecordAdapter.setNewData(mMissedOrderRecordResponse.getItems());
    }

    @Override
    public void addData(MissedOrderRecordResponse mMissedOrderRecordResponse) {
        mMissedOrderRecordAdapter.addData(mMissedOrderRecordResponse.getItems());
    }

    @Override
    public void stopRefreshing() {
        mSlMissedOrderRecord.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnd(boolean flag) {
        // When true, load-more is enabled on the adapter. When false, loadMoreEnd(false) marks the
        // list as having no further pages.
        if (flag) {
            mMissedOrderRecordAdapter.setEnableLoadMore(flag);
        } else {
            mMissedOrderRecordAdapter.loadMoreEnd(flag);
        }
    }

    @Override
    public void setMoreComplete() {
        mMissedOrderRecordAdapter.loadMoreComplete();
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        mLlMissedOrderRecord.setStatus(status);
    }

    @Override
    public void setLoadingLayoutStatus(int status, String msg) {
        mLlMissedOrderRecord.setStatus(status, msg);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 with the flag false, so the presenter can treat it
        // differently from the first load.
        mPresenter.getMissedOrderRecord(1, false);
    }

    @Override
    public void onReload(View v) {
        mPresenter.getMissedOrderRecord(1, false);
    }
}
