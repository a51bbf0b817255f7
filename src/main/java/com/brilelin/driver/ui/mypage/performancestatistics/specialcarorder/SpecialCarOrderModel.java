/*
 * Fetches order statistics from the server. getPrivateCarStat packs the month and type into a Dto
 * and sends it through the TaskService obtained from the repository manager. onDestroy drops the
 * references that were injected.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.Dto;
import com.brilelin.driver.model.entity.response.PrivateCarStatResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class SpecialCarOrderModel extends BaseModel implements SpecialCarOrderContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public SpecialCarOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseData<PrivateCarStatResponse>> getPrivateCarStat(long Month,int type) {
        Dto mDto = new Dto();
        mDto.setMonth(Month);
        mDto.setType(type);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getPrivateCarStat(mDto);
    }
}
