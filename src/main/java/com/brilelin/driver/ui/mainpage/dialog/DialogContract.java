/*
 * MVP contract for the dialog page: the Model lists network calls that each return an Observable
 * of BaseData, and the View adds access to the hosting Activity.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface DialogContract {
    interface Model extends IModel {

        //取消订单详情
        Observable<BaseData<SystemReassignOrderEntity>> getReassignOrder(String orderId);

        //查询司机当前的订单详情,,用于机场订单转单
        Observable<BaseData<Trips>> getOrderDetail(String orderId);

        //司机接单
        Observable<BaseData<Trips>> driverAcceptOrder(String orderId, double longitude, double latitude);

        /**
         * Instant order acceptance sends the order id with a longitude and latitude, in that
         * order, and answers with a ConfirmSpecialOrderResponse.
         */
        Observable<BaseData<ConfirmSpecialOrderResponse>> acceptInstantOrder(String orderId, double longitude, double latitude);
    }

    interface View extends IView {
        Activity getActivity();
    }
}
