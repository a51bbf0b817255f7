/*
 * Fetches payment data for a booking from the server through the TaskService Retrofit interface
 * obtained from the repository manager. The presenter subscribes to the returned Observable, and
 * the request is sent only on that subscription.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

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
public class WaitPayModel extends BaseModel implements WaitPayContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public WaitPayModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Releases the held Gson and Application references when the model is torn down.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData> pay(String bookingId, String payType, String payKind) {
        // The fourth argument to getPayment is always null here.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getPayment(bookingId, payType, payKind, null);
    }
}
