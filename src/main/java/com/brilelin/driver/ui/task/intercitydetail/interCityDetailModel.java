/*
 * Repository-backed model for the inter-city detail screen. Each call obtains TaskService from the
 * repository manager's Retrofit services. getOrderDetail passes the POID straight through.
 * interCityStatus packs the POID, booking id and event type into a field map for shareCrossCity.
 * Gson and Application are held from injection and released in onDestroy after the base model's
 * teardown.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class interCityDetailModel extends BaseModel implements interCityDetailContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public interCityDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Trips>> interCityStatus(String poid, String bookingId, int eventType) {
        // The keys POID, BookingID and EventType are the names handed to shareCrossCity, so they
        // must keep this exact spelling. The int event type is boxed to Integer in the map.
        Map<String, Object> map = new HashMap<>();
        map.put("POID", poid);
        map.put("BookingID", bookingId);
        map.put("EventType", eventType);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).shareCrossCity(map);
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String poid) {
        // The service is fetched from the repository manager on every call rather than stored in a
        // field.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(poid);
    }
}
