package com.brilelin.driver.ui.mypage.orderrecord;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract between the order record screen and the model that loads its pages.
 */
public interface OrderRecordContract {
    interface View extends IView {
        void setTvCalendar(String content);

        void setData(List<OrderRecordResponse.Items> data);

        void addData(List<OrderRecordResponse.Items> data);

        void setLoadingLayoutStatus(int status);

        void setLoadingLayoutStatus(int status, String msg);

        //刷新RecyclerView
        void stopRefreshing();

        //上拉加载
        void setMoreComplete();

        //加载结束
        void setLoadMoreEnd(boolean isLoadMoreEnd);
    }

    interface Model extends IModel {
        /**
         * Fetches one page of completed orders between startTime and endTime. The page size comes
         * before the page number, as in the app's other paged lists.
         */
        Observable<BaseData<OrderRecordResponse>> getDriverCompletedList(
                String startTime, String endTime, int pageSize, int pageIndex);
    }
}
