/*
 * Builds a password update request and sends it through the Retrofit service that the repository
 * manager supplies. It lives per activity, and its Gson and Application references are kept only
 * until onDestroy clears them.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.UpdatePwdRequest;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ChangePasswordModel extends BaseModel implements ChangePasswordContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public ChangePasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * Nulls the held references so the model keeps no link to the application after the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<Boolean>> updatePwd(String oldPwd, String newPwd, String DID) {
        final UpdatePwdRequest updatePwdRequest = new UpdatePwdRequest();
        updatePwdRequest.setNewPwd(newPwd);
        updatePwdRequest.setOldPwd(oldPwd);
        updatePwdRequest.setDID(DID);
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .updatePwd(updatePwdRequest);
    }
}
