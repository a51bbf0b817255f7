/*
 * Turns the screen's requests into TaskService calls, obtained from the repository manager on each
 * call. The fetch sends a one-entry map keyed "BookingId", and the reduction wraps the booking id
 * and passenger ids in a ReduceSeatRequest. Gson and the Application are stored at construction
 * and released in onDestroy.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.ReduceSeatRequest;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ReduceSeatModel extends BaseModel implements ReduceSeatContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public ReduceSeatModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseData<List<FreePassengerResponse>>> getFreePassenger(String bid) {
        Map<String, String> map = new HashMap<>();
        // "BookingId" is the only parameter sent with the fetch.
        map.put("BookingId", bid);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getFreePassenger(map);
    }

    @Override
    public Observable<BaseData> reduceSeat(List<String> passenger, String bid) {
        ReduceSeatRequest reduceSeatRequest = new ReduceSeatRequest();
        reduceSeatRequest.setBookingID(bid);
        // The id list is placed in the request as given, in the order the passengers were tapped.
        reduceSeatRequest.setPassengerIDs(passenger);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).reduceFreeSeat(reduceSeatRequest);
    }
}
