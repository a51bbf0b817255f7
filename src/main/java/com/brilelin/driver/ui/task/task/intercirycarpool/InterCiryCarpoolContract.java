/*
 * Contract between view and model: the view takes a loaded Trips through updateView, and the model
 * offers three order calls keyed by poid, each returning an Observable of wrapped Trips.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface InterCiryCarpoolContract {
    interface View extends IView {
        void updateView(Trips data);
    }

    interface Model extends IModel {
        Observable<BaseData<Trips>> getOrderDetail(String poid);

        Observable<BaseData<Trips>> driverSendOffCar(String poid, String bookingid);

        Observable<BaseData<Trips>> driverConfirmArrive(String poid, String bookingId);
    }
}
