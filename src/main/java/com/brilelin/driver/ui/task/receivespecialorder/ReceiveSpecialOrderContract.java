/*
 * Pairs what the order-grabbing screen must display with the data operations its model supplies.
 * The model returns RxJava Observables of BaseData for three operations: listing special-car
 * orders, accepting one by booking ID and pickup coordinates, and fetching a booking's Trips
 * detail.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.SpecialCarOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DataList;
import com.brilelin.driver.model.entity.response.SpecialCarOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @describe 抢订单合约类
 */
public interface ReceiveSpecialOrderContract {
    /**
     * Callbacks on the screen cover list content, load-more state, loading-layout status, the
     * order total, a confirmation dialog and moving on with a Trips result.
     */
    interface View extends IView {
        void setData(List<DataList.Items> data);

        void addData(List<DataList.Items> data);

        void setMoreComplete();

        void setLoadMoreEnd(boolean hasMore);

        void setLoadingLayoutStatus(int status);

        void setOrderSum(SpecialCarOrderResponse specialCarOrderResponse);

        /**
         * Overload that also carries a notification text alongside the status code.
         */
        void setLoadingLayoutStatus(int status, String notification);

        void showDialogConfirm(BaseData<ConfirmSpecialOrderResponse> confirmSpecialOrderResponseBaseData);

        void toTaskActivity(Trips trips);
        void acceptSuccess(Trips trips);
    }


    interface Model extends IModel {

        Observable<BaseData<SpecialCarOrderResponse>> getSpecialCarOrder(SpecialCarOrderRequest specialCarOrderRequest);

        /**
         * Longitude comes before latitude here; both are doubles, so a swapped call still compiles
         * and must be caught by the caller.
         */
        Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String bookingID, double pickupLongitude,double pickupLatitude);

        Observable<BaseData<Trips>> getGrobBookingDetail(String bookingID);
    }
}
