/*
 * Shows the cancellation reasons for one order and submits the chosen ones. initData reads the
 * order id from the launching intent and asks the presenter to load reasons, which come back
 * through setReasonData into the adapter. Tapping a row toggles that reason's isType flag, and the
 * cancel button asks the presenter to submit. The presenter closes the screen through killMyself
 * after a successful cancel, or when the server refuses to hand out reasons.
 */
package com.brilelin.driver.ui.task.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class CancelActivity extends BaseWEActivity<CancelPresenter> implements CancelContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    TravelCancelAdapter mTravelCancelAdapter;

    /**
     * Order id from the intent extra "BID". It stays null when the extra is absent, and the cancel
     * button passes it on regardless.
     */
    String BID;//订单id

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the per-screen component with this activity as the contract View. The presenter
        // has to be in place before initData runs, because initData calls it.
        DaggerCancelComponent
                .builder()
                .appComponent(appComponent)
                .cancelModule(new CancelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.cancel_order));
        return R.layout.activity_cancel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTravelCancelAdapter = new TravelCancelAdapter(R.layout.item_travel_cancel);
        // One column, vertical and reversed, so the first reason sits at the bottom of the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, true));
        mRecyclerView.setAdapter(mTravelCancelAdapter);

        // 点击切换原因的选中状态
        mTravelCancelAdapter.setOnItemClickListener((adapter, view, position) -> {
            CancelReasonEntity.ReasonsBean mTravelCancelResponse = (CancelReasonEntity.ReasonsBean) adapter.getData().get(position);
            // Flips the selection of a single entry. Later, every entry with isType true counts as
            // chosen, so several reasons can be picked at once. notifyDataSetChanged then redraws
            // all rows.
            if (mTravelCancelResponse.isType()) {
                mTravelCancelResponse.setType(false);
            } else {
                mTravelCancelResponse.setType(true);
            }
            mTravelCancelAdapter.notifyDataSetChanged();
        });


        Bundle pBundle = getIntent().getExtras();
        if (pBundle != null) {
            BID = (String) pBundle.get("BID");
            // Without an id, no reasons load and the presenter's list stays empty. Tapping cancel
            // then only brings up the hint dialog.
            if (!TextUtils.isEmpty(BID)) {
                mPresenter.getCancelInfo(BID);
            }
        }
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
    public void setReasonData(List<CancelReasonEntity.ReasonsBean> reasonsList) {
        // The presenter only calls this with a non-empty list, and the list replaces whatever rows
        // were shown.
        mTravelCancelAdapter.setNewData(reasonsList);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mPresenter.cancelBooking(BID);
                break;

        }
    }
}
