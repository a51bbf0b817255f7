/*
 * Declares the view and model contracts of the add-passengers screen. The view exposes the form
 * inputs (flight, phone, address, ID entries, seat count) and receives results such as validated
 * passengers and an ID number read from a card. The model turns those inputs into server calls,
 * and each call returns an RxJava Observable wrapping a BaseData response.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.brilelin.driver.model.entity.response.AddPassengerVerificationRequest;
import com.brilelin.driver.model.entity.response.DriverAddBookingResponse;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.model.entity.response.IdInfoRequest;
import com.brilelin.driver.model.entity.response.PassengersRequest;
import com.brilelin.driver.model.entity.response.ReadIDCardEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface AddPassengersContract {
    interface View extends IView {

        void setSeatNum(List<PassengersRequest> passengersRequests);

        int getSeatNum();

        void showTvSubmitBackground(int resId);

        String getIevFlight();

        String getIevPhone();

        String getIevAddress();

        /**
         * Source of the ID entries that the model filters; entries with empty IDs may appear and
         * are skipped there.
         */
        List<IdInfoRequest> getListAirportRequests();

        Activity getActivity();

        void setReadIdCard(String idCard);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseData<ReadIDCardEntity>> readIdCard(File file, String cardType);

        /**
         * This is the only contract method that declares a checked exception, so callers must
         * catch or rethrow Exception when they request a preview.
         */
        Observable<BaseData<AddPassengerVerificationRequest>> addPassengerVerification(FlightDataNew flightData, List<IdInfoRequest> listAirportRequests) throws Exception;

        /**
         * Sends only the destination and contact number, with no flight or passenger data, unlike
         * driverAddBookingNew.
         */
        Observable<BaseData<DriverAddBookingResponse>> driverAddBooking(HistoryPoiInfo mHistoryPoiInfo, String newBID, String ieTrim);

        Observable<BaseData<List<PassengersRequest>>> validatePassenger(FlightDataNew flightData, List<IdInfoRequest> listAirportRequests);

        /**
         * The implementation sends newBID as the booking's POID.
         */
        Observable<BaseData<DriverAddBookingResponse>> driverAddBookingNew(String newBID, FlightDataNew flightData, List<PassengersRequest> passengersRequests, HistoryPoiInfo mHistoryPoiInfo, String bid, String ieTrim);
    }
}
