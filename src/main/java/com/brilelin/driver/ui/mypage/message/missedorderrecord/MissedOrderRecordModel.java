/*
 * Fetches pages of missed orders for the presenter. Each call builds a page request from an index
 * and a size and sends it through the repository manager's TaskService, which returns the server
 * response as an Observable. The Gson and Application passed in are held until onDestroy releases
 * them.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.PageListRequest;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class MissedOrderRecordModel extends BaseModel implements MissedOrderRecordContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public MissedOrderRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseData<MissedOrderRecordResponse>> getMissedOrderRecord(int pageSize, int pageIndex) {

        // The size and the index are written into the request exactly as they arrive. A caller
        // that swaps the two arguments therefore asks for the wrong page.
        PageListRequest pageListRequest = new PageListRequest();
        pageListRequest.PageIndex = pageIndex;
        pageListRequest.PageSize = pageSize;
        // The request goes out through the shared repository manager's TaskService rather than
        // through a service created here.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getNotAcceptList(pageListRequest);

    }
}
