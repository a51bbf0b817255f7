/*
 * Fetches monthly share-car statistics for the presenter. It builds a request Dto from a month
 * timestamp and a type, then passes it to the Retrofit TaskService obtained from the repository
 * manager. The Gson and Application references come from injection and are dropped in onDestroy.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.Dto;
import com.brilelin.driver.model.entity.response.ShareCarStatResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ShareCarOrderModel extends BaseModel implements ShareCarOrderContract.Model {
	private Gson mGson;
	private Application mApplication;

	@Inject
	public ShareCarOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
	 * Each call builds a fresh Dto and copies Month and Type into it unchanged. The returned
	 * Observable does no work until the presenter subscribes to it.
	 */
	@Override
	public Observable<BaseData<ShareCarStatResponse>> getShareCarStat(long Month, int Type) {
		Dto mDto = new Dto();
		mDto.setMonth(Month);
		mDto.setType(Type);
		return mRepositoryManager.obtainRetrofitService(TaskService.class).getShareCarStat(mDto);
	}

}
