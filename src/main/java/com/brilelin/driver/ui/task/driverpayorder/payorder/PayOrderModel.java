/*
 * Keeps the injected Gson and Application for the payment-choice screen's model and lets them go
 * when the screen is destroyed; it makes no requests of its own.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 选择收款方式: the contract declares no calls; each payment way has its own screen.
 */
@ActivityScope
public class PayOrderModel extends BaseModel implements PayOrderContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public PayOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clearing both references after the base teardown means nothing here is used once the
     * screen's scope has ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
