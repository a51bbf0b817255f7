/*
 * Supplies the network calls for the special-business task screen. Each method gets the
 * TaskService Retrofit interface from the repository manager and returns its Observable, so the
 * caller subscribes and handles the BaseData reply. Two methods first pack their arguments into a
 * request object, and the rest pass them straight through. The Gson and Application references are
 * held from construction until onDestroy clears them.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.request.DriverArrivedRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class BaseSpecialBusinessModel extends BaseModel implements BaseSpecialBusinessContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public BaseSpecialBusinessModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clears the Gson and Application references after the base cleanup, so this model no longer
     * keeps them reachable once it is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String POID) {
        // Nothing is sent here: the Retrofit Observable is cold and makes the request only when
        // the caller subscribes.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getOrderDetail(POID);
    }

    @Override
    public Observable<BaseData<Trips>> driverConfirmArrive(String blid, String bookingid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverConfirmArrive(blid, bookingid);
    }

    @Override
    public Observable<BaseData<Trips>> passengerAboard(String poid, String bookingid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .passengerAboard(poid, bookingid);
    }

    @Override
    public Observable<BaseData<Trips>> driverArrivedPickUpAddress(String POID, double latitude, double longitude, boolean isActualArrival) {
        // Packs all four values into one DriverArrivedRequest body, and isActualArrival goes
        // through unchanged as the actual-arrival flag.
        DriverArrivedRequest driverArrivedRequest =new DriverArrivedRequest();
        driverArrivedRequest.setPOID(POID);
        driverArrivedRequest.setLatitude(latitude);
        driverArrivedRequest.setLongitude(longitude);
        driverArrivedRequest.setActualArrival(isActualArrival);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverArrivedPickUpAddress(driverArrivedRequest);
    }

    @Override
    public Observable<BaseData<Trips>> driverAcceptOrder(String poid, double lon, double lat) {
        // The arguments reach the service in the order poid, longitude, latitude, which is this
        // method's own order.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverAcceptOrder(poid, lon, lat);
    }

    @Override
    public Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String preKey, double lon, double lat) {
        // The pre-key becomes the booking ID, and the coordinates are placed by setter name, not
        // by position. For example, acceptOrder("K1", 113.3, 23.1) sends booking ID K1, pickup
        // latitude 23.1 and pickup longitude 113.3.
        ConfirmSpecialOrderRequest request=new ConfirmSpecialOrderRequest();
        request.setBookingID(preKey);
        request.setPickupLatitude(lat);
        request.setPickupLongitude(lon);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .acceptSpecialOrder(request);
    }
}
