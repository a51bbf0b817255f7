/*
 * Fetches one page of system messages. getSystemMessage obtains CommonService from the repository
 * manager and returns its Observable without subscribing. The constructor keeps the injected Gson
 * and Application, and onDestroy sets them to null.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 系统消息model
 */
@ActivityScope
public class SystemMessageModel extends BaseModel implements SystemMessageContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public SystemMessageModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * The arguments reach the service in the same order, page size first and page number second;
     * nothing is checked or clamped here.
     */
    @Override
    public Observable<BaseData<SystemMessageResponse>> getSystemMessage(int pageSize, int page) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getSystemMessage(pageSize, page);
    }
}
