/*
 * Screen listing the port entry queue for the logged-in driver's service type. initData reads the
 * cached login data, wires the RecyclerView to a ClassifyAdapter keyed by the driver's code, and
 * asks the presenter for the list; pull-to-refresh and the loading layout's reload button repeat
 * the same request. Results arrive through setData or setLoadingLayoutStatus, and hideLoading
 * stops both the refresh spinner and the progress dialog.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.ClassifyResponse;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class ClassifyInPortActivity extends BaseWEActivity<ClassifyInPortPresenter> implements ClassifyInPortContract.View ,SwipeRefreshLayout.OnRefreshListener, LoadingLayout.OnReloadListener {


    private RecyclerView rlCaassify;
    private SwipeRefreshLayout swipeRefresh;
    LoadingLayout mLlTask;
    private ClassifyAdapter adapter;
    private TextView title;
    /**
     * Read once in initData and reused by every refresh and reload, so a later change in the
     * cached service type is not picked up until the screen is recreated.
     */
    private int serviceType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerClassifyInPortComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .classifyInPortModule(new ClassifyInPortModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.port_title));
        return R.layout.activity_classify_in_port; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null login cache throws here, so the screen needs a cached login before it opens.
        serviceType = DataCachingHelper.getInstance().getLoginData().getServiceType();
        rlCaassify = (RecyclerView) findViewById(R.id.rl_caassify);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.sw_fresh);
        mLlTask = (LoadingLayout)findViewById(R.id.ll_task);
        title = (TextView) findViewById(R.id.tv_port_title);
        mLlTask.setEmptyText(getResources().getString(R.string.no_enter)).setEmptyImage(R.mipmap.ic_no_order);
        mLlTask.setOnReloadListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(IronAirApplication.getInstance(),R.color.red_colorPrimary),ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
        rlCaassify.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassifyAdapter(R.layout.item_classify,this,loginEntity.getCode());
        rlCaassify.setAdapter(adapter);
        mPresenter.getEnterPortList(serviceType);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner as well, since a pull refresh calls the same presenter method as
        // the first load.
        swipeRefresh.setRefreshing(false);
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
    public void onRefresh() {
        mPresenter.getEnterPortList(serviceType);
    }

    @Override
    public void onReload(View v) {
        mPresenter.getEnterPortList(serviceType);
    }

    @Override
    public void setData(ClassifyResponse data) {
        // A non-null list, even an empty one, sets status 0 and shows the title with its count,
        // giving 目前入港排队（0人） for an empty list; only a null list hides the title and shows the
        // empty layout. data itself must be non-null.
        if (data.getEnterPortList()!= null){
            setLoadingLayoutStatus(0);
            // setNewData replaces the adapter's list, so row positions and the top-three badges
            // follow the new order.
            adapter.setNewData(data.getEnterPortList());
            title.setVisibility(View.VISIBLE);
            title.setText("目前入港排队（"+data.getEnterPortList().size()+"人）");
        }else{
            title.setVisibility(View.GONE);
            setLoadingLayoutStatus(1);
        }
    }
    /**
     * This overload changes only the status and keeps whatever texts the layout already has, such
     * as the no_enter empty text set in initData.
     */
    public void setLoadingLayoutStatus(@LoadingLayout.Status int status) {
        mLlTask.setStatus(status);
    }
    @Override
    public void setLoadingLayoutStatus(@LoadingLayout.Status int status, String msg) {
        mLlTask.setStatus(status);
        // 1: 空数据, 2: 出错, 3: 无网络
        switch (status) {
            case 1:
                mLlTask.setEmptyText(msg);
                break;

            case 3:
                mLlTask.setNoNetworkText(msg);
                break;

            case 2:
                mLlTask.setErrorText(msg);
                break;

            // Status 0 and any other value set the status only, leaving all texts unchanged.
            default:
                break;
        }
    }
}
