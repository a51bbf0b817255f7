/*
 * Loads a driver's completed orders page by page, filtered by a month or a day, and drives the
 * view's list, load-more and loading-layout states. getOrderRecord stores the filter, runs the
 * model request on an io thread and handles the result on the main thread. On a successful page it
 * either replaces the list (page 1) or appends to it, then advances page. The view can read page,
 * date and month through the getters to request the next page with the same filter, and
 * setTvCalendar sets the title text from that filter.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.app.Application;
import android.text.TextUtils;

import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class OrderRecordPresenter extends BasePresenter<OrderRecordContract.Model, OrderRecordContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * Next page index to request: starts at 1 and only changes to pageIndex + 1 after a successful
     * non-empty page, so an empty, failed or unsuccessful load leaves it where it was.
     */
    private int page = 1;
    /**
     * Month and date of the most recent request, read back through getMonth and getDate so a
     * follow-up page uses the same filter.
     */
    private String date;
    private String month;


    @Inject
    public OrderRecordPresenter(OrderRecordContract.Model model, OrderRecordContract.View rootView,
            RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
     * 获取订单记录列表
     *
     * @param month     月份
     * @param date      日期
     * @param pageIndex 页码
     * @param flag      是否显示加载提示
     */
    public void getOrderRecord(String month, String date, int pageIndex, boolean flag) {
        // Stored before the request runs, so the getters reflect this call even if it fails.
        this.date = date;
        this.month = month;
        // A page index of 0 calls setLoadMoreEnd(true) before the request; any other index leaves
        // load-more state to the response handlers below.
        if (pageIndex == 0) {
            mRootView.setLoadMoreEnd(true);
        }
        // The page size is fixed at 10, and the same 10 is used below to decide whether this was
        // the last page.
        mModel.getDriverCompletedList(month, date, 10, pageIndex)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The flag decides whether a loading indicator appears, so a background page
                    // load can run without one.
                    if (flag && mRootView != null)
                        mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<OrderRecordResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<OrderRecordResponse> driverBaseData) {
                        if (driverBaseData.isSuccess() && mRootView != null) {
                            if (driverBaseData.getData() != null && driverBaseData.getData().getItems().size() > 0) {
                                mRootView.setLoadingLayoutStatus(0);
                                // Only page 1 replaces the whole list and refreshes the title;
                                // later pages are appended to what is already shown.
                                if (pageIndex == 1) {
                                    mRootView.setData(driverBaseData.getData().getItems());
                                    setTvCalendar(month, date);
                                } else {
                                    mRootView.addData(driverBaseData.getData().getItems());
                                }
                                // For example, a successful load of page 2 sets page to 3 for the
                                // next request.
                                page = pageIndex + 1;
                                // A short page is treated as the last one: 7 items calls
                                // setLoadMoreEnd(false), while exactly 10 calls setMoreComplete so
                                // another page can still be requested.
                                if (driverBaseData.getData().getItems().size() < 10) {
                                    mRootView.setLoadMoreEnd(false);
                                } else {
                                    mRootView.setMoreComplete();
                                }
                            } else {
                                // An empty first page still replaces the list (with an empty list
                                // when data is null) and sets layout status 1; an empty later page
                                // ends load-more and shows the server's message instead.
                                if (pageIndex == 1) {
                                    mRootView.setData(driverBaseData.getData() != null ? driverBaseData.getData().getItems() : new ArrayList<>());
                                    setTvCalendar(month, date);
                                    mRootView.setLoadingLayoutStatus(1);
                                } else {
                                    mRootView.setLoadMoreEnd(false);
                                    mRootView.showMessage(driverBaseData.getMessage());
                                    mRootView.setLoadingLayoutStatus(0);
                                }
                            }
                        } else {
                            // When isSuccess() is false, only setMoreComplete is called; the list
                            // and page are left unchanged.
                            mRootView.setMoreComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // super.onError hands the throwable to the RxErrorHandler first; the view
                        // then ends load-more and shows layout status 3 with the text from
                        // NetErrorUtils.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadMoreEnd(false);
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * Returns the next page to request, not the page currently shown.
     */
    public int getPage() {
        return page;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    /**
     * 设置标题日历
     *
     * @param month
     * @param date
     */
    private void setTvCalendar(String month, String date) {
        // The month is parsed with the pattern yyyy-MM and shown as yyyy年MM月; a parse failure is
        // printed and leaves the title unchanged.
        if (!TextUtils.isEmpty(month)) {
            try {
                mRootView.setTvCalendar(DateTimeUtils.getInstance().getTimestampToDate("yyyy年MM月", DateTimeUtils.getInstance().getDateToTimestamp("yyyy-MM", month)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Runs after the month branch, so when both are set the day text in MM月dd日 form overwrites
        // the month text.
        if (!TextUtils.isEmpty(date)) {
            try {
                mRootView.setTvCalendar(DateTimeUtils.getInstance().getTimestampToDate("MM月dd日", DateTimeUtils.getInstance().getDateToTimestamp("yyyy-MM-dd", date)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
