/*
 * Declares the two sides the presenter talks to: a View that the fragment implements to show,
 * append and page the message list, and a Model that fetches one page of messages as an
 * Observable.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 系统消息contract
 */

public interface SystemMessageContract {

    interface View extends IView{

        void setData(SystemMessageResponse data);

        void addData(SystemMessageResponse data);

        void stopRefreshing();

        void setLoadMoreEnd(boolean flag);

        void setMoreComplete();
        /**
         * 设置加载布局状态
         *
         * @param status
         */
        void setLoadingLayoutStatus(int status);

        /**
         * 设置加载布局状态
         *
         * @param status
         */
        void setLoadingLayoutStatus(int status, String noDataText);
    }

    interface Model extends IModel {

        /**
         * pageSize comes before page; the presenter always passes 10 and a page number starting at
         * 1.
         */
        Observable<BaseData<SystemMessageResponse>> getSystemMessage(int pageSize, int page);

    }
}
