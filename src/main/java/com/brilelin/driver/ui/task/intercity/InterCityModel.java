/*
 * Implements the intercity Model by forwarding each call to the TaskService Retrofit service
 * obtained from the repository manager, returning the Observable unchanged so the caller chooses
 * threads and subscribes. deleteOrder alone builds a request body; the other calls pass their id
 * straight through. onDestroy releases the injected Gson and Application references.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class InterCityModel extends BaseModel implements InterCityContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public InterCityModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<BaseData<List<InterCityOrderResponse>>> getList() {
        // The service is looked up on every call, not stored in a field.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getList();
    }

    @Override
    public Observable<BaseData<ShareInfo>> getInfo(String POID) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getShareInfo(POID);
    }

    @Override
    public Observable<BaseData> deleteOrder(String POID) {
        // The delete endpoint takes a map body, so the id is sent under the key "POID".
        Map<String, Object> map = new HashMap<>();
        map.put("POID", POID);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).deleteShareOrder(map);
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String orderId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(orderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both fields are null, so any later use of them would throw.
        this.mGson = null;
        this.mApplication = null;
    }
}
