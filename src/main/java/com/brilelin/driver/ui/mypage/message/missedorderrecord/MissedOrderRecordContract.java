/*
 * Defines the two sides of the missed-order screen. The View receives whole pages, appended pages,
 * and refresh, load-more and loading-layout state. The Model supplies pages as an Observable of
 * wrapped responses.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface MissedOrderRecordContract {

    interface View extends IView{

        void setData(MissedOrderRecordResponse mMissedOrderRecordResponse);

        /**
         * Unlike setData, which replaces the shown list, this appends another page.
         */
        void addData(MissedOrderRecordResponse mMissedOrderRecordResponse);

        void stopRefreshing();

        void setLoadMoreEnd(boolean flag);

        void setMoreComplete();

        void setLoadingLayoutStatus(int status);

        void setLoadingLayoutStatus(int status, String msg);
    }

    interface Model extends IModel{

        /**
         * The page size comes first and the page index second. The implementing model keeps that
         * order when it fills the request.
         */
        Observable<BaseData<MissedOrderRecordResponse>> getMissedOrderRecord(int pageSize, int page);
    }
}
