/*
 * Talks to the task service for the cancel screen. getCancelInfo passes the order id straight
 * through. cancelBooking first reduces the reason list to the codes of the selected entries and
 * wraps them in a request body. Both return observables that the presenter subscribes to.
 */
package com.brilelin.driver.ui.task.cancel;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.ReasonCodesRequest;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CancelModel extends BaseModel implements CancelContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public CancelModel(IRepositoryManager repositoryManager, Gson gson, Application application) { //构造方法, 调用父类有参的构造函数
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the Gson and Application references when the screen is destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<String>> cancelBooking(String bid, List<CancelReasonEntity.ReasonsBean> reasonsList) {
        ReasonCodesRequest reasonCodesRequest = new ReasonCodesRequest();
        List<String> ReasonCodes = new ArrayList<>();
        // Keeps list order and takes only entries with isType true. For reasons with codes A, B
        // and C where B and C are ticked, ReasonCodes becomes [B, C]. The presenter calls this
        // only after basicJudge has found a ticked entry.
        for (int i = 0; i < reasonsList.size(); i++) {
            if (reasonsList.get(i).isType()) {
                ReasonCodes.add(reasonsList.get(i).getCode());
            }
        }
        reasonCodesRequest.ReasonCodes = ReasonCodes;

        return this.mRepositoryManager.obtainRetrofitService(TaskService.class).cancelBooking(bid, reasonCodesRequest);
    }

    @Override
    public Observable<BaseData<CancelReasonEntity>> getCancelInfo(String bid) {
        return this.mRepositoryManager.obtainRetrofitService(TaskService.class).getCancelInfo(bid);
    }
}
