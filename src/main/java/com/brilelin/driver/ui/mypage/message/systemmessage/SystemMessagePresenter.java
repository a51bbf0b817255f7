/*
 * Loads system messages ten per page and tells the View whether to replace the list, append to it
 * or stop paging. getSystemMesage runs the model request on an io thread, delivers on the main
 * thread and is tied to the View's lifecycle. On success it records the next page number, which
 * the fragment reads through getPage for load-more.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import android.app.Application;

import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 系统消息presenter
 */

@ActivityScope
public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.Model, SystemMessageContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Next page to request; it advances only after a page that returned items.
     */
    private int page = 1;

    @Inject
    public SystemMessagePresenter(SystemMessageContract.Model model, SystemMessageContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * pageIndex 1 replaces the list and any higher value appends; flag true shows the progress
     * dialog when the request starts.
     */
    public void getSystemMesage(int pageIndex, boolean flag) {
        mModel.getSystemMessage(10, pageIndex)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (flag) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                    mRootView.stopRefreshing();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<SystemMessageResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<SystemMessageResponse> listBaseData) {
                        if (listBaseData.isSuccess()) {
                            if (listBaseData.getData() != null && listBaseData.getData().getItems().size() > 0) {
                                mRootView.setLoadingLayoutStatus(0);
                                if (pageIndex == 1) {
                                    mRootView.setData(listBaseData.getData());
                                } else {
                                    mRootView.addData(listBaseData.getData());
                                }
                                // E.g. a full page 1 sets page to 2, so the next load-more asks
                                // for page 2.
                                page = pageIndex + 1;
                                // Fewer than 10 items marks the last page: 7 items ends load-more,
                                // while exactly 10 leaves it enabled for another request.
                                if (listBaseData.getData().getItems().size() < 10) {
                                    mRootView.setLoadMoreEnd(false);
                                } else {
                                    mRootView.setMoreComplete();
                                }
                            } else {
                                // An empty first page clears the list and sets the LoadingLayout
                                // to status 1; an empty later page ends paging and shows the
                                // server message.
                                if (pageIndex == 1) {
                                    mRootView.setData(listBaseData.getData());
                                    mRootView.setLoadingLayoutStatus(1);
                                } else {
                                    mRootView.setLoadMoreEnd(false);
                                    mRootView.showMessage(listBaseData.getMessage());
                                    mRootView.setLoadingLayoutStatus(0);
                                }
                            }
                        } else {
                            // A response not marked successful only completes the current
                            // load-more, leaving page and the list unchanged.
                            mRootView.setMoreComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // super.onError first hands the error to RxErrorHandler; then load-more
                        // ends and the LoadingLayout shows the text from NetErrorUtils.
                        mRootView.setLoadMoreEnd(false);
                        mRootView.setLoadingLayoutStatus(2, NetErrorUtils.getInstance().errorAnalysis(e));
                    }
                });
    }

    public int getPage() {
        return page;
    }
}
