/*
 * Backs the driver's task screen. The network methods each fetch TaskService from the repository
 * manager and return its Observable for the caller to subscribe to, while the other methods keep
 * and reshape the current trip. setBookingType stores the trip in mTrips, gives each booking a
 * state code and sorts the bookings. setInHandBooking chooses the booking currently being served,
 * setAreaType marks each booking with an area value, and setBookingAdapterType copies the bookings
 * into the adapter list. setInHandBooking(Bookings) reads mTrips, so setBookingType must run
 * before it; for trip types 2 and 6, setAreaType reads the in-hand booking, so setInHandBooking
 * should run before setAreaType.
 */
package com.brilelin.driver.ui.task.task;

import android.app.Application;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.comparator.OrderListComparatorType;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.ConfirmSpecialOrderRequest;
import com.brilelin.driver.model.entity.request.DriverArrivedRequest;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity-scoped, so one instance per activity component holds the trip, the in-hand booking and
 * the adapter list across calls.
 */
@ActivityScope
public class TaskModel extends BaseModel implements TaskContract.Model {
    private Gson mGson;
    private Application mApplication;
    /**
     * Booking currently being served. Only the two setInHandBooking methods write it, and
     * setAreaType and getInHandBooking read it. It may stay null, or keep a pick from an earlier
     * trip, when no branch assigns it.
     */
    private Bookings mInhandBookings;
    /**
     * Trip last passed to setBookingType; it is null until then, and setInHandBooking(Bookings)
     * dereferences it.
     */
    private Trips mTrips;
    /**
     * Adapter list that starts empty and is replaced, not cleared, by each setBookingAdapterType
     * call, so a list obtained earlier from getMultiBooking does not see later bookings.
     */
    private ArrayList<MultiItemEntity> resBookings = new ArrayList<>();

    /**
     * Built by Dagger through TaskModel_Factory; the base class keeps the repository manager used
     * by every network method below.
     */
    @Inject
    public TaskModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the Gson and Application references are dropped; the trip
        // and booking fields are left as they are.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 听单接口
     */
    @Override
    public Observable<BaseData<Trips>> driverAcceptOrder(String poid, double lon, double lat) {
        // Like each network method here, this looks up TaskService on every call and returns the
        // service's Observable as is; longitude is passed before latitude.
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverAcceptOrder(poid, lon, lat);
    }

    /**
     * 启动服务单接口
     *
     * @param poid 订单号
     * @param bookingId 子单号
     */
    @Override
    public Observable<BaseData<Trips>> driverPickupPassenger(String poid, String bookingId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverPickupPassenger(poid, bookingId);
    }

    /**
     * 司机确认接到乘客接口
     *
     * @param poid 订单号
     * @param bookingId 子单号
     */
    @Override
    public Observable<BaseData<Trips>> driverConfirmArrive(String poid, String bookingId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverConfirmArrive(poid, bookingId);
    }

    /**
     * 乘客确认送达接口
     */
    @Override
    public Observable<BaseData<Trips>> driverSendOffCar(String poid, String bookingid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverSendOffCar(poid, bookingid);
    }

