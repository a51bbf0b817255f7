/*
 * Pairs the screen and data interfaces for adding a trip: the View exposes its hosting Activity,
 * and the Model takes an order number and POID and returns the Bookings reply as an Observable.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 添加行程的契约类
 */
public interface AddTaskContract {
  interface View extends IView {
    Activity getView();
  }

  interface Model extends IModel {
    Observable<BaseData<Bookings>> addCreateNewTrip(String orderNo, String POID);
  }
}
