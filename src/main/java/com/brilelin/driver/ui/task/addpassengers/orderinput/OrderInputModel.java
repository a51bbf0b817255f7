/*
 * Turns presenter calls into TaskService requests obtained from the repository manager. It returns
 * their observables without subscribing, so nothing is sent until the presenter subscribes.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.DriverAddBookingByScanRequest;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class OrderInputModel extends BaseModel implements OrderInputContract.Model
{
    /**
     * Both references come from the injector and are released in onDestroy together with the base
     * model.
     */
    private Gson mGson;
    private Application mApplication;

    @Inject
    public OrderInputModel(IRepositoryManager repositoryManager, Gson gson, Application application)
    {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Bookings>> driverDddBookingByScan(String OrderNo, String POID)
    {
        // The request carries the typed order number and the POID as given, so POID may be an
        // existing id, an empty string or null, depending on the caller's branch.
        DriverAddBookingByScanRequest  driverAddBookingByScanRequest = new DriverAddBookingByScanRequest();
        driverAddBookingByScanRequest.setOrderNo(OrderNo);
        driverAddBookingByScanRequest.setPOID(POID);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverDddBookingByScan(driverAddBookingByScanRequest);
    }

    @Override
    public Observable<BaseData<Map<String, Object>>> getOrderTripType(String scanResult) {
        // The order number goes under the OrderNo key; the answer is a map whose ServiceType entry
        // the presenter reads.
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNo", scanResult);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getScanTripType(map);
    }

}
