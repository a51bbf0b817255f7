/*
 * Implements the carpool detail model. Each request method obtains the TaskService Retrofit
 * interface from the repository manager and forwards its arguments, wrapping them in a map or a
 * request object where the service takes a body. markRemoveDuplicate is local bookkeeping that
 * counts how often the same truncated pickup coordinate has been seen, using a map the caller
 * owns. The Gson and Application references are held until onDestroy clears them.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.DriverArrivedRequest;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CarpoolDetailModel extends BaseModel implements CarpoolDetailContract.Model {
  private Gson mGson;
  private Application mApplication;

  @Inject
  public CarpoolDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
    super(repositoryManager);
    this.mGson = gson;
    this.mApplication = application;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropping these references lets them be released with the destroyed screen; none of the
    // request methods read them.
    this.mGson = null;
    this.mApplication = null;
  }

  @Override
  public Observable<BaseData> isConfirmPickup(String bookingId) {
    // The service takes a parameter map, so the booking id is sent under the key bookingId.
    Map<String, Object> map = new HashMap<>();
    map.put("bookingId",bookingId);
    return mRepositoryManager.obtainRetrofitService(TaskService.class).isConfirmPickup(map);
  }

  @Override
  public Observable<BaseData<Trips>> getOrderDetail(String id) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(id);
  }

  @Override
  public Observable<BaseData<Trips>> driverAcceptOrder(String id, double longitude, double latitude) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).driverAcceptOrder(id, longitude, latitude);
  }

  @Override
  public Observable<BaseData<Trips>> driverPickupPassenger(String id, String bookingId) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).driverPickupPassenger(id, bookingId);
  }

  @Override
  public Observable<BaseData<Trips>> driverConfirmArrive(String id, String bookingId) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).driverConfirmArrive(id, bookingId);
  }

  @Override
  public Observable<BaseData<Trips>> driverSendOffCar(String id, String bookingid) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).driverSendOffCar(id, bookingid);
  }

  @Override
  public Observable<BaseData<Trips>> driverArrivedPickUpAddress(String Poid, double latitude, double longitude, boolean isActualArrival) {
    // Packs the position and the arrival flag into one request object rather than separate
    // parameters as the other calls do.
    DriverArrivedRequest driverArrivedRequest = new DriverArrivedRequest();
    driverArrivedRequest.setPOID(Poid);
    driverArrivedRequest.setLatitude(latitude);
    driverArrivedRequest.setLongitude(longitude);
    driverArrivedRequest.setActualArrival(isActualArrival);
    return mRepositoryManager.obtainRetrofitService(TaskService.class).driverArrivedPickUpAddress(driverArrivedRequest);
  }

  @Override
  public Observable<BaseData<Trips>> passengerAboard(String id, String bookingid) {
    return mRepositoryManager.obtainRetrofitService(TaskService.class).passengerAboard(id, bookingid);
  }

  @Override
  public int markRemoveDuplicate(Map<String, Integer> MarkLocation, double PickupLongitude, double PickupLatitude) {
    // -1 marks a coordinate seen for the first time; repeats return 1, 2, 3 and so on.
    int number = -1;
    // Builds a fixed-width text key: longitude is right-padded with zeros and cut to 8 characters,
    // latitude to 7, truncating rather than rounding. Example: 120.5 becomes 120.5000 and 30.25
    // becomes 30.2500, giving key 120.500030.2500, while 120.123456 is cut to 120.1234.
    String Longitude = PickupLongitude + "";
    if (Longitude.length() < 8) {
      while (Longitude.length() < 8) {
        Longitude += "0";
      }
    }
    Longitude = Longitude.substring(0, 8);
    String Latitude = PickupLatitude + "";
    if (Latitude.length() < 7) {
      while (Latitude.length() < 7) {
        Latitude += "0";
      }
    }
    Latitude = Latitude.substring(0, 7);

    String locaation = Longitude + Latitude;
    // A first sighting stores 0 and returns -1; each later sighting increments the stored value
    // and returns it, so the second call for a key gives 1 and the third gives 2. Points that
    // agree in the kept characters share one key.
    if (MarkLocation.get(locaation) != null) {
      MarkLocation.put(locaation, MarkLocation.get(locaation) + 1);
      number = MarkLocation.get(locaation);
    } else {
      MarkLocation.put(locaation, 0);
    }
    return number;
  }
}
