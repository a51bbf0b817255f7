/*
 * Fetches missed order records ten at a time from the model and pushes the outcome to the view.
 * getMissedOrderRecord shows a loading indicator on subscribe if asked, and clears the loading and
 * refresh indicators after completion or error. Its subscription is bound to the view's lifecycle.
 * A successful page either replaces the list (page 1) or is appended to it, and it sets the layout
 * status and the load-more state. A non-empty page also advances page, which getPage returns.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.app.Application;

import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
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
public class MissedOrderRecordPresenter extends BasePresenter<MissedOrderRecordContract.Model, MissedOrderRecordContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;


    @Inject
    public MissedOrderRecordPresenter(MissedOrderRecordContract.Model model, MissedOrderRecordContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }


    /**
     * Clears the injected references after the base class has torn down, so the presenter no
     * longer holds the application or the handlers.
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
     * Next page to request. It starts at 1 and only moves, to pageindex + 1, after a successful
     * non-empty page: loading page 2 with items sets it to 3. Empty results and errors leave it
     * unchanged.
     */
    private  int page=1;
    /**
     * 加载错过订单记录，每页 10 条
     * @param pageindex 页码
     * @param isShowDialog 是否显示加载框
     */
    public void getMissedOrderRecord(int pageindex, boolean isShowDialog) {
        // The page size of 10 must stay equal to the 10 used for the last-page check below.
        mModel.getMissedOrderRecord(10,pageindex)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // This runs on the main thread because of the later subscribeOn(mainThread).
                    // The request itself stays on io, since the subscribeOn nearest the source
                    // decides the source's thread.
                    if (isShowDialog) {
                        mRootView.showLoading();
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Runs after both completion and error, so the indicators are cleared even
                    // when no dialog was shown.
                    mRootView.hideLoading();
                    mRootView.stopRefreshing();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<MissedOrderRecordResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<MissedOrderRecordResponse> listBaseData) {
                        if (listBaseData.isSuccess()) {//正确

                            // Null data is checked first, so getItems() is never called on a null
                            // response body.
                            if (listBaseData.getData() == null|| listBaseData.getData().getItems().size() <= 0) {//没有数据
                                if (pageindex==1) {//第一页的

                                    mRootView.setData(listBaseData.getData());
                                    // An empty first page sets status 1, distinct from the 0 used
                                    // when items exist and the 2 used for errors.
                                    mRootView.setLoadingLayoutStatus(1);

                                } else {
                                    // An empty later page ends load-more and shows the server's
                                    // message. page keeps its old value.
                                    mRootView.setLoadMoreEnd(false);
                                    mRootView.showMessage(listBaseData.getMessage());

                                    mRootView.setLoadingLayoutStatus(0);
                                }


                            } else {

                                mRootView.setLoadingLayoutStatus(0);

                                if (pageindex==1) {//第一页的
                                    mRootView.setData(listBaseData.getData());
                                } else {
                                    mRootView.addData(listBaseData.getData());

                                }
                                // Example: pageindex 2 with items gives page = 3.
                                page=pageindex+1;
                                // Seven items means this was the last page, so load-more ends.
                                // Exactly ten allows another request. If that next page is empty,
                                // the empty branch above handles it.
                                if (listBaseData.getData().getItems().size() < 10) {
                                    mRootView.setLoadMoreEnd(false);//没有数据
                                } else {
                                    mRootView.setMoreComplete();//是否允许加载更多
                                }
                            }


                        } else {

                            // A non-success response only completes load-more. It shows no message
                            // and leaves the data and page untouched.
                            mRootView.setMoreComplete();

                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base subscriber passes the error to RxErrorHandler first. Then
                        // load-more ends and the layout shows status 2 with the analysed error
                        // text.
                        super.onError(e);
                        mRootView.setLoadMoreEnd(false);
                        mRootView.setLoadingLayoutStatus(2, NetErrorUtils.getInstance().errorAnalysis(e));
                    }
                });
    }

    /**
     * Returns the page after the last successful non-empty load, or 1 if none has happened.
     */
    public int getPage() {
        return page;
    }
}
