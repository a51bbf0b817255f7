/*
 * Declares the driver app's HTTP API as a Retrofit interface. Retrofit generates the
 * implementation and turns each annotated method into a request, building the path, query string
 * and body from the annotations and arguments. Every method returns an RxJava Observable wrapping
 * a BaseData envelope, so nothing is sent until a caller subscribes, and the reply arrives as one
 * emission or as an error. Each path starts with a slash, so Retrofit resolves it against the host
 * of the base URL and drops any path the base URL carries. Map, Dto and request-object bodies are
 * serialized by whatever converter the Retrofit instance is built with.
 */
package com.brilelin.driver.model.api.service;

import com.brilelin.driver.model.entity.AdvertiseBean;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;
import com.brilelin.driver.model.entity.request.CompletedListRequest;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.request.DriverAddBookingByScanRequest;
import com.brilelin.driver.model.entity.request.DriverAddBookingRequest;
import com.brilelin.driver.model.entity.request.DriverArrivedRequest;
import com.brilelin.driver.model.entity.request.Dto;
import com.brilelin.driver.model.entity.request.PageListRequest;
import com.brilelin.driver.model.entity.request.PreviewBookingRequest;
import com.brilelin.driver.model.entity.request.ReasonCodesRequest;
import com.brilelin.driver.model.entity.request.ReduceSeatRequest;
import com.brilelin.driver.model.entity.request.SpecialCarOrderRequest;
import com.brilelin.driver.model.entity.response.AddPassengerVerificationRequest;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.brilelin.driver.model.entity.response.ClassifyResponse;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DriverAddBookingResponse;
import com.brilelin.driver.model.entity.response.DriverIndexResponse;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;
import com.brilelin.driver.model.entity.response.InterCityOrderResponse;
import com.brilelin.driver.model.entity.response.MissedOrderRecordResponse;
import com.brilelin.driver.model.entity.response.OrderRecordResponse;
import com.brilelin.driver.model.entity.response.PassengersRequest;
import com.brilelin.driver.model.entity.response.PrivateCarStatResponse;
import com.brilelin.driver.model.entity.response.ReadIDCardEntity;
import com.brilelin.driver.model.entity.response.ShareCarStatResponse;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.model.entity.response.SpecialCarOrderResponse;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.model.entity.response.UnfinishedOrderResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TaskService {

    @GET("/api/driverorder/DriverIndex")
    Observable<BaseData<DriverIndexResponse>> getDriverIndex();

    @POST("/api/driverorder/GetDriverCompletedList")
    Observable<BaseData<OrderRecordResponse>> getDriverCompletedList(@Body CompletedListRequest completedListRequest);

    @POST("/api/PickupOrders/GetNotAcceptList")
    Observable<BaseData<MissedOrderRecordResponse>> getNotAcceptList(@Body PageListRequest pageListRequest);

    /**
     * Shares its path with cancelBooking below, and only the HTTP method tells them apart: this
     * GET returns a CancelReasonEntity for the booking, while the POST carries the chosen reasons.
     */
    @GET("/api/Booking/CancelBooking")
    Observable<BaseData<CancelReasonEntity>> getCancelInfo(@Query("bookingId") String bookingId);

    /**
     * The booking id goes in the query string and the reason codes go in the request body, so both
     * must be supplied together.
     */
    @POST("/api/Booking/CancelBooking")
    Observable<BaseData<String>> cancelBooking(@Query("bookingId") String bookingId,
                                               @Body ReasonCodesRequest reasonCodesRequest);

    @POST("/api/Booking/DriverAddBookingByScan")
    Observable<BaseData<Bookings>> driverDddBookingByScan(@Body DriverAddBookingByScanRequest driverAddBookingByScanRequest);

    @POST("/api/Booking/DriverAddBooking")
    Observable<BaseData<DriverAddBookingResponse>> driverDddBooking(@Body DriverAddBookingRequest driverAddBookingRequest);

    /**
     * The map becomes the request body as given, so its keys must match the field names the server
     * reads; nothing here checks them.
     */
    @POST("/api/driverorder/GetFreePassenger")
    Observable<BaseData<List<FreePassengerResponse>>> getFreePassenger(@Body Map<String, String> map);

    @POST("/api/Booking/VerifyPassengerSingleFlight")
    Observable<BaseData<List<PassengersRequest>>> validatePassenger(@Body Map<String, Object> map);

    @POST("/api/Booking/PreviewBooking")
    Observable<BaseData<AddPassengerVerificationRequest>> previewBooking(@Body PreviewBookingRequest previewBookingRequest);

    /**
     * The second argument goes out under the query name payMethod, because the server sees only
     * the annotation name and not the Java parameter name; Retrofit leaves any null argument out
     * of the URL instead of sending it empty.
     */
    @GET("/api/Booking/PayBooking")
    Observable<BaseData> getPayment(@Query("bookingId") String bookingId, @Query("payMethod") String merchantAccount,
                                    @Query("payWay") String payWay, @Query("authCode") String authCode);


    @POST("/api/driverorder/FreeSeatReduction")
    Observable<BaseData> reduceFreeSeat(@Body ReduceSeatRequest reduceSeatRequest);

    /**
     * The order id is sent as lowercase poid here, but getShareInfo sends it as POID, since query
     * names are written exactly as annotated.
     */
    @GET("/api/driverorder/GetOrderDetail")
    Observable<BaseData<Trips>> getOrderDetail(@Query("poid") String poid);

    @GET("/api/driverorder/GetPrivateOrders")
    Observable<BaseData<UnfinishedOrderResponse>> getUnfinishedOrderList();

    /**
     * Hits a different endpoint from getUnfinishedOrderList but decodes into the same
     * UnfinishedOrderResponse, so callers can switch between the two without changing how they
     * read the result.
     */
    @GET("/api/driverorder/GetDriverPickOrder")
    Observable<BaseData<UnfinishedOrderResponse>> getUnfinishedOrderListNew();

    /**
     * A POST whose only data is the two query parameters; no request body is declared.
     */
    @POST("/api/PickupOrders/DriverPickupPassenger")
    Observable<BaseData<Trips>> driverPickupPassenger(@Query("poid") String poid,
                                                      @Query("bookingId") String bookingId);

    /**
     * Unlike the neighbouring pickup calls, this one sends the booking id under the lowercase name
     * bookingid.
     */
    @POST("/api/PickupOrders/DriverSendOffCar")
    Observable<BaseData<Trips>> driverSendOffCar(@Query("poid") String poid,
                                                 @Query("bookingid") String bookingId);

    @POST("/api/PickupOrders/PassengerAboard")
    Observable<BaseData<Trips>> passengerAboard(@Query("poid") String poid,
                                                @Query("bookingId") String bookingId);

    @POST("/api/PickupOrders/DriverConfirmArrive")
    Observable<BaseData<Trips>> driverConfirmArrive(@Query("poid") String poid,
                                                    @Query("bookingId") String bookingId);

    /**
     * Takes a request object as the body instead of query parameters, unlike the other
     * pickup-order steps.
     */
    @POST("/api/PickupOrders/DriverArrivedPickUpAddress")
    Observable<BaseData<Trips>> driverArrivedPickUpAddress(@Body DriverArrivedRequest driverArrivedRequest);

    @POST("/api/Booking/ConfirmPickup")
    Observable<BaseData> isConfirmPickup(@Body Map<String, Object> map);

    /**
     * Retrofit writes each double into the query string with its toString, so a longitude of 116.4
     * goes out as longitude=116.4.
     */
    @POST("/api/PickupOrders/DriverAcceptOrder")
    Observable<BaseData<Trips>> driverAcceptOrder(@Query("poid") String poid,
                                                  @Query("longitude") double longitude,
                                                  @Query("latitude") double latitude);

    /**
     * The booking id is sent here under the name bookingID, with an upper-case ID.
     */
    @GET("/api/Booking/GetGrobPrivateBookingDetail")
    Observable<BaseData<Trips>> getGrobBookingDetail(@Query("bookingID") String bookingId);

    /**
     * The status comes back as a bare Integer inside the BaseData envelope.
     */
    @GET("/api/Booking/GetBookingGrobStatus")
    Observable<BaseData<Integer>> getGrobBookingStatus(@Query("bookingID") String bookingID);

    @POST("/api/PickupOrders/GrobPrivateBooking")
    Observable<BaseData<ConfirmSpecialOrderResponse>> acceptSpecialOrder(@Body ConfirmSpecialOrderRequest confirmSpecialOrderRequest);

    /**
     * Posts the same request type as acceptSpecialOrder to a different endpoint and decodes the
     * same response type.
     */
    @POST("/api/PickupOrders/GrobInstantTaxiBooking")
    Observable<BaseData<ConfirmSpecialOrderResponse>> acceptInstantOrder(@Body ConfirmSpecialOrderRequest confirmSpecialOrderRequest);

    @POST("/api/activity/getActivity")
    Observable<BaseData<List<AdvertiseBean>>> loadAdvertise(@Body Map<String, Object> map);

    /**
     * The config comes back as a loose map, so callers look up keys and cast the values
     * themselves.
     */
    @GET("/api/Drivers/GetDriverBaseConfig")
    Observable<BaseData<Map<String, Object>>> getDriverBaseConfig();

    /**
     * onLine and offLine take the same kind of map body and return untyped BaseData.
     */
    @POST("/api/Drivers/DriverOnline")
    Observable<BaseData> onLine(@Body Map<String, Object> map);

    @POST("/api/Drivers/DriverOffline")
    Observable<BaseData> offLine(@Body Map<String, Object> map);

    @POST("/api/CrossCityPickupOrderState/ShareCrossCity")
    Observable<BaseData<Trips>> shareCrossCity(@Body Map<String, Object> map);

    @GET("/api/CrossShareCarOrder/GetPickupOrderList")
    Observable<BaseData<List<InterCityOrderResponse>>> getList();

    @GET("/api/driverorder/GetShareOrders")
    Observable<BaseData<UnfinishedOrderResponse>> getShareUnfinishedOrderList();

    @POST("/api/UserAlarm/DriverAlarm")
    Observable<BaseData> DriverAlarm(@Body Map<String,Object> map);
    @POST("/api/DriverLocus/IsDriverActive")
    Observable<BaseData> DriverIsActive(@Body Map<String,Object> map);
    @POST("/api/ShareDirect/GetBookingTripType")
    Observable<BaseData<Map<String,Object>>> getScanTripType( @Body Map<String,Object> map);

    @POST("/api/Booking/GetNewBookingNumber")
    Observable<BaseData<SpecialNum>> getSpecailOrderNum( @Body Map<String,Object> map);

    @POST("/api/Booking/GetGrabBookingList")
    Observable<BaseData<SpecialCarOrderResponse>> getSpecialOrder(@Body SpecialCarOrderRequest specialCarOrderRequest);

    /**
     * The argument is a Dto even though it is named map, and it is sent as the request body.
     */
    @POST("/api/Driver/DriverStat/GetShareCarStatNew")
    Observable<BaseData<ShareCarStatResponse>> getShareCarStat( @Body Dto map);


    @GET("/api/SystemConfig/GetAlarmNumber")
    Observable<BaseData> getAlarmNumber();

    /**
     * These test endpoints take no arguments and return untyped BaseData, and each POST goes out
     * with an empty body.
     */
    @POST("/api/test/urlForward")
    Observable<BaseData> urlforward();

    /**
     * Retrofit passes a RequestBody through without the converter, so the caller sets its content
     * and media type.
     */
    @POST("/api/Drivers/ReadIDCard")
    Observable<BaseData<ReadIDCardEntity>> readIdCard(@Body RequestBody requestBody);
    @POST("/api/test/version")
    Observable<BaseData> version();

    @POST("/api/test/frame/url")
    Observable<BaseData>  frameUrl();

    @POST("/api/test/frame/booking")
    Observable<BaseData> frameBooking();

    @POST("/api/test/frame/text")
    Observable<BaseData> frameText();

    @POST("/api/test/toast/url")
    Observable<BaseData>  toastUrl();

    @POST("/api/test/toast/booking")
    Observable<BaseData>  toastBooking();

    @POST("/api/test/toast/text")
    Observable<BaseData>  toastText();

    @POST("/api/EnterPort/DriverEnterPort")
    Observable<BaseData> enterPort(@Body Map<String,Object> map);

    /**
     * Takes no arguments, unlike enterPort, which posts a map body.
     */
    @GET("/api/EnterPort/DelEnterPort")
    Observable<BaseData> exportPort();

    /**
     * The int serviceType is written into the URL as decimal text, for example serviceType=2.
     */
    @GET("/api/EnterPort/EnterPortList")
    Observable<BaseData<ClassifyResponse>> getEnterPortList(@Query("serviceType") int serviceType);

    /**
     * The order id goes out under the upper-case query name POID.
     */
    @GET("/api/CrossShareCarOrder/GetCrossShareCarInfo")
    Observable<BaseData<ShareInfo>> getShareInfo(@Query("POID") String poid);

    @POST("/api/CrossShareCarOrder/CreatePickupOrder")
    Observable<BaseData<ShareInfo>> createShareOrder(@Body Map<String,Object> map);

    @POST("/api/CrossShareCarOrder/DeleteCrossShareCar")
    Observable<BaseData> deleteShareOrder(@Body Map<String,Object> map);

    @POST("/api/Driver/DriverStat/GetPrivateCarStatNew")
    Observable<BaseData<PrivateCarStatResponse>> getPrivateCarStat(@Body Dto map);

    @POST("/api/AppLogRecord/write")
    Observable<BaseData> updateDiverLog(@Body Map<String,Object> map);

    /**
     * Reassignment data is looked up by the lowercase poid query parameter.
     */
    @GET("/api/ReassignDriver/GetReassignPickupOrder")
    Observable<BaseData<SystemReassignOrderEntity>> getReassignOrder(@Query("poid") String poid);

    /**
     * Takes no arguments and returns the share entries as a list directly inside the envelope.
     */
    @GET("/api/PickupOrderList/GetAppPickupOrdersShareList")
    Observable<BaseData<List<PickupOrderShareEntity>>> pickupOrderShare();
}
