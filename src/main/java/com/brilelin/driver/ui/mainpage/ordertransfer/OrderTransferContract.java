/*
 * Defines the two roles of the order-transfer screen: the view exposes its hosting Activity, and
 * the model fetches one trip by id.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface OrderTransferContract {


    interface View extends IView {


        Activity getActivity();
    }

    interface Model extends IModel {
        /**
         * Returns a stream that emits the response wrapper around the Trips record for the given
         * bid.
         */
        Observable<BaseData<Trips>> getOrderDetail(String bid);
    }
}
