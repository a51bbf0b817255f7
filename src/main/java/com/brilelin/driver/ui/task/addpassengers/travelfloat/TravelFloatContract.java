/*
 * Pairs the flight-info screen's view and model: the model fetches flight data, and the view
 * receives the resulting list with a type string.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface TravelFloatContract {


	interface View extends IView{
		void setData(List<FlightDataNew> flightDataNewList, String type);
	}

	interface Model extends IModel{
		/**
		 * Returns the request as an Observable; nothing is sent until a caller subscribes.
		 */
		Observable<BaseData<List<FlightDataNew>>> getFlightInfo(String airNumber, String airDate, int serviceTYpe);

	}
}
