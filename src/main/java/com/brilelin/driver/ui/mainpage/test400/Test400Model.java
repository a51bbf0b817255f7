/*
 * Supplies the contract's eight requests by obtaining TaskService from the repository manager and
 * returning the Observable of the matching service method. Each method asks obtainRetrofitService
 * for the service on every call instead of keeping it in a field. The Gson and Application
 * references are set at construction and cleared in onDestroy.
 */
package com.brilelin.driver.ui.mainpage.test400;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class Test400Model extends BaseModel implements Test400Contract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public Test400Model(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before this class drops its own references.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData> version() {
        // Nothing is subscribed here; the presenter subscribes to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).version();
    }

    @Override
    public Observable<BaseData> urlforward() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).urlforward();
    }

    @Override
    public Observable<BaseData> framebooking() {
        // The contract's lower-case method names map to TaskService's camel-case ones, as
        // framebooking maps to frameBooking here.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).frameBooking();
    }

    @Override
    public Observable<BaseData> frameurl() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).frameUrl();
    }

    @Override
    public Observable<BaseData> frametext() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).frameText();
    }

    @Override
    public Observable<BaseData> toastbooking() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).toastBooking();
    }

    @Override
    public Observable<BaseData> toasturl() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).toastUrl();
    }

    @Override
    public Observable<BaseData> toasttext() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).toastText();
    }

}
