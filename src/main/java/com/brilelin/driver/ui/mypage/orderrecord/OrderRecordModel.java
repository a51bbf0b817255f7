package com.brilelin.driver.ui.mypage.orderrecord;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.CompletedListRequest;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 订单记录: one page of the driver's completed orders, by month or by day.
 */
@ActivityScope
public class OrderRecordModel extends BaseModel implements OrderRecordContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public OrderRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * OrderRecordPresenter calls this as (month, date, 10, pageIndex): month "yyyy-MM" or null,
     * date "yyyy-MM-dd" or null, then the page size and the page number.
     */
    @Override
    public Observable<BaseData<OrderRecordResponse>> getDriverCompletedList(String month, String date, int pageSize, int pageIndex) {
        CompletedListRequest completedListRequest = new CompletedListRequest();
        completedListRequest.Month = month;
        completedListRequest.Date = date;
        completedListRequest.PageSize = pageSize;
        completedListRequest.PageIndex = pageIndex;
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getDriverCompletedList(completedListRequest);
    }
}
