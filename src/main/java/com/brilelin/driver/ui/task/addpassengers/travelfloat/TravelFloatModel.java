/*
 * Model for the flight-info screen: it turns a flight number, date and service type into one call
 * on the shared Retrofit service, obtained from the repository manager. The Gson and Application
 * references are kept only until onDestroy.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class TravelFloatModel extends BaseModel implements TravelFloatContract.Model {
	private Gson mGson;
	private Application mApplication;

	@Inject
	public TravelFloatModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
		super(repositoryManager);
		this.mGson = gson;
		this.mApplication = application;
	}

	@Override
	public void onDestroy() {
		// The base cleanup runs before the local references are cleared.
		super.onDestroy();
		this.mGson = null;
		this.mApplication = null;
	}

	@Override
	public Observable<BaseData<List<FlightDataNew>>> getFlightInfo(String flightNo, String date, int serviceType) {
		// Resolves the service on each call and forwards the three values in order; the result is
		// the raw service Observable with no scheduler or error handling added here.
		return mRepositoryManager.obtainRetrofitService(CommonService.class).getAirLineInfo(flightNo, date, serviceType);
	}
}
