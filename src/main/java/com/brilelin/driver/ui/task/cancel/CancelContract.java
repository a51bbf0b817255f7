/*
 * Contract for the cancel screen. The view receives reason lists, and the model offers two network
 * calls: one fetches the reasons for an order id, the other submits the chosen reasons.
 */
package com.brilelin.driver.ui.task.cancel;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface CancelContract {


    interface View extends IView {


        void setReasonData(List<CancelReasonEntity.ReasonsBean> reasonsList);
    }

    interface Model extends IModel {


        Observable<BaseData<CancelReasonEntity>> getCancelInfo(String bid);

        Observable<BaseData<String>> cancelBooking(String bid, List<CancelReasonEntity.ReasonsBean> reasonsList);
    }
}
