/*
 * MVP model for sign-in. getLoginInfo packs its four arguments into a Login body and posts it
 * through the CommonService Retrofit interface, then returns the Observable for the presenter to
 * subscribe. Dagger injects the repository manager, Gson and the Application, and onDestroy clears
 * the last two.
 */
package com.brilelin.driver.ui.mainpage.login;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.Login;
import com.brilelin.driver.model.entity.LoginEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 登录: sends account, password, push id and device data to the sign-in endpoint.
 */
@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public LoginModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseData<LoginEntity>> getLoginInfo(String login_id, String password, String client_id, Login.UserData userData) {
        // The password goes out as the presenter hands it over (checked there, not encoded).
        Login login = new Login(login_id, password, client_id, userData);
        // Login keeps the userData reference rather than a copy, so later setLatitude or
        // setLongitude calls on that same object also change this body's values.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .login(login);
    }
}
