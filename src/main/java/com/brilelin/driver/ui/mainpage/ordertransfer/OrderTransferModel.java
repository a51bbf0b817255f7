/*
 * Fetches the trip that a booking id belongs to. The constructor stores the injected Gson and
 * Application, and onDestroy clears them again. getOrderDetail obtains TaskService from the
 * repository manager and hands its Observable straight back, so the caller owns subscribing,
 * threading and error handling.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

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

/**
 * 订单中转: loads the trip a pushed booking id (POID) belongs to.
 */
@ActivityScope
public class OrderTransferModel extends BaseModel implements OrderTransferContract.Model {
    private Gson mGson;
    private Application mApplication;

    /**
     * Dagger builds this per activity scope; the repository manager goes to BaseModel, which
     * exposes it as mRepositoryManager.
     */
    @Inject
    public OrderTransferModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    /**
     * No request is made here; the returned Observable is the service call itself, and bid is
     * passed through unchanged.
     */
    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String bid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getOrderDetail(bid);
    }
}
