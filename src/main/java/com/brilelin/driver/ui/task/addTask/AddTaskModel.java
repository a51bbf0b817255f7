/*
 * Turns the presenter's order number and POID into a DriverAddBookingByScanRequest and sends it
 * through the Retrofit TaskService obtained from the repository manager. The returned Observable
 * is handed straight back, so scheduling and error handling happen in the caller. Gson and
 * Application are kept only until onDestroy clears them.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.DriverAddBookingByScanRequest;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class AddTaskModel extends BaseModel implements AddTaskContract.Model {
  private Gson mGson;
  private Application mApplication;

  @Inject
  public AddTaskModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
    super(repositoryManager);
    this.mGson = gson;
    this.mApplication = application;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared so this activity-scoped model no longer refers to them after teardown.
    this.mGson = null;
    this.mApplication = null;
  }

  @Override
  public Observable<BaseData<Bookings>> addCreateNewTrip(String orderNo,String POID) {
    DriverAddBookingByScanRequest driverAddBookingByScanRequest = new DriverAddBookingByScanRequest();
    driverAddBookingByScanRequest.setOrderNo(orderNo);
    driverAddBookingByScanRequest.setPOID(POID);
    // An empty POID, sent by the create-new-trip button, is passed on unchanged in the request.
    return mRepositoryManager.obtainRetrofitService(TaskService.class)
            .driverDddBookingByScan(driverAddBookingByScanRequest);
  }
}
