/*
 * Drives the inter-city order screen: each public method asks the injected model for an
 * Observable, applies the shared RxUtils scheduler transform bound to the view, and subscribes
 * with an ErrorHandleSubscriber so stream errors go to the shared RxErrorHandler. Only responses
 * whose isSuccess() is true reach the view, and other responses are dropped without feedback. The
 * one exception is a delete the server marks successful but answers false, which shows the
 * response message. A confirmed delete calls getOrderList again so the view's list is reloaded,
 * and getDetailInfo opens the detail activity with the fetched trip. onDestroy clears the injected
 * fields.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Application;
import android.content.Intent;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InterCityPresenter extends BasePresenter<InterCityContract.Model, InterCityContract.View> {
    /**
     * Passed to every subscriber built in this class; it is nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Application, image loader and app manager are stored and cleared, but no method in this
     * class reads them.
     */
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public InterCityPresenter(InterCityContract.Model model, InterCityContract.View rootView, RxErrorHandler handler,
                              Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references so the presenter stops holding them once the screen is
        // torn down.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getOrderList() {
        mModel.getList()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<InterCityOrderResponse>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<List<InterCityOrderResponse>> data) {
                        if (data.isSuccess()) {
                            List<InterCityOrderResponse> response = data.getData();
                            // The list is handed to the view as returned, with no copying or
                            // filtering.
                            mRootView.setListData(response);
                        }
                    }
                });
    }

    public void getOrderDetail(String poid) {
        mModel.getInfo(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ShareInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ShareInfo> shareInfoBaseData) {
                        if (shareInfoBaseData.isSuccess()) {
                            ShareInfo data = shareInfoBaseData.getData();
                            // The share info for the given id goes straight to the view's refresh.
                            mRootView.freshView(data);
                        }
                    }
                });

    }

    public void deleteOrder(String poid) {
        mModel.deleteOrder(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.isSuccess()) {
                            // For delete, the raw BaseData carries a Boolean payload, and true
                            // means the order was removed.
                            boolean deleted = (Boolean) data.getData();
                            if (deleted) {
                                // Instead of removing the row locally, a second request through
                                // getOrderList fetches the list, and the view then receives it via
                                // setListData.
                                getOrderList();
                            } else
                                ToastUtils.showToast(data.getMessage());
                        }
                    }
                });
    }

    public void getDetailInfo(String poid) {
        mModel.getOrderDetail(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            // The trip is stored under the key "Data", so the detail screen must
                            // read that same key.
                            Intent intent = new Intent(mRootView.getActivity(), interCityDetailActivity.class);
                            intent.putExtra("Data", data.getData());
                            ArmsUtils.startActivity(intent);
                        }
                    }
                });
    }
}