    /**
     * 到达上车地点接口
     */
    @Override
    public Observable<BaseData<Trips>> driverArrivedPickUpAddress(String poid, double lat, double lon, boolean flag) {
        // Unlike the other status calls, this one sends a request object rather than separate
        // arguments, and flag becomes the actual-arrival value.
        DriverArrivedRequest request=new DriverArrivedRequest();
        request.setPOID(poid);
        request.setLatitude(lat);
        request.setLongitude(lon);
        request.setActualArrival(flag);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).driverArrivedPickUpAddress(request);
    }

    /**
     * 乘客上车接口
     */
    @Override
    public Observable<BaseData<Trips>> passengerAboard(String poid, String bookingid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).passengerAboard(poid, bookingid);
    }

    @Override
    public Bookings getInHandBooking() {
        // May be null: nothing sets it until a setInHandBooking branch assigns it, and some
        // branches clear it.
        return mInhandBookings;
    }

    @Override
    public Trips getTrips() {
        return mTrips;
    }

    /**
     * Picks the in-hand booking from a trip's order status and its bookings' child statuses. The
     * argument shadows the mTrips field; only the argument is read, and it is not stored. Statuses
     * with no assignment, and service or trip types not listed, leave the previous pick unchanged.
     */
    @Override
    public void setInHandBooking(Trips mTrips) {
        switch (mTrips.getServiceType()) {
            case 1:
                switch (mTrips.getTripType()) {
                    case 1:
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed":
                                //已接单
                                break;
                            case "InHand":
                                // With an empty booking list the previous pick stays. Only the
                                // first booking's child status decides between the two paths
                                // below.
                                if (mTrips.getBookings().size() > 0) {
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        //全部都没开始，取第一个
                                        mInhandBookings = mTrips.getBookings().get(0);
                                    } else {
                                        //找第一个上车状态
                                        for (Bookings mBooking : mTrips.getBookings()) {
                                            // A later booking with a null child status is not
                                            // aboard and is passed over. If nothing is aboard,
                                            // the previous pick stays.
                                            if ("Aboard".equals(mBooking.getChildStatus())) {
                                                mInhandBookings = mBooking;
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            case "Arrived":
                                break;
                            case "PendConfirm":
                                break;
                            case "Completed":
                                //订单完成
                                break;
                            case "Cancel":
                                //取消
                                break;
                        }
                        break;
                    // Trip type 2: a confirmed order starts on its first booking.
                    case 2:
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed":
                                //已接单
                                if (mTrips.getBookings().size() > 0) {
                                    mInhandBookings = mTrips.getBookings().get(0);
                                }
                                break;
                            case "Arrived":
                                break;
                            case "PendConfirm":
                                break;
                            case "InHand":
                                // Only the first booking is examined. For example, a first child
                                // status of PickUp or ToSend selects it, while Aboard or an empty
                                // status clears the pick to null; later bookings are not looked
                                // at.
                                if (mTrips.getBookings().size() > 0) {
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        //全部都没开始
                                        mInhandBookings = null;
                                    } else {
                                        switch (mTrips.getBookings().get(0).getChildStatus()) {
                                            case "PickUp":
                                            case "ToSend":
                                                mInhandBookings = mTrips.getBookings().get(0);
                                                break;
                                            default:
                                                mInhandBookings = null;
                                                break;
                                        }
                                    }
                                }
                                break;
                            case "Completed":
                                //订单完成
                                break;
                            case "Cancel":
                                break;
                        }
                        break;
                    // Trip type 6 follows trip type 2, except that an Aboard first booking is kept
                    // instead of cleared.
                    case 6:
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed":
                                //已接单
                                if (mTrips.getBookings().size() > 0) {
                                    mInhandBookings = mTrips.getBookings().get(0);
                                }
                                break;
                            case "Arrived":
                                break;
                            case "PendConfirm":
                                break;
                            case "InHand":
                                if (mTrips.getBookings().size() > 0) {
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        //全部都没开始
                                        mInhandBookings = null;
                                    } else {
                                        switch (mTrips.getBookings().get(0).getChildStatus()) {
                                            case "PickUp":
                                            case "ToSend":
                                                mInhandBookings = mTrips.getBookings().get(0);
                                                break;
                                            case "Aboard":
                                                // The first booking is already known to be Aboard,
                                                // so this loop ends on it at index 0, and later
                                                // bookings, whose child status could be null, are
                                                // not reached.
                                                for (Bookings mBooking : mTrips.getBookings()) {
                                                    if (mBooking.getChildStatus().equals("Aboard")) {
                                                        mInhandBookings = mBooking;
                                                        break;
                                                    }
                                                }
                                                break;
                                            default:
                                                mInhandBookings = null;
                                                break;
                                        }
                                    }
                                }
                                break;
                            case "Completed":
                                //订单完成
                                break;
                            case "Cancel":
                                break;
                        }
                        break;
                }
                break;
            case 2:
                // Service type 2 takes the first booking without checking the order status; an
                // empty booking list throws IndexOutOfBoundsException here.
                mInhandBookings = mTrips.getBookings().get(0);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts a booking the caller supplies only when the current trip's type and statuses allow
     * it; otherwise the previous pick stays.
     */
    @Override
    public void setInHandBooking(Bookings mBooking) {
        // Reads the mTrips field, not an argument, so setBookingType must have stored a trip
        // first, or this throws NullPointerException.
        switch (mTrips.getServiceType()) {
            case 1:
                switch (mTrips.getTripType()) {
                    case 1:
                        // The emptiness check runs first, so a null book status is rejected rather
                        // than dereferenced.
                        if (!TextUtils.isEmpty(mBooking.getBookStatus()) && mBooking.getBookStatus().equals("InHand")) {
                            mInhandBookings = mBooking;
                        }
                        break;
                    case 2:
                        // Trip type 2 accepts any booking while the order is Confirmed; after
                        // that, only a booking whose child status is ToSend is accepted.
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed":
                                //已接单
                                mInhandBookings = mBooking;
                                break;
                            default:
                                if (!TextUtils.isEmpty(mBooking.getChildStatus())) {
                                    switch (mBooking.getChildStatus()) {
                                        case "ToSend":
                                            mInhandBookings = mBooking;
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                    case 6:
                        // Trip type 6 accepts any booking unconditionally.
                        mInhandBookings = mBooking;
                        break;
                }
                break;
        }
    }

    @Override
    public ArrayList<MultiItemEntity> getMultiBooking() {
        // Returns the list built by the latest setBookingAdapterType call, or an empty list before
        // the first one.
        return resBookings;
    }

    /**
     * Stores the trip as mTrips. For service type 1 only, it writes a numeric state code onto each
     * booking from its book status, and for InHand and BookSuccess also from the trip type and
     * child status. Every service type is then sorted in place by OrderListComparatorType, so the
     * trip's own booking list is reordered.
     */
    @Override
    public void setBookingType(Trips mOrderListEntity) {
        this.mTrips = mOrderListEntity;
        switch (mOrderListEntity.getServiceType()) {
            case 1:
                for (int i = 0; i < mOrderListEntity.getBookings().size(); i++) {
                    // A booking with an empty book status is skipped and keeps whatever state code
                    // it already had.
                    if (TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getBookStatus())) {
                        continue;
                    }
                    switch (mOrderListEntity.getBookings().get(i).getBookStatus()) {
                        case "Arrived":
                            mOrderListEntity.getBookings().get(i).setStateType(4);
                            break;
                        case "Cancel":
                            mOrderListEntity.getBookings().get(i).setStateType(6);
                            break;
                        case "Completed":
                            mOrderListEntity.getBookings().get(i).setStateType(5);
                            break;
                        case "Registered":
                            mOrderListEntity.getBookings().get(i).setStateType(-6);
                            break;
                        case "InHand":
                            // InHand codes depend on trip type; an unlisted child status, or a
                            // trip type other than 1, 2 or 6, leaves the code unchanged.
                            switch (mOrderListEntity.getTripType()) {
                                case 1:
                                    mOrderListEntity.getBookings().get(i).setStateType(0);
                                    break;
                                case 2:
                                    // Example: trip type 2, InHand, child status PickUp gives -5;
                                    // an empty child status gives -4, the same code as ToSend.
                                    if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())) {
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "ToSend":
                                                mOrderListEntity.getBookings().get(i).setStateType(-4);
                                                break;
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;
                                            case "Aboard":
                                                mOrderListEntity.getBookings().get(i).setStateType(0);
                                                break;
                                        }
                                    } else {
                                        mOrderListEntity.getBookings().get(i).setStateType(-4);
                                    }
                                    break;
                                case 6:
                                    if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())) {
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "ToSend":
                                                mOrderListEntity.getBookings().get(i).setStateType(-4);
                                                break;
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;
                                            case "Aboard":
                                                // Here Aboard maps to 2, whereas trip type 2 maps it
                                                // to 0.
                                                mOrderListEntity.getBookings().get(i).setStateType(2);
                                                break;
                                        }
                                    }else{
                                        mOrderListEntity.getBookings().get(i).setStateType(-4);
                                    }

                                    break;
                                default:
                                    break;
                            }
                            break;
                        // In BookSuccess, trip type 1 uses the child status: PickUp gives -5,
                        // Aboard gives -2, empty gives -4, and anything else leaves the code
                        // unchanged. Trip types 2 and 6 always get -4.
                        case "BookSuccess":
                            switch (mOrderListEntity.getTripType()) {
                                case 1:
                                    if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())) {
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;
                                            case "Aboard":
                                                mOrderListEntity.getBookings().get(i).setStateType(-2);
                                                break;
                                        }
                                    } else {
                                        mOrderListEntity.getBookings().get(i).setStateType(-4);
                                    }
                                    break;
                                case 2:
                                case 6:
                                    mOrderListEntity.getBookings().get(i).setStateType(-4);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Any book status not listed above gets -4.
                        default:
                            mOrderListEntity.getBookings().get(i).setStateType(-4);
                            break;
                    }
                }
                break;
        }
        //进行一次排序
        Collections.sort(mOrderListEntity.getBookings(), new OrderListComparatorType());
    }

    /**
     * Writes an area value of 0 or 1 onto each booking of a service type 1 trip; other service
     * types, and trip types other than 1, 2 and 6, are left untouched.
     */
    @Override
    public void setAreaType(Trips mOrderListEntity) {
        switch (mOrderListEntity.getServiceType()) {
            case 1:
                switch (mOrderListEntity.getTripType()) {
                    case 1:
                        for (Bookings mBooking : mOrderListEntity.getBookings()) {
                            // Trip type 1 has no emptiness check, so each booking needs a non-null
                            // book status; switching on a null String throws NullPointerException.
                            switch (mBooking.getBookStatus()) {
                                case "Arrived":
                                case "Cancel":
                                    mBooking.setAreaType(1);
                                    break;
                                default:
                                    mBooking.setAreaType(0);
                                    break;
                            }

                        }
                        break;
                    case 6:
                    case 2:
                        // Uses the in-hand booking chosen earlier by setInHandBooking. When its
                        // child status is PickUp, only the booking with the same booking ID gets
                        // 0, and every other booking gets 1 whatever its status.
                        if (mInhandBookings != null && !TextUtils.isEmpty(mInhandBookings.getChildStatus()) && mInhandBookings.getChildStatus().equals("PickUp")) {
                            //只有当前子单可点
                            for (Bookings mBooking : mOrderListEntity.getBookings()) {
                                // Matches by booking ID rather than by reference, so a booking
                                // from a different Trips object can still match; the in-hand
                                // booking's ID must be non-null.
                                if (mInhandBookings.getBookingID().equals(mBooking.getBookingID())) {
                                    mBooking.setAreaType(0);
                                } else {
                                    mBooking.setAreaType(1);
                                }
                            }
                        } else {
                            for (Bookings mBooking : mOrderListEntity.getBookings()) {
                                // Bookings with an empty book status are skipped and keep their
                                // previous area value.
                                if (TextUtils.isEmpty(mBooking.getBookStatus())) {
                                    continue;
                                }
                                switch (mBooking.getBookStatus()) {
                                    case "InHand":
                                        if (TextUtils.isEmpty(mBooking.getChildStatus())) {
                                            //都没开始，全可点
                                            mBooking.setAreaType(0);
                                        } else {
                                            // An InHand booking whose child status is neither
                                            // empty nor Aboard, for example ToSend, keeps its
                                            // previous area value.
                                            if (mBooking.getChildStatus().equals("Aboard")) {
                                                mBooking.setAreaType(1);
                                            }
                                        }
                                        break;
                                    case "Arrived":
                                    case "Cancel":
                                        mBooking.setAreaType(1);
                                        break;
                                    default:
                                        mBooking.setAreaType(0);
                                        break;
                                }

                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Copies the trip's bookings, in their current order, into a new adapter list. It sets item
     * type 3 for service type 1 and 4 for service type 2; for other service types, each booking
     * keeps the item type it already had.
     */
    @Override
    public void setBookingAdapterType(Trips mOrderListEntity) {
        resBookings = new ArrayList<>();
        for (int j = 0; j < mOrderListEntity.getBookings().size(); j++) {
            switch (mOrderListEntity.getServiceType()) {
                case 1:
                    mOrderListEntity.getBookings().get(j).setItemType(3);
                    break;
                case 2:
                    mOrderListEntity.getBookings().get(j).setItemType(4);
                    break;
            }
            // Bookings are added as they stand, so call this after setBookingType if the list
            // should follow the sorted order.
            resBookings.add(mOrderListEntity.getBookings().get(j));
        }
    }

    @Override
    public Observable<BaseData<Trips>> getOrderDetail(String poid) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getOrderDetail(poid);
    }

    /**
     * Builds a key from the pickup coordinates as text and counts how often it has been seen in
     * the caller's map. The first sighting stores 0 and returns -1; each later one increments the
     * stored count and returns it, so the second and third sightings return 1 and 2.
     */
    @Override
    public int markRemoveDuplicate(Map<String, Integer> MarkLocation, double PickupLongitude, double PickupLatitude) {
        int nuber = -1;
        // The double's String form is right-padded with zeros and cut to eight characters, so
        // 121.5 becomes 121.5000 and 121.473956 becomes 121.4739; the cut truncates rather than
        // rounds.
        String Longitude = PickupLongitude + "";
        if (Longitude.length() < 8) {
            for (int i = Longitude.length(); i < 8; i++) {
                Longitude = Longitude + "0";
            }
        }
        Longitude = Longitude.substring(0, 8);
        // Latitude is handled the same way at seven characters: 31.2 becomes 31.2000, and
        // 31.230416 becomes 31.2304.
        String Latitude = PickupLatitude + "";
        if (Latitude.length() < 7) {
            for (int i = Latitude.length(); i < 7; i++) {
                Latitude = Latitude + "0";
            }
        }
        Latitude = Latitude.substring(0, 7);
        // The two parts are joined without a separator; for example, 121.4739 and 31.2304 give the
        // key 121.473931.2304. Points that agree to these lengths share a key.
        String locaation = Longitude + Latitude;
        if (MarkLocation.get(locaation) != null) {
            MarkLocation.put(locaation, MarkLocation.get(locaation) + 1);
            nuber = +MarkLocation.get(locaation);
        } else {
            MarkLocation.put(locaation, 0);
        }
        return nuber;
    }

    @Override
    public Observable<BaseData<ConfirmSpecialOrderResponse>> acceptOrder(String preKey, double lon, double lat) {
        ConfirmSpecialOrderRequest request = new ConfirmSpecialOrderRequest();
        request.setBookingID(preKey);
        request.setPickupLatitude(lat);
        request.setPickupLongitude(lon);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).acceptSpecialOrder(request);
    }

    @Override
    public Observable<BaseData<Integer>> getGrobBookingStatus(String bookingID) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getGrobBookingStatus(bookingID);
    }

    @Override
    public Observable<BaseData<CancelReasonEntity>> getCancelInfo(String bookingId) {
        return mRepositoryManager.obtainRetrofitService(TaskService.class).getCancelInfo(bookingId);
    }

    @Override
    public Observable<BaseData<Trips>> interCityStatus(String poid, String bookingID, int eventType) {
        Map<String, Object> map = new HashMap<>();
        map.put("POID", poid);
        map.put("BookingID", bookingID);
        map.put("EventType", eventType);

        return mRepositoryManager.obtainRetrofitService(TaskService.class).shareCrossCity(map);
    }

    @Override
    public Observable<BaseData> isConfirmPickup(String bid) {
        // This map's key is lowercase bookingId, unlike the BookingID key in interCityStatus.
        Map<String, Object> map = new HashMap<>();
        map.put("bookingId", bid);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).isConfirmPickup(map);

    }
}
