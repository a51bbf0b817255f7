/*
 * Builds the request bodies for the add-passengers flow and sends them through the TaskService
 * Retrofit interface obtained from the repository manager. Flight details from FlightDataNew, the
 * destination from HistoryPoiInfo and the ID entries from the form are copied into request
 * objects. ID numbers are upper-cased, blank ones are skipped, and seat counts are derived from
 * the IDs that remain. Each method only builds its request and returns the service Observable.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.brilelin.driver.model.entity.request.DriverAddBookingRequest;
import com.brilelin.driver.model.entity.request.PreviewBookingRequest;
import com.brilelin.driver.model.entity.response.AddPassengerVerificationRequest;
import com.brilelin.driver.model.entity.response.DriverAddBookingResponse;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.model.entity.response.IdInfoRequest;
import com.brilelin.driver.model.entity.response.PassengersRequest;
import com.brilelin.driver.model.entity.response.ReadIDCardEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 代订相关接口
 */
@ActivityScope
public class AddPassengersModel extends BaseModel implements AddPassengersContract.Model {
    /**
     * Both references are set by injection and cleared in onDestroy, so they are null once the
     * model has been destroyed.
     */
    private Gson mGson;
    private Application mApplication;

    @Inject
    public AddPassengersModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, and then the injected references are dropped so the
        // model no longer holds the Application or Gson.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseData<DriverAddBookingResponse>> driverAddBooking(HistoryPoiInfo mHistoryPoiInfo, String BID, String phone) {
        DriverAddBookingRequest driverAddBookingRequest = new DriverAddBookingRequest();
        driverAddBookingRequest.setDestAddress(mHistoryPoiInfo.name);
        driverAddBookingRequest.setDestLatitude(mHistoryPoiInfo.location.getLatitude());
        driverAddBookingRequest.setDestLongitude(mHistoryPoiInfo.location.getLongitude());
        driverAddBookingRequest.setDestDetailAddress(mHistoryPoiInfo.address);
        driverAddBookingRequest.setContactNumber(phone);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverDddBooking(driverAddBookingRequest);
    }

    @Override
    public Observable<BaseData<AddPassengerVerificationRequest>> addPassengerVerification(FlightDataNew mFlightDataNew, List<IdInfoRequest> listAirportRequests) throws Exception {
        PreviewBookingRequest previewBookingRequest = new PreviewBookingRequest();
        previewBookingRequest.setFlightNo(mFlightDataNew.getFlightNo());
        // The planned departure timestamp is formatted here as a yyyy-MM-dd day string, while the
        // same timestamp is also sent unformatted as the takeoff date-time and takeoff time below.
        previewBookingRequest.setFlightDate(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM-dd", mFlightDataNew.getFlightDeptimePlanDate()));
        // Station text is the airport value with the terminal value appended directly, with no
        // separator.
        previewBookingRequest.setTakeOffStation(mFlightDataNew.getFlightDepAirport() + mFlightDataNew.getFlightHTerminal());
        previewBookingRequest.setArriveStation(mFlightDataNew.getFlightArrAirport() + mFlightDataNew.getFlightTerminal());
        previewBookingRequest.setCity(mFlightDataNew.getFlightArr());
        previewBookingRequest.setArriveTime(mFlightDataNew.getFlightArrtimePlanDate());
        previewBookingRequest.setTakeOffDateTime(mFlightDataNew.getFlightDeptimePlanDate());
        // Pickup is the arrival airport, and its full name serves as both the address and the
        // detail address.
        previewBookingRequest.setPickupAddress(mFlightDataNew.getArrAirPortFullName());
        previewBookingRequest.setPickupDetailAddress(mFlightDataNew.getArrAirPortFullName());
        // Coordinates arrive as strings. parseDouble throws NumberFormatException on non-numeric
        // text and NullPointerException on null, and the exception propagates out of this method.
        previewBookingRequest.setPickupLatitude(Double.parseDouble(mFlightDataNew.getArrLatitude()));
        previewBookingRequest.setPickupLongitude(Double.parseDouble(mFlightDataNew.getArrLongitude()));
        // Pickup time is the device clock in milliseconds at the moment the request is built, not
        // a flight time.
        previewBookingRequest.setPickupTime(System.currentTimeMillis());
        // Trip and service type are fixed at 1 here and in driverAddBookingNew.
        previewBookingRequest.setTripType(1);
        previewBookingRequest.setServiceType(1);
        previewBookingRequest.setTakeOffTime(mFlightDataNew.getFlightDeptimePlanDate());
        List<String> IDCardNos = new ArrayList<>();
        // Blank or null IDs are skipped, so the seat count covers only filled-in IDs. For example,
        // three rows with one left empty send two IDs and SeatNum 2.
        for (int i = 0; i < listAirportRequests.size(); i++) {
            if (!TextUtils.isEmpty(listAirportRequests.get(i).getIdCard())) {
                IDCardNos.add(listAirportRequests.get(i).getIdCard().toUpperCase());
            }
        }
        previewBookingRequest.setIDCardNos(IDCardNos);
        previewBookingRequest.setSeatNum(IDCardNos.size());
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .previewBooking(previewBookingRequest);
    }

    @Override
    public Observable<BaseData<ReadIDCardEntity>> readIdCard(File file, String cardType) {
        Observable<BaseData<ReadIDCardEntity>> readIdCard;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cardType", cardType)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        readIdCard = mRepositoryManager.obtainRetrofitService(TaskService.class)
                .readIdCard(body);
        return readIdCard;
    }

    /**
     * @param listAirportRequests 请求乘机人核验
     * @return
     */
    @Override
    public Observable<BaseData<List<PassengersRequest>>> validatePassenger(FlightDataNew mFlightDataNew, List<IdInfoRequest> listAirportRequests) {
        // Collects only the filled-in IDs, so empty entries are dropped rather than sent as blank
        // strings.
        ArrayList<String> idCards = new ArrayList<>(6);
        for (IdInfoRequest idInfoRequest : listAirportRequests) {
            String idCard = idInfoRequest.getIdCard();
            if (!TextUtils.isEmpty(idCard)) {
                //此条代码，将 idCard中的 字母变 大写字母
                idCards.add(idCard.toUpperCase());
            }
        }
        // The endpoint takes a plain map, so the keys FlightNo, FlightDate and IDCardNos must
        // match what the service reads. FlightDate uses the same yyyy-MM-dd formatting as the
        // preview request.
        Map<String, Object> params = new HashMap<>(3);
        params.put("FlightNo", mFlightDataNew.getFlightNo());
        params.put("FlightDate", DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM-dd", mFlightDataNew.getFlightDeptimePlanDate()));
        params.put("IDCardNos", idCards);
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .validatePassenger(params);
    }

    /**
     * 正式发布创建订单接口模型
     *
     * @param newBID
     * @param mFlightDataNew
     * @param passengersRequests
     * @param mHistoryPoiInfo
     * @param bid
     * @param phone
     * @return
     */
    @Override
    public Observable<BaseData<DriverAddBookingResponse>> driverAddBookingNew(String newBID, FlightDataNew mFlightDataNew, List<PassengersRequest> passengersRequests, HistoryPoiInfo mHistoryPoiInfo, String bid, String phone) {
        // Creates the booking from the flight, destination and passenger data. mHistoryPoiInfo,
        // its location and the flight coordinates must all be present, or building the request
        // throws.
        DriverAddBookingRequest driverAddBookingRequest = new DriverAddBookingRequest();
        driverAddBookingRequest.setPOID(newBID);
        driverAddBookingRequest.setDestAddress(mHistoryPoiInfo.name);
        driverAddBookingRequest.setDestLatitude(mHistoryPoiInfo.location.getLatitude());
        driverAddBookingRequest.setDestLongitude(mHistoryPoiInfo.location.getLongitude());
        driverAddBookingRequest.setDestDetailAddress(mHistoryPoiInfo.address);
        driverAddBookingRequest.setContactNumber(phone);
        driverAddBookingRequest.setFlightNo(mFlightDataNew.getFlightNo());
        driverAddBookingRequest.setFlightDate(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM-dd", mFlightDataNew.getFlightDeptimePlanDate()));
        driverAddBookingRequest.setTakeOffStation(mFlightDataNew.getFlightDepAirport() + mFlightDataNew.getFlightHTerminal());
        driverAddBookingRequest.setArriveStation(mFlightDataNew.getFlightArrAirport() + mFlightDataNew.getFlightTerminal());
        // Arrive and takeoff times are sent as text by appending an empty string to them, whereas
        // the preview request passes them unconverted.
        driverAddBookingRequest.setArriveTime(mFlightDataNew.getFlightArrtimePlanDate() + "");
        driverAddBookingRequest.setPickupAddress(mFlightDataNew.getArrAirPortFullName());
        driverAddBookingRequest.setPickupDetailAddress(mFlightDataNew.getArrAirPortFullName());
        driverAddBookingRequest.setPickupLatitude(Double.parseDouble(mFlightDataNew.getArrLatitude()));
        driverAddBookingRequest.setPickupLongitude(Double.parseDouble(mFlightDataNew.getArrLongitude()));
        driverAddBookingRequest.setServiceType(1);
        driverAddBookingRequest.setTripType(1);
        driverAddBookingRequest.setTakeOffTime(mFlightDataNew.getFlightDeptimePlanDate() + "");
        int len = passengersRequests.size();
        List<String> IDCardNos = new ArrayList<>(len);
        List<DriverAddBookingRequest.ValidatePassengerInfos> validatePassengerInfos = new ArrayList<>(len);

        for (int i = 0; i < len; i++) {
            DriverAddBookingRequest.ValidatePassengerInfos passengerInfos = new DriverAddBookingRequest.ValidatePassengerInfos();
            PassengersRequest passengersRequest = passengersRequests.get(i);
            String idCardNo = passengersRequest.getIDCardNo();
            passengerInfos.Name = passengersRequest.getName();
            // The flight number and date for each passenger come from the validated passenger
            // records, not from mFlightDataNew.
            passengerInfos.FlightNo = passengersRequest.getFlightNo();
            passengerInfos.FlightDate = passengersRequest.getFlightDate();

            // Every passenger gets an info entry, but only those with an ID get IDCardNo set and
            // counted. An entry with a blank ID is still sent, with IDCardNo left at its default.
            if (!TextUtils.isEmpty(idCardNo)) {
                passengerInfos.IDCardNo = idCardNo.toUpperCase();
                IDCardNos.add(passengerInfos.IDCardNo);
            }
            validatePassengerInfos.add(passengerInfos);
        }
        //发布创建订单的乘客信息
        driverAddBookingRequest.setValidatePassengerInfos(validatePassengerInfos);
        // SeatNum counts IDs, not entries: for three passengers of whom one has no ID, three infos
        // are sent with SeatNum 2.
        driverAddBookingRequest.setSeatNum(IDCardNos.size());
        return mRepositoryManager.obtainRetrofitService(TaskService.class)
                .driverDddBooking(driverAddBookingRequest);
    }
}
