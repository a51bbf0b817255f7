/*
 * Implements the index screen's Model by turning each call into a request on a Retrofit service
 * obtained from the repository manager. CommonService handles version, dictionary, driver info and
 * account switching; TaskService handles orders, online state, port entry and adverts. Several
 * methods first pack their arguments into a map or request object under the server's field names.
 * Every method returns the service's Observable unchanged, leaving subscription and threading to
 * the caller. The Gson and Application references are dropped in onDestroy.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.AdvertiseBean;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DictionaryEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DriverIndexResponse;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class IndexModel extends BaseModel implements IndexContract.Model {
    private Gson mGson;
    private Application mApplication;

    /**
     * The repository manager is handed to BaseModel, and every call below reaches its service
     * through mRepositoryManager.
     */
    @Inject
    public IndexModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Clears the Gson and Application references after the base class's own onDestroy, so this
        // model no longer keeps them reachable after destruction.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<AppVersionEntity>> getLatestVersion() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getLatestVersion();
    }

    @Override
    public Observable<BaseData<SpecialNum>> getSpecialNum(String completionTime) {
        Map<String, Object> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case the map is sent empty
        // with no Time key. For example, "abc" gives {Time=abc}, while null or "" gives {}.
        if (!TextUtils.isEmpty(completionTime)) {
            map.put("Time", completionTime);
        }
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getSpecailOrderNum(map);
    }

    @Override
    public Observable<BaseData<List<DictionaryEntity>>> getDictionary() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getDictionary();
    }

    @Override
    public Observable<BaseData<LoginEntity>> switchAccount() {
        Map<String, String> map = new HashMap<>();
        map.put("DeviceType", "Android_" + AppUtils.getDeviceBrand());

        // The device type is sent as "Android_" followed by the device brand from AppUtils.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .switchAccount(
                        "Android_" + AppUtils.getDeviceBrand());
    }

    @Override
    public Observable<BaseData<LoginEntity>> getDriverInfo() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getDriverInfo();
    }

    @Override
    public Observable<BaseData<Trips>> driverAcceptOrder(String bookingId, double longitude, double latitude) {
        // bookingId and the coordinates go straight to TaskService in the order received,
        // longitude before latitude.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverAcceptOrder(bookingId, longitude, latitude);
    }

    @Override
    public Observable<BaseData<DriverIndexResponse>> getDriverIndex() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getDriverIndex();
    }

    @Override
    public Observable<BaseData> enter(int serviceType, double latitude, double longitude) {
        // The parameters arrive latitude first, but each value is stored under its own key (Lng,
        // Lat, ServiceType), so the order of insertion into the map does not matter.
        Map<String, Object> map = new HashMap<>();
        map.put("Lng", longitude);
        map.put("Lat", latitude);
        map.put("ServiceType", serviceType);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .enterPort(map);
    }

    @Override
    public Observable<BaseData> export() {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .exportPort();
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String bookId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getOrderDetail(bookId);
    }

    @Override
    public Observable<BaseData<Map<String, Object>>> getDriverLoginState() {
        // getDriverLoginState is served by the service's getDriverBaseConfig call, and its body
        // comes back as a plain string-keyed map.
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .getDriverBaseConfig();
    }

    @Override
    public Observable<BaseData> OnLine(double latitude, double longitude) {
        // OnLine and OffLine build the same Latitude/Longitude map and differ only in the
        // TaskService call they make.
        Map<String, Object> map = new HashMap<>();
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .onLine(map);
    }

    @Override
    public Observable<BaseData> OffLine(double latitude, double longitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .offLine(map);
    }

    @Override
    public Observable<BaseData> updateDriverLog(String log) {
        Map<String, Object> map = new HashMap<>();
        // The whole log text travels as the single Data field.
        map.put("Data", log);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .updateDiverLog(map);
    }

    @Override
    public Observable<BaseData<ConfirmSpecialOrderResponse>> acceptInstantOrder(String bookingId, double longitude, double latitude) {

        // Unlike the map-based calls, this one sends a ConfirmSpecialOrderRequest. Longitude and
        // latitude are set into its pickup fields by name, so the parameter order, which differs
        // from OnLine, cannot mix them up.
        ConfirmSpecialOrderRequest request = new ConfirmSpecialOrderRequest();
        request.setBookingID(bookingId);
        request.setPickupLatitude(latitude);
        request.setPickupLongitude(longitude);

        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .acceptInstantOrder(request);
    }

    @Override
    public Observable<BaseData> getDriverState(String Code, double Lat, double Lng) {
        // Code and the position are sent together to DriverIsActive under the keys Code, Latitude
        // and Longitude.
        Map<String, Object> map = new HashMap<>();
        map.put("Code", Code);
        map.put("Latitude", Lat);
        map.put("Longitude", Lng);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).DriverIsActive(map);
    }

    @Override
    public Observable<BaseData<List<AdvertiseBean>>> loadCoverAdvertise(int adType, int carCategory) {
        HashMap<String, Object> map = new HashMap<>(2);
        // AdType and CarCategory are sent as integers.
        map.put("AdType", adType);
        map.put("CarCategory", carCategory);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).loadAdvertise(map);
    }

}
