/*
 * Screen that lists system messages in a RecyclerView with swipe-to-refresh, load-more paging and
 * a LoadingLayout for empty or error states. It gets its presenter from a Dagger component built
 * on the app component, and in initData asks the presenter for page 1. The presenter answers
 * through the View callbacks below: setData or addData to replace or append items, stopRefreshing,
 * the load-more methods and setLoadingLayoutStatus. Refresh and reload both restart from page 1,
 * while load-more asks for whatever page the presenter reports.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.brilelin.driver.ui.mypage.message.systemmessage.SystemMessageAdapter;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class MyMessageActivity extends BaseWEActivity<MyMessagePresenter> implements MyMessageContract.View, LoadingLayout.OnReloadListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_system_message)
    RecyclerView mRvSystemMessage;
    @BindView(R.id.sl_system_message)
    SwipeRefreshLayout mSlSystemMessage;
    @BindView(R.id.toolbar_tool)
    Toolbar mToolbar;
    @BindView(R.id.ll_system_message)
    LoadingLayout mLlSystemMessage;
    private SystemMessageAdapter mSystemMessageAdapter;
    /**
     * Stays true until the first onStart, so the navigation icon is set once per activity instance
     * rather than on every return to the screen.
     */
    boolean flag = true;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module receives this activity as MyMessageContract.View; inject fills mPresenter,
        // which every request and callback here relies on.
        DaggerMyMessageComponent
                .builder()
                .appComponent(appComponent)
                .myMessageModule(new MyMessageModule(this))
                .build()
                .inject(this);

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_message));
        return R.layout.activity_my_message; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    //修改toolbarback 图标颜色
    @Override
    protected void onStart() {
        super.onStart();
        if (flag) {
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_black));
            flag = false;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Sets the empty-state picture and text before any request, so the layout already has them
        // when a status later switches it to its empty view.
        mLlSystemMessage.setEmptyImage(R.mipmap.ic_no_message).setEmptyText(getString(R.string.no_new_message));

        mLlSystemMessage.setOnReloadListener(this);

        mSystemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message);
        mSystemMessageAdapter.openLoadAnimation();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvSystemMessage.setLayoutManager(linearLayoutManager);
        mRvSystemMessage.setAdapter(mSystemMessageAdapter);
        mSlSystemMessage.setOnRefreshListener(this);

        // The first request and the load-more request pass true as the second argument, while
        // refresh and reload pass false; the presenter decides what that flag changes.
        mPresenter.getSystemMesage(1, true);
        // The page number is read from the presenter at scroll time, so the presenter owns the
        // paging counter.
        mSystemMessageAdapter.setOnLoadMoreListener(() -> mPresenter.getSystemMesage(mPresenter.getPage(), true), mRvSystemMessage);
        mSlSystemMessage.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));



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
        finish();
    }

    @Override
    public void onReload(View v) {
        mPresenter.getSystemMesage(1, false);
    }

    @Override
    public void onRefresh() {
        mPresenter.getSystemMesage(1, false);
    }


    @Override
    public void setData(SystemMessageResponse mSystemMessageResponse) {
        // Replaces the whole list, unlike addData, which appends the response items to those
        // already shown.
        mSystemMessageAdapter.setNewData(mSystemMessageResponse.getItems());
    }

    @Override
    public void addData(SystemMessageResponse mSystemMessageResponse) {
        mSystemMessageAdapter.addData(mSystemMessageResponse.getItems());
    }

    @Override
    public void stopRefreshing() {
        mSlSystemMessage.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnd(boolean flag) {
        // A true value turns load-more back on; a false value calls loadMoreEnd on the adapter,
        // passing the same false value through.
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
    public void setLoadingLayoutStatus(int status, String msg) {
        mLlSystemMessage.setStatus(status, msg);
    }
}
