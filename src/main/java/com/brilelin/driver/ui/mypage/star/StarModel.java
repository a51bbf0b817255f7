/*
 * Loads the driver's rating detail. getRateDetail takes no arguments and returns CommonService's
 * Observable directly. Subscribing and error handling are left to the caller. Gson and Application
 * come from injection and are cleared in onDestroy.
 */
package com.brilelin.driver.ui.mypage.star;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.RateDetailEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 我的星级: the driver's rating detail.
 */
@ActivityScope
public class StarModel extends BaseModel implements StarContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public StarModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * No parameters are sent; the service decides whose rating comes back.
     */
    @Override
    public Observable<BaseData<RateDetailEntity>> getRateDetail() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getRateDetail();
    }
}
