/*
 * Provides the order calls by getting the task Retrofit service from the repository manager on
 * every call and returning its Observable unchanged and unsubscribed. The Gson and Application
 * references are held until onDestroy clears them.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class InterCiryCarpoolModel extends BaseModel implements InterCiryCarpoolContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public InterCiryCarpoolModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Drops the held references after the base teardown.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String poid) {
        // Nothing happens until a caller subscribes to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getOrderDetail(poid);
    }

    @Override
    public Observable<BaseData<Trips>> driverSendOffCar(String poid, String bookingid) {
        // bookingid is passed through as given; the activity passes null to act on the whole
        // order.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverSendOffCar(poid, bookingid);
    }

    @Override
    public Observable<BaseData<Trips>> driverConfirmArrive(String poid, String bookingId) {
        // Same as driverSendOffCar: the activity passes a null bookingId to confirm arrival for
        // the whole order.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverConfirmArrive(poid, bookingId);
    }

}
