/*
 * MVP model for the port queue screen. Dagger builds one per activity with the repository manager,
 * Gson and the Application, and onDestroy drops the last two. getPortList asks the TaskService
 * Retrofit interface for the port list of one service type. It returns the Observable without
 * subscribing, so the presenter decides threading and when the request runs.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ClassifyResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 入港排队分类: loads the port queues of one service type.
 */
@ActivityScope
public class ClassifyInPortModel extends BaseModel implements ClassifyInPortContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public ClassifyInPortModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseData<ClassifyResponse>> getPortList(int serviceType) {
        // The service is looked up through the repository manager at call time, and serviceType is
        // passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getEnterPortList(serviceType);
    }
}
