/*
 * Implements the model side of the special-order contract. Each call becomes a request on the
 * TaskService Retrofit interface, obtained from the inherited repository manager. The Observable
 * is returned without subscribing, so the request runs only once the caller subscribes.
 * acceptOrder alone builds a request object; the other two pass their argument straight through.
 * onDestroy releases the Gson and Application references.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.request.SpecialCarOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.SpecialCarOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * @describe 抢订单Model层，实现具体逻辑
 */
@ActivityScope
public class ReceiveSpecialOrderModel extends BaseModel implements ReceiveSpecialOrderContract.Model {

    /**
     * Held for the life of the screen and dropped in onDestroy.
     */
    private Application mApplication;
    private Gson mGson;

    @Inject
    public ReceiveSpecialOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the local references are cleared so the model no
        // longer holds the Application or Gson after teardown.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<SpecialCarOrderResponse>> getSpecialCarOrder(SpecialCarOrderRequest specialCarOrderRequest) {
        // The service is looked up on every call rather than stored in a field.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getSpecialOrder(specialCarOrderRequest);
    }

    @Override
    public Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String bookingID, double pickupLongitude,double pickupLatitude) {
        // Packs the three arguments into a ConfirmSpecialOrderRequest; each coordinate must go to
        // its matching setter, while the order of the setter calls does not matter.
        ConfirmSpecialOrderRequest confirmSpecialOrderRequest = new ConfirmSpecialOrderRequest();
        confirmSpecialOrderRequest.setBookingID(bookingID);
        confirmSpecialOrderRequest.setPickupLatitude(pickupLatitude);
        confirmSpecialOrderRequest.setPickupLongitude(pickupLongitude);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).acceptSpecialOrder(confirmSpecialOrderRequest);
    }

    @Override
    public Observable<BaseData<Trips>> getGrobBookingDetail(String bookingID) {
        // Only the booking ID is sent, and the reply is a Trips wrapped in BaseData.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getGrobBookingDetail(bookingID);
    }
}
