/*
 * Defines both sides of the create-order screen: the view shows returned share info as a dialog,
 * and the model turns start, end and time into a request Observable.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CreateInterCityOrderContract {
    interface View extends IView {
        void showDialog(ShareInfo data);
    }

    interface Model extends IModel {
        Observable<BaseData<ShareInfo>> createOrder(String start, String end, long time);
    }
}
