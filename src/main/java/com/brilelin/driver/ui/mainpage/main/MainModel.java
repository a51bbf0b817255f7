/*
 * Supplies the main screen's order data from the TaskService Retrofit interface, obtained through
 * the repository manager. The three list queries share one pattern: they build the network
 * observable first. If CommonUtil then reports no connection and getData finds a cached response,
 * they return a single-item observable of that cache instead, so callers subscribe the same way
 * online or offline. Accepting an order and loading an order's detail go straight to the service
 * with no fallback. The Application reference serves the connectivity check, and onDestroy clears
 * it together with the Gson reference.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataSecretHelper;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.model.entity.response.UnfinishedOrderResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * Example: offline with a cached entry, the caller gets that cached BaseData as one emission;
     * offline with no cache, or online, it gets the network observable.
     */
    @Override
    public Observable<BaseData<UnfinishedOrderResponse>> getUnfinishedOrderList() {
        Observable<BaseData<UnfinishedOrderResponse>> taskUnFinishedEntity = mRepositoryManager.obtainRetrofitService(TaskService.class).getUnfinishedOrderList();

        boolean isNetWorkConnected = CommonUtil.isNetWorkConnected(mApplication);
        if (!isNetWorkConnected) {
            BaseData data = getData();
            if (data != null)
                taskUnFinishedEntity = Observable.just(data);
        }

        return taskUnFinishedEntity;
    }

    /**
     * Sends the driver's longitude and latitude along with the order id; there is no offline
     * fallback here.
     */
    @Override
    public Observable<BaseData<Trips>> driverAcceptOrder(String poid, double lon, double lat) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverAcceptOrder(poid, lon, lat);
    }

    @Override
    public Observable<BaseData<UnfinishedOrderResponse>> getShareOrderList() {
        // When offline, falls back to the same cache entry that getUnfinishedOrderList and
        // getUnfinishedOrderListNew read.
        Observable<BaseData<UnfinishedOrderResponse>> taskUnFinishedEntity = mRepositoryManager.obtainRetrofitService(TaskService.class).getShareUnfinishedOrderList();

        boolean isNetWorkConnected = CommonUtil.isNetWorkConnected(mApplication);
        if (!isNetWorkConnected) {
            BaseData data = getData();
            if (data != null)
                taskUnFinishedEntity = Observable.just(data);
        }

        return taskUnFinishedEntity;
    }

    @Override
    public Observable<BaseData<UnfinishedOrderResponse>> getUnfinishedOrderListNew() {
        Observable<BaseData<UnfinishedOrderResponse>> taskUnFinishedEntity = mRepositoryManager.obtainRetrofitService(TaskService.class).getUnfinishedOrderListNew();

        boolean isNetWorkConnected = CommonUtil.isNetWorkConnected(mApplication);
        if (!isNetWorkConnected) {
            BaseData data = getData();
            if (data != null)
                taskUnFinishedEntity = Observable.just(data);
        }

        return taskUnFinishedEntity;
    }

    /**
     * Only the first subscribeOn in an RxJava chain decides the subscription thread, so the source
     * runs on the IO scheduler, while observeOn delivers each result on the Android main thread.
     */
    public void setData(Observable<BaseData> observable) {
        observable.subscribeOn(Schedulers.io())                     //在IO线程进行网络请求
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                })
                .subscribe(new Observer<BaseData>() {                     //回到主线程处理请求结果
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseData baseData) {


                        if (baseData.isSuccess()) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the object stored under this pair of keys and casts it to BaseData; the list queries
     * treat a null result as having no cache.
     */
    public BaseData getData() {
        BaseData data = (BaseData) DataSecretHelper.getInstance().getSecretDeviceData("caheData", "UnfinishedOrderList");
        return data;
    }


    /**
     * 根据推送消息订单id，获取订单详情
     *
     * @param poId PoId
     */
    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String poId) {
        // No connectivity check or cache fallback; the service call is returned as is.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(poId);
    }


}
