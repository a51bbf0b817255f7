/*
 * Shows the system message list and forwards user actions to SystemMessagePresenter, which answers
 * through the contract's View methods. initData wires the LoadingLayout, the adapter and the
 * SwipeRefreshLayout, then asks for page 1. Pull-to-refresh and reload both request page 1 again
 * without the progress dialog. Load-more requests the page the presenter stored after its last
 * non-empty result. The adapter is created in initData, so the View callbacks that touch it need
 * initData to have run first.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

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
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 系统消息fragment
 */

public class SystemMessageFragment extends BaseWEFragment<SystemMessagePresenter> implements SystemMessageContract.View, SwipeRefreshLayout.OnRefreshListener, LoadingLayout.OnReloadListener {

    @BindView(R.id.ll_system_message)
    LoadingLayout mLlSystemMessage;
    @BindView(R.id.rv_system_message)
    RecyclerView mRvSystemMessage;
    @BindView(R.id.sl_system_message)
    SwipeRefreshLayout mSlSystemMessage;

    /**
     * Created in initData; setData, addData and the load-more methods all use it.
     */
    private SystemMessageAdapter mSystemMessageAdapter;

    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a module that holds this fragment as the View, then injects
        // mPresenter, which initData needs to be set.
        DaggerSystemMessageComponent
                .builder()
                .appComponent(appComponent)
                .systemMessageModule(new SystemMessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_message, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLlSystemMessage.setEmptyImage(R.mipmap.ic_no_message).setEmptyText(getString(R.string.no_new_message));
        mLlSystemMessage.setOnReloadListener(this);
        mSystemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message);
        mSystemMessageAdapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvSystemMessage.setLayoutManager(layoutManager);
        mRvSystemMessage.setAdapter(mSystemMessageAdapter);
        mSlSystemMessage.setOnRefreshListener(this);
        // Initial load: page 1, with the progress dialog shown.
        mPresenter.getSystemMesage(1, true);
        mSystemMessageAdapter.setOnLoadMoreListener(() -> {
            // getPage returns the page after the last one that came back with items, e.g. 2 after
            // a full first page of 10.
            mPresenter.getSystemMesage(mPresenter.getPage(), true);
        }, mRvSystemMessage);
        mSlSystemMessage.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void onRefresh() {
        // false skips the progress dialog because the swipe spinner is already showing; the
        // presenter stops the spinner when the request ends.
        mPresenter.getSystemMesage(1, false);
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

    }

    @Override
    public void setData(SystemMessageResponse data) {
        // an empty first page may arrive without data
        mSystemMessageAdapter.setNewData(data == null ? null : data.getItems());
    }

    @Override
    public void addData(SystemMessageResponse data) {
        // Appends to the rows already shown; the presenter calls this only for pages after 1 that
        // have items.
        mSystemMessageAdapter.addData(data.getItems());
    }

    @Override
    public void stopRefreshing() {
        mSlSystemMessage.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnd(boolean flag) {
        // true re-enables load-more. false calls loadMoreEnd(false), which ends paging for the
        // list; the presenter does this when a page has fewer than 10 items or a request fails.
        if (flag) {
            mSystemMessageAdapter.setEnableLoadMore(flag);
        } else {
            mSystemMessageAdapter.loadMoreEnd(flag);
        }
    }

    @Override
    public void setMoreComplete() {
        mSystemMessageAdapter.loadMoreComplete();
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        mLlSystemMessage.setStatus(status);
    }

    @Override
    public void setLoadingLayoutStatus(int status, String noDataText) {
        mLlSystemMessage.setStatus(status, noDataText);
    }

    @Override
    public void onReload(android.view.View v) {
        // Reload from the LoadingLayout restarts from page 1, which replaces the list on success.
        mPresenter.getSystemMesage(1, false);
    }
}
