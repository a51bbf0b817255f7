/*
 * Activity-scoped model that fetches payment data through a Retrofit service obtained from the
 * repository manager. It keeps Gson and Application only to drop them when destroyed.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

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
public class OrderQRCodeModel extends BaseModel implements OrderQRCodeContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public OrderQRCodeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base teardown.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData> pay(String bookID, String payMethod, String payWay) {
        // Obtains the service on each call and returns the Observable without subscribing; the
        // presenter subscribes. The fourth argument is always null.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getPayment(bookID, payMethod , payWay,null);
    }
}
