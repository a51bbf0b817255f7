/*
 * Defines both sides of the order statistics screen. The View receives preformatted strings for
 * the statistics period, four order counts and four order amounts, plus a visibility value for
 * each month arrow. The Model fetches the statistics for a month and a type.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.PrivateCarStatResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface SpecialCarOrderContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        Activity getActivity();

        void setTvStatisticsTime(String tvStatisticsTime);

        void setTvTotalNumberOfOrders(String totalNumberOfOrdersNumber);

        void setTvTotalNumberOfOrdersArrivedPendConfirm(String totalNumberOfOrdersArrivedPendConfirmNumber);

        void setTvTotalNumberOfOrdersCompleted(String totalNumberOfOrdersCompletedNumber);

        void setTvTotalNumberOfOrdersCanceled(String totalNumberOfOrdersCanceledNumber);

        void setTvTotalAmountOfOrders(String totalAmountOfOrdersNumber);

        void setTvTotalAmountOfOrdersArrivedPendConfirm(String totalAmountOfOrdersArrivedPendConfirmNumber);

        void setTvTotalAmountOfOrdersCompleted(String totalAmountOfOrdersCompletedNumber);

        void setTvTotalAmountOfOrdersCanceled(String totalAmountOfOrdersCanceledNumber);

        /**
         * The value is passed straight to View.setVisibility, so callers should pass View.VISIBLE,
         * INVISIBLE or GONE.
         */
        void showIvMonthLeft(int visible);

        void showIvMonthRight(int visible);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * SpecialCarOrderModel copies Month and type unchanged into the request Dto.
         */
        Observable<BaseData<PrivateCarStatResponse>> getPrivateCarStat(long Month, int type);
    }
}
