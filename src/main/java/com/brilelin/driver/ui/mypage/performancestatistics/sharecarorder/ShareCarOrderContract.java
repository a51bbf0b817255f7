/*
 * MVP contract for the share-car order statistics screen. The View receives display-ready strings,
 * visibility flags and styling values for a period's statistics. The Model loads those statistics
 * for a date and type as an RxJava Observable wrapped in BaseData.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.PassengerCount;
import com.brilelin.driver.model.entity.response.ShareCarStatResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ShareCarOrderContract {
    interface View extends IView {
        Activity getActivity();

        void setTvStatisticsTime(String tvStatisticsTime);

        /**
         * Takes a View visibility constant, which the fragment passes straight to setVisibility.
         */
        void showIvMonthLeft(int visible);

        void showIvMonthRight(int visible);

        void setTvFreePassengerNumber(String tvFreePassengerNumber);

        void setTvFreePassengerNumberArrivedPendConfirm(String tvFreePassengerNumberArrivedPendConfirmNumber);

        void setTvFreePassengerNumberCompleted(String tvFreePassengerNumberCompletedNumber);

        void setTvPaidPassengerNumber(String tvPaidPassengerNumber);

        void setTvPaidPassengerNumberArrivedPendConfirm(String tvPaidPassengerNumberArrivedPendConfirmNumber);

        void setTvPaidPassengerNumberCompleted(String tvPaidPassengerNumberCompletedNumber);

        void setTvTotalAmountOfPaidPassengerOrders(String tvTotalAmountOfPaidPassengerOrdersNumber);

        void setTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm(String tvTotalAmountOfPaidPassengerOrdersArrivedPendConfirmNumber);

        void setTvTotalAmountOfPaidPassengerOrdersCompleted(String tvTvTotalAmountOfPaidPassengerOrdersCompletedNumber);

        /**
         * bg is a drawable resource id and color a resolved color value, since the fragment hands
         * them to setBackgroundResource and setTextColor.
         */
        void setTvClearView(int bg,int color);

        void setTvEnterView(int bg,int color);

        void setShareOrderData(List<PassengerCount> passengerCountList);

    }

    interface Model extends IModel {
        /**
         * The fragment supplies the presenter's pointer time as date and the port type as type,
         * with 1 for clear and 2 for enter.
         */
        Observable<BaseData<ShareCarStatResponse>> getShareCarStat(long date, int type);
    }
}
