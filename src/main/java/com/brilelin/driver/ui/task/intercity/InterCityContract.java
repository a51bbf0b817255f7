/*
 * Declares the two sides of the intercity screen. The View adds list filling, a ShareInfo callback
 * and its host Activity to the base view; the Model exposes four server calls, each returning an
 * Observable of a BaseData wrapper.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface InterCityContract {
    interface View extends IView {
        void setListData(List<InterCityOrderResponse> response);

        void freshView(ShareInfo response);

        Activity getActivity();

    }

    //Model层定义接口
    interface Model extends IModel {
        Observable<BaseData<List<InterCityOrderResponse>>> getList();

        Observable<BaseData<ShareInfo>> getInfo(String POID);

        /**
         * The raw BaseData carries no typed payload, so callers can only read its wrapper fields.
         */
        Observable<BaseData> deleteOrder(String POID);

        Observable<BaseData<Trips>> getOrderDetail(String orderId);
    }
}
