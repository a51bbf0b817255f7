/*
 * Pairs the message screen's view callbacks, which the presenter drives after each load, with a
 * model method that returns one page of system messages, requested by page number and page size,
 * as an Observable of wrapped response data.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface MyMessageContract {

    interface View extends IView {
        void setData(SystemMessageResponse mSystemMessageResponse);

        void addData(SystemMessageResponse mSystemMessageResponse);

        void stopRefreshing();

        void setLoadMoreEnd(boolean flag);

        void setMoreComplete();

        void setLoadingLayoutStatus(int status);

        void setLoadingLayoutStatus(int status,String msg);
    }


    interface Model extends IModel {
        Observable<BaseData<SystemMessageResponse>> getSystemMessage(int page, int pageSize);

    }
}
