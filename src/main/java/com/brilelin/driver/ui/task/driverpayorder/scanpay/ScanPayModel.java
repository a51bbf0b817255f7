/*
 * Model for the scan-pay screen that turns a payment request into a Retrofit call on TaskService
 * through the repository manager; onDestroy drops the Gson and Application references it keeps.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * ScanPayModel
 *
 */

@ActivityScope
public class ScanPayModel extends BaseModel implements ScanPayContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public ScanPayModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData> pay(String bid, String dScanCode, String s) {
        // The second argument to getPayment is always null, and the service is requested from the
        // repository manager on each call.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getPayment(bid, null, dScanCode, s);
    }
}
