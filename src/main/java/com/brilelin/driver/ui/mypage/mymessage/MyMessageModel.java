package com.brilelin.driver.ui.mypage.mymessage;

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
 * 我的消息: pages of system messages.
 */
@ActivityScope
public class MyMessageModel extends BaseModel implements MyMessageContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public MyMessageModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * MyMessagePresenter calls this as getSystemMessage(10, pageIndex): the first argument is the
     * page size and the second the page number, whatever the contract's parameter names say, so
     * they go to the query in that order (pageSize=10&pageIndex=n).
     */
    @Override
    public Observable<BaseData<SystemMessageResponse>> getSystemMessage(int pageSize, int pageIndex) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getSystemMessage(pageSize, pageIndex);
    }
}
