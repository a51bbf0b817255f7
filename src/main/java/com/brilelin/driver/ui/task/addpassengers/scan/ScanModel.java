/*
 * Turns the scan screen's requests into calls on the TaskService that the repository manager
 * supplies. It adds a booking from a scanned order number and POID, fetches the shared pickup
 * order list, and looks up an order's trip type. Each method builds its request and returns the
 * service's Observable without subscribing to it. Gson and Application are stored at construction
 * but are not read by these methods.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.model.entity.request.DriverAddBookingByScanRequest;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Scan Model
 * </p>
 */

@ActivityScope
public class ScanModel extends BaseModel implements ScanContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public ScanModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the Gson and Application references when the model is destroyed, so both fields
        // are null from then on.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Bookings>> driverDddBookingByScan(String OrderNo, String POID) {
        DriverAddBookingByScanRequest driverAddBookingByScanRequest = new DriverAddBookingByScanRequest();
        // Both values are set exactly as given. A caller's null POID and empty-string POID
        // therefore reach the request object unchanged and stay distinct.
        driverAddBookingByScanRequest.setOrderNo(OrderNo);
        driverAddBookingByScanRequest.setPOID(POID);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverDddBookingByScan(driverAddBookingByScanRequest);
    }

    @Override
    public Observable<BaseData<List<PickupOrderShareEntity>>> getPickupOrderShareList() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).pickupOrderShare();
    }

    @Override
    public Observable<BaseData<Map<String, Object>>> getOrderTripType(String scanResult) {
        Map<String, Object> map = new HashMap<>();
        // The scanned text is sent as it is under the OrderNo key, with no trimming or checking
        // here.
        map.put("OrderNo", scanResult);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getScanTripType(map);
    }
}
