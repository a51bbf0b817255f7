/*
 * Supplies the dialog's network calls for accepting, reassigning and looking up orders. Each
 * method asks the repository manager for the TaskService Retrofit interface and returns that
 * service's Observable without subscribing to it, so the request is left to whoever subscribes.
 * The Gson and Application references are kept only until onDestroy clears them.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class DialogModel extends BaseModel implements DialogContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public DialogModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references after the base teardown stops the model from holding the
        // Application once its activity scope has ended.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Trips>> driverAcceptOrder(String poid, double lon, double lat) {
        // The service is fetched from the repository manager on every call rather than cached in a
        // field; note the argument order is longitude before latitude.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverAcceptOrder(poid, lon, lat);
    }

    @Override
    public Observable<BaseData<SystemReassignOrderEntity>> getReassignOrder(String poid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getReassignOrder(poid);
    }


    @Override
    public Observable<BaseData<ConfirmSpecialOrderResponse>> acceptInstantOrder(String preKey, double lon, double lat) {

        // Unlike the other calls, this one wraps its arguments in a request body: preKey becomes
        // the booking ID, and lat and lon are set as pickup latitude and longitude, e.g.
        // acceptInstantOrder("K1", 103.8, 1.3) sends pickupLatitude 1.3 and pickupLongitude 103.8.
        ConfirmSpecialOrderRequest request = new ConfirmSpecialOrderRequest();
        request.setBookingID(preKey);
        request.setPickupLatitude(lat);
        request.setPickupLongitude(lon);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).acceptInstantOrder(request);
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String poid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(poid);
    }

}
