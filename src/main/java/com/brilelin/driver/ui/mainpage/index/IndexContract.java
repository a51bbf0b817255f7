/*
 * Declares the two sides of the index screen. View receives results to show: header tasks, driver
 * index data, adverts, profile fields and loading states. Model exposes the server calls as
 * Observables of BaseData. IndexPresenter receives one implementation of each through its
 * constructor.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Activity;

import com.brilelin.driver.model.entity.AdvertiseBean;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DictionaryEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DriverIndexResponse;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IndexContract {
    interface View extends IView {

        Activity getActivity();

        void setHeaderData(List<TaskUnfinishedEntity> list);

        void showUpView();

        void showDownView();

        void freshView(DriverIndexResponse driverIndexResponse);

        void refreshServiceType();

        /**
         * getAdvertSuccess and getAdvertNull both carry an adType, as Model.loadCoverAdvertise
         * takes one, so results for different advert types can be told apart.
         */
        void getAdvertSuccess(List<AdvertiseBean> advertiseBeans, int adType);

        void setIvHead(String url);

        void setTvCode(String tvCode);

        void setTvName(String tvName);

        void setDotVisiable(int visibility);

        /**
         * There are two overloads: one takes only a status flag, the other also takes a text to
         * show with it.
         */
        void setLoadingLayoutStatus(int emptyFlag);

        void setLoadingLayoutStatus(int emptyFlag, String text);

        void setTvReferralCode(String tvReferralCode);

        /**
         * The return type is fully qualified because inside this contract the simple name View
         * means IndexContract.View.
         */
        android.view.View getView();

        void handleEvent(SpecialNum specialNum);

        void getAdvertNull(int adType);
    }

    interface Model extends IModel {
        Observable<BaseData<AppVersionEntity>> getLatestVersion();

        Observable<BaseData<List<DictionaryEntity>>> getDictionary();

        Observable<BaseData<LoginEntity>> getDriverInfo();

        /**
         * Coordinate order differs between methods: driverAcceptOrder and acceptInstantOrder take
         * longitude before latitude, while OnLine, OffLine and enter take latitude first.
         */
        Observable<BaseData<Trips>> driverAcceptOrder(String bookId, double longitude, double latitude);

        Observable<BaseData<DriverIndexResponse>> getDriverIndex();

        /**
         * Returns an untyped map rather than an entity, so callers read its fields by key.
         */
        Observable<BaseData<Map<String, Object>>> getDriverLoginState();

        Observable<BaseData> OnLine(double latitude, double longitude);

        Observable<BaseData> OffLine(double latitude, double longitude);

        Observable<BaseData> updateDriverLog(String log);

        Observable<BaseData<ConfirmSpecialOrderResponse>> acceptInstantOrder(String bookingId, double longitude, double latitude);

        Observable<BaseData> getDriverState(String Code, double Lat, double Lng);

        Observable<BaseData> enter(int serviceType, double latitude, double longitude);

        Observable<BaseData> export();

        Observable<BaseData<Trips>> getOrderDetail(String bookId);

        Observable<BaseData<SpecialNum>> getSpecialNum(String completionTime);

        Observable<BaseData<List<AdvertiseBean>>> loadCoverAdvertise(int adType, int carCategory);

        Observable<BaseData<LoginEntity>> switchAccount();

    }
}
