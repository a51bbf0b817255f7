/*
 * Loads pages of system messages and drives the view's list, loading dialog, refresh spinner and
 * status layout from each result. getSystemMesage asks the model for ten items of the given page.
 * It shows the loading dialog on subscribe when asked, and when the stream ends it hides the
 * dialog and stops the refresh spinner. A successful non-empty page replaces the list if it is
 * page one and is appended otherwise. The next page number is then stored in page, which callers
 * read through getPage for the following load-more request.
 */
package com.brilelin.driver.ui.mypage.mymessage;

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

@ActivityScope
public class MyMessagePresenter extends BasePresenter<MyMessageContract.Model, MyMessageContract.View> {
    /**
     * Passed to each ErrorHandleSubscriber, so stream errors reach this shared handler before the
     * onError override below runs.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * Next page to request. It starts at 1 and changes only after a successful non-empty page, so
     * an empty or failed page leaves it as it was.
     */
    private int page =1;

    @Inject
    public MyMessagePresenter(MyMessageContract.Model model, MyMessageContract.View rootView, RxErrorHandler handler,
            Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * The injected references are released after the base class has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The page size is fixed at ten, and the size check below relies on that same number.
     */
    public void getSystemMesage(int pageIndex, boolean showLoadingDialog){
        mModel.getSystemMessage(10, pageIndex)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showLoadingDialog) {
                        mRootView.showLoading();// 显示进度条
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();// 隐藏进度条
                    mRootView.stopRefreshing();
                })
                .compose(RxLifecycleUtils.<BaseData<SystemMessageResponse>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<SystemMessageResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<SystemMessageResponse> listBaseData) {
                        if(listBaseData.isSuccess()) {
                            // A result counts as non-empty only when data is present and holds at
                            // least one item.
                            if(listBaseData.getData()!=null&&listBaseData.getData().getItems().size()>0){
                                mRootView.setLoadingLayoutStatus(0);
                                if(pageIndex==1){
                                    mRootView.setData(listBaseData.getData());
                                }else {
                                    mRootView.addData(listBaseData.getData());
                                }
                                page = pageIndex + 1;
                                // A page with fewer than ten items is taken as the last one and
                                // ends load-more. For example, 7 items on page 3 end paging, while
                                // 10 items keep it open for page 4.
                                if(listBaseData.getData().getItems().size()<10){
                                    mRootView.setLoadMoreEnd(false);
                                }else {
                                    mRootView.setMoreComplete();
                                }
                            }else {
                                // An empty first page still resets the list with the returned data
                                // and switches the layout to status 1.
                                if(pageIndex==1){
                                    mRootView.setData(listBaseData.getData());
                                    mRootView.setLoadingLayoutStatus(1);
                                }else {
                                    // An empty later page ends load-more and shows the server's
                                    // message, leaving the layout at status 0.
                                    mRootView.setLoadMoreEnd(false);
                                    mRootView.showMessage(listBaseData.getMessage());
                                    mRootView.setLoadingLayoutStatus(0);
                                }

                            }
                        }else {
                            // An unsuccessful response only completes the current load-more,
                            // without changing the list or the layout status.
                            mRootView.setMoreComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Calling super first lets the error handler process the throwable before
                        // the view is updated.
                        super.onError(e);
                        mRootView.setLoadMoreEnd(false);
                        // Status 2 is paired with a readable description that NetErrorUtils
                        // derives from the throwable.
                        mRootView.setLoadingLayoutStatus(2, NetErrorUtils.getInstance().errorAnalysis(e));
                    }
                });
    }

    public int getPage() {
        return page;
    }
}
