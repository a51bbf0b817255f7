/*
 * Drives a month-by-month statistics screen of special car orders. It keeps a selected month
 * timestamp and an upper bound fixed at the current month's first day. Every change of month, from
 * the dialog callback or the arrow methods, updates the month label and arrow visibility and
 * fetches new stats. Fetches go through the model on schedulers set by RxUtils, and each result or
 * failure ends in setView or setEmptyView, which fill the same eight view fields.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.app.Application;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.PrivateCarStatResponse;
import com.brilelin.driver.ui.widget.numberpicker.DateSelectDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
class SpecialCarOrderPresenter extends BasePresenter<SpecialCarOrderContract.Model, SpecialCarOrderContract.View>
        implements DateSelectDialog.OnSelectDateListener {

    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private ImageLoader mImageLoader;
    private Application mApplication;

    /**
     * maxTimes is the latest month the user may reach and pointerTimes the month currently shown,
     * both as timestamps passed to DateTimeUtils.
     */
    private long maxTimes;
    private long pointerTimes;

    /**
     * Unit suffixes and placeholder texts are read once from resources in the constructor, so the
     * fetch callbacks only concatenate them.
     */
    private String orderUnit;
    private String emptyOrder;
    private String money;
    private String emptyMoney;
    /**
     * Defaults to 1 for the first fetch; getPrivateCarStat overwrites it, so later arrow or dialog
     * changes refetch with the last type used.
     */
    private int tripType = 1;

    @Inject
    public SpecialCarOrderPresenter(SpecialCarOrderContract.Model model, SpecialCarOrderContract.View rootView,
            RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        // Both start at the first day of the current month, so once showControl runs the right
        // arrow is hidden and the user cannot move past this month.
        pointerTimes = DateTimeUtils.getInstance().getFirstDayOfMonth();
        maxTimes = pointerTimes;

        orderUnit = mApplication.getString(R.string.order_unit);
        emptyOrder = mApplication.getString(R.string.empty_order);
        money = mApplication.getString(R.string.monetary_unit);
        emptyMoney = mApplication.getString(R.string.empty_money);

        // The first fetch starts during construction, so the resource strings above must already
        // be loaded because its callbacks use them.
        getPrivateCarStat(pointerTimes, tripType);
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
     * 时间选择器(只显示年月)
     */
    public void DateDialogShow() {
        int showDateType = DateSelectDialog.DATE_TYPE_ONLY_M;
        // A zero pointer is reset to the current month before the dialog opens; if that throws,
        // the exception is only printed and both values stay as they were.
        if (pointerTimes == 0) {
            try {
                pointerTimes = DateTimeUtils.getInstance().getFirstDayOfMonth();
                maxTimes = pointerTimes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog is bounded by the fixed lower timestamp and maxTimes, starts at pointerTimes,
        // and reports the choice back through onSelectDate on this presenter.
        DateSelectDialog fromDateSelectDialog = new DateSelectDialog(
                mRootView.getActivity(), 1483200000000L, maxTimes, pointerTimes, showDateType);
        fromDateSelectDialog.setOnSelectDateListener(this);
        fromDateSelectDialog.show();
    }

    @Override
    public void onSelectDate(long timestamp, int type) {
        // The chosen timestamp is stored as given, then label, arrows and data follow in the same
        // order the arrow methods use.
        pointerTimes = timestamp;

        mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
        showControl();
        getPrivateCarStat(pointerTimes, tripType);
    }

    /**
     * Redraws label and arrows from the current pointer without starting a fetch.
     */
    public void setTimeView() {
        mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
        showControl();
    }

    public void addMonths() {
        // No bound is checked here; only showControl hiding the right arrow at maxTimes stops
        // further steps forward.
        pointerTimes = DateTimeUtils.getInstance().addMonths(1, pointerTimes);
        mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
        showControl();
        getPrivateCarStat(pointerTimes, tripType);
    }

    public void reduceMonths() {
        // Likewise unbounded; the left arrow is hidden once the pointer reaches the fixed lower
        // timestamp.
        pointerTimes = DateTimeUtils.getInstance().reduceMonths(1, pointerTimes);
        mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
        showControl();
        getPrivateCarStat(pointerTimes, tripType);
    }

    public void showControl() {
        // Example: with the pointer equal to maxTimes the right arrow becomes INVISIBLE; after
        // reduceMonths moves it one month back it is below maxTimes and shows as VISIBLE again.
        if (pointerTimes >= maxTimes) {
            mRootView.showIvMonthRight(android.view.View.INVISIBLE);
        } else {
            mRootView.showIvMonthRight(android.view.View.VISIBLE);
        }

        // Same rule on the lower side: any pointer at or before this fixed timestamp hides the
        // left arrow.
        if (pointerTimes <= 1483200000000L) {
            mRootView.showIvMonthLeft(android.view.View.INVISIBLE);
        } else {
            mRootView.showIvMonthLeft(android.view.View.VISIBLE);
        }
    }

    public long getPointerTimes() {
        return pointerTimes;
    }

    public void getPrivateCarStat(long month, int tripType) {
        this.tripType = tripType;
        // Each call starts a new subscription on the RxUtils schedulers tied to the view, and
        // whichever response arrives last decides what the fields show.
        mModel.getPrivateCarStat(month, tripType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<PrivateCarStatResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<PrivateCarStatResponse> baseData) {
                        // An unsuccessful response shows its message as a toast and blanks all
                        // fields rather than leaving the previous month's numbers.
                        if (baseData.isSuccess()) {
                            setView(baseData.getData());
                        } else {
                            ArmsUtils.makeText(mApplication, baseData.getMessage());
                            setEmptyView();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The superclass hands the error to mErrorHandler; the fields are then
                        // blanked as for an unsuccessful response.
                        super.onError(t);
                        setEmptyView();
                    }
                });
    }


    /**
     * Counts get the order unit appended directly, e.g. a booking count of 12 shows as 12 followed
     * by orderUnit; amounts pass through CommonUtil.formatMoney with argument 1 before the money
     * suffix.
     */
    private void setView(PrivateCarStatResponse mPrivateCarStatResponse) {
        //订单数
        mRootView.setTvTotalNumberOfOrders(
                mPrivateCarStatResponse.getBookingCount() + orderUnit);

        mRootView.setTvTotalNumberOfOrdersArrivedPendConfirm(
                mPrivateCarStatResponse.getBookingNoConfirmCount() + orderUnit);

        mRootView.setTvTotalNumberOfOrdersCanceled(
                mPrivateCarStatResponse.getBookingCancelCount() + orderUnit);

        mRootView.setTvTotalNumberOfOrdersCompleted(
                mPrivateCarStatResponse.getBookingConfirmCount() + orderUnit);

        //订单收入
        mRootView.setTvTotalAmountOfOrders(
                CommonUtil.formatMoney(
                        mPrivateCarStatResponse.getTotalIncome(), 1) + money);

        // The pending-confirm amount field receives driver income, the canceled one liquidated
        // damages and the completed one extraAword, so relabelling these fields means checking
        // this mapping.
        mRootView.setTvTotalAmountOfOrdersArrivedPendConfirm(
                CommonUtil.formatMoney(
                        mPrivateCarStatResponse.getDriverIncome(), 1) + money);

        mRootView.setTvTotalAmountOfOrdersCanceled(
                CommonUtil.formatMoney(
                        mPrivateCarStatResponse.getLiquidatedDamages(), 1) + money);

        mRootView.setTvTotalAmountOfOrdersCompleted(
                CommonUtil.formatMoney(mPrivateCarStatResponse.getExtraAword(),
                        1) + money);
    }

    /**
     * Count fields all get emptyOrder and amount fields all get emptyMoney, for unsuccessful
     * responses and errors alike.
     */
    private void setEmptyView() {
        mRootView.setTvTotalNumberOfOrders(emptyOrder);
        mRootView.setTvTotalNumberOfOrdersArrivedPendConfirm(emptyOrder);
        mRootView.setTvTotalNumberOfOrdersCanceled(emptyOrder);
        mRootView.setTvTotalNumberOfOrdersCompleted(emptyOrder);

        mRootView.setTvTotalAmountOfOrders(emptyMoney);
        mRootView.setTvTotalAmountOfOrdersArrivedPendConfirm(emptyMoney);
        mRootView.setTvTotalAmountOfOrdersCanceled(emptyMoney);
        mRootView.setTvTotalAmountOfOrdersCompleted(emptyMoney);
    }
}
