/*
 * Turns a Trips object into booking state for a driver's trip screen and launches external map
 * apps toward a chosen point. setDateType runs four steps in order: setBookingType stores the
 * trip, sets each booking's state type and sorts the list; setInHandBooking picks mInhandBookings
 * from the sorted list; setBookingAdapterType copies the list into resBookings; setAreaType reads
 * mInhandBookings to mark focus. Navigation methods open a picker dialog, store the chosen target
 * in shared fields, then open the app saved as navi_way or fall back to dialogs that read those
 * fields. A thread started at setup raises trace frequency near pickup, and onDestroy interrupts
 * it.
 */
package com.brilelin.driver.ui.task.basemap;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AnimationUtil;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.comparator.OrderListComparatorType;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.BookingAdapter;
import com.brilelin.driver.ui.widget.NaviLocationDialog;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.brilelin.driver.ui.widget.SelectPassengerDialog;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ================================================
 * <p>
 * 基础地图界面
 *  BookingAdapter 数据设置
 * <p>
 * ================================================
 */
public abstract class BaseBusinessActivity<P extends BasePresenter> extends BaseMapActivity<P> {
    public RecyclerView mRvBooking;
    /**
     * Runs inside initViewData right after baseTrips is read from the intent and before the income
     * and title are set. An implementation can therefore already read baseTrips, and an
     * mBookingAdapter created here is the one setDriverIncome reaches.
     */
    protected abstract void initBaseViewData();

    /**
     * Assigned in initViewData from the application context only after initBaseViewData has
     * returned, so it is still null while that hook runs.
     */
    public AnimationUtil mAnimationUtil;

    /**
     * setDriverIncome writes into this adapter only when it is non-null; nothing in this class
     * assigns it.
     */
    public BookingAdapter mBookingAdapter;  // 处理布局相对显示的Adapter
    /**
     * Chosen by setInHandBooking and read by setAreaType. Branches that assign nothing leave it as
     * it was, so a booking picked for an earlier trip can remain until a later branch replaces it
     * or clears it to null.
     */
    public Bookings mInhandBookings; //当前订单
    /**
     * Holds the intent's Data extra after initViewData, then is replaced by every setBookingType
     * call. The trace thread reads this field when its run method starts, not at the moment the
     * thread object is created.
     */
    public Trips baseTrips; //接收到的订单
    /**
     * setBookingAdapterType replaces this with a fresh list on each call, so a list obtained
     * earlier from getMultiBooking keeps the old bookings. It stays empty until the first call.
     */
    private ArrayList<MultiItemEntity> resBookings = new ArrayList<>();
    //地图名称
    private List<String> mapName;
    //选择乘客dialog
    private SelectPassengerDialog dialog;
    //选择路线dialog
    private SelectNaviWayDialog naviWayDialog;
    //选择定位点导航
    private NaviLocationDialog navidialog;
    /**
     * Last navigation target chosen in a picker dialog; showSelectWayDialogNew reads these three
     * fields when the saved map app is missing. This field holds the GCJ2BD-converted point, which
     * only the Baidu launcher uses; the GaoDe and Tencent launchers use endLocNew.
     */
    private LatLng Gc2BdEndNew;
    private LatLng endLocNew;
    private String destAddrNew;
    /**
     * Last thread started by judgeYingYanService. A second call overwrites this reference, so
     * onDestroy interrupts only the newest thread.
     */
    private Thread mYingYanThread;

    /**
     * 每个订单之间的通用数据
     */
    @Override
    protected void initViewData() {
        // getSerializableExtra returns null when the intent carries no Data extra, and every later
        // use in this method checks baseTrips for null first.
        baseTrips = (Trips) getIntent().getSerializableExtra("Data");

        initBaseViewData();
        // The trace thread starts only for service type 2 trips whose order status is not
        // PendConfirm; a null status also passes, because equals is called on the literal. The
        // thread reads the first booking, so such a trip needs at least one booking.
        if (baseTrips != null && !"PendConfirm".equals(baseTrips.getOrderStatus()) &&
                baseTrips.getServiceType() == 2)
            judgeYingYanService();
        mAnimationUtil = AnimationUtil.getInstance(getApplication());
        if (baseTrips != null) {
            if (Double.valueOf(baseTrips.getDriverIncome()) != null)
                setDriverIncome(baseTrips.getDriverIncome());
            // Title rule: a trip with a POID shows task details unless its order status is
            // PendConfirm, and that check needs a non-null status. A trip without a POID shows the
            // confirm title. No trip at all shows task details.
            if (baseTrips.getPOID() != null) {
                setTitle(getString(R.string.task_details));
                if(baseTrips.getOrderStatus().equals("PendConfirm"))
                    setTitle(getString(R.string.confirm_trip));
            } else {
                setTitle(getString(R.string.confirm_trip));
            }
        } else {
            setTitle(getString(R.string.task_details));
        }
    }


    /**
     * Forwards the income to mBookingAdapter. The value is dropped without any error while the
     * adapter is still null.
     */
    public void setDriverIncome(double driverIncome) {
        if (mBookingAdapter != null)
            mBookingAdapter.setDriverIncome(driverIncome);
    }

    /**
     * 距离第一个订单上车时间不足30分钟时，切换轨迹上报为高频
     */
    public void judgeYingYanService() {
        // A plain background thread checks once a second until the first booking's pickup time is
        // no more than 30 minutes (plus one second) away. It then switches trace reporting to high
        // frequency and ends. Example: a pickup 45 minutes ahead gives a diffTime of 15 minutes,
        // so about 900 one-second sleeps pass before the switch. A pickup time already in the past
        // switches at once. The thread also ends without switching when interrupted, which
        // onDestroy does.
        mYingYanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread and compared as epoch milliseconds with
                // System.currentTimeMillis. baseTrips must hold at least one booking by the time
                // the thread runs.
                long time = baseTrips.getBookings().get(0).getPickupTime();
                boolean isContine = true;
                while (isContine) {
                    long thisTime = System.currentTimeMillis();
                    if (time > thisTime) {
                        // diffTime is the time left until the 30-minute mark. Because checks come
                        // about one second apart, switching at 1000 ms or less fires on the first
                        // check at or after the mark. Example: 30 minutes and 0.5 seconds before
                        // pickup gives 500 and switches now.
                        long diffTime = (time - thisTime) - 30 * 60 * 1000;
                        if (diffTime <= 1000) {
                            isContine = false;
                            // The frequency switch is made on this worker thread, not the UI
                            // thread.
                            GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                            diffTime -= 1000;
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep ends the thread without switching
                            // frequency.
                            return;
                        }
                    } else {
                        isContine = false;
                        GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                    }
                }
            }
        });
        // Each call creates and starts a new thread.
        mYingYanThread.start();

    }

    /**
     * 处理订单数据格式
     * 最终给BookingAdapter赋值的数据
     *
     * @param mOrderListEntity
     */
    public void setDateType(Trips mOrderListEntity) {
        // setBookingType must run first. It stores the trip in baseTrips and sorts the bookings,
        // and setInHandBooking then picks by list position from that order.
        setBookingType(mOrderListEntity);
        // Must run before setAreaType, which decides focus from mInhandBookings for trip types 2,
        // 6 and 9.
        setInHandBooking(mOrderListEntity);
        // Copies the bookings, in the order setBookingType left them, into resBookings for
        // getMultiBooking.
        setBookingAdapterType(mOrderListEntity);
        setAreaType(mOrderListEntity);
    }


    /**
     * 设置焦点
     *
     * @param mOrderListEntity
     */
    public void setAreaType(Trips mOrderListEntity) {
        // Only service types 1 and 3 get area types. For any other service type or trip type,
        // every booking keeps the area type it had. By the note below, 1 marks a booking that
        // cannot take focus and 0 one that can.
        switch (mOrderListEntity.getServiceType()) {
            case 1:
            case 3:
                switch (mOrderListEntity.getTripType()) {
                    case 1://接机
                        // Trip type 1: Arrived and Cancel bookings get 1 and every other status
                        // gets 0. A null book status throws here, because a switch on a null
                        // String raises NullPointerException.
                        for (Bookings mBooking : mOrderListEntity.getBookings()) {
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
                    case 2://送机
                    case 6://拼车送
                    case 9://点对点拼车
                        //如果有正在服务的人或者有联系的人，把所有的预设为不能焦点了
                        if (mInhandBookings != null && !TextUtils.isEmpty(mInhandBookings.getChildStatus()) &&
                                mInhandBookings.getChildStatus().equals("PickUp")) {
                            for (Bookings mBooking : mOrderListEntity.getBookings()) {
                                if (mInhandBookings.getBookingID().equals(mBooking.getBookingID()))
                                    mBooking.setAreaType(0);
                                else
                                    mBooking.setAreaType(1);

                            }
                        } else {
                            for (Bookings mBooking : mOrderListEntity.getBookings()) {
                                // An empty or null book status skips the booking, leaving its area
                                // type unchanged.
                                if (!TextUtils.isEmpty(mBooking.getBookStatus()))
                                    switch (mBooking.getBookStatus()) {
                                        case "Arrived":
                                        case "Cancel":
                                            mBooking.setAreaType(1);
                                            break;
                                        case "InHand":
                                            // InHand with an empty child status gets 0 and with
                                            // Aboard gets 1. Any other child status keeps the
                                            // previous area type. Example: an InHand booking in
                                            // PickUp, reached here because the in-hand branch
                                            // above did not apply, is left as it was.
                                            if (!TextUtils.isEmpty(mBooking.getChildStatus())) {
                                                if (mBooking.getChildStatus().equals("Aboard")) {
                                                    mBooking.setAreaType(1);
                                                }
                                            } else {
                                                mBooking.setAreaType(0);
                                            }
                                            break;
                                        default:
                                            mBooking.setAreaType(0);
                                            break;
                                    }
                            }
                        }
                        break;
                }
                break;
        }
    }


    /**
     * @param mOrderListEntity
     * @description: 设置给父布局的bookingType
     */
    public void setBookingType(Trips mOrderListEntity) {
        // Stores the trip in baseTrips for every service type, before any mapping.
        baseTrips = mOrderListEntity;
        // Maps each booking's status to a state type only for service types 1 and 3. A booking
        // with an empty status keeps its state type, and so does a booking that matches no case in
        // the nested switches below.
        switch (mOrderListEntity.getServiceType()) {
            case 1:
            case 3:
                for (int i = 0; i < mOrderListEntity.getBookings().size(); i++)
                    if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getBookStatus()))
                        switch (mOrderListEntity.getBookings().get(i).getBookStatus()) {
                            // Registered gives -6.
                            case "Registered":
                                mOrderListEntity.getBookings().get(i).setStateType(-6);
                                break;
                            case "BookSuccess":
                                // BookSuccess: for trip type 1 the child status decides: Aboard
                                // gives -2, PickUp gives -5, empty gives -4, and any other
                                // non-empty status leaves it unchanged. Trip types 2, 6 and 9
                                // always give -4. Other trip types are unchanged.
                                switch (mOrderListEntity.getTripType()) {
                                    case 1:
                                        if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())){
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "Aboard":
                                                mOrderListEntity.getBookings().get(i).setStateType(-2);
                                                break;
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;

                                        }}else{
                                            //预定成功
                                            mOrderListEntity.getBookings().get(i).setStateType(-4);
                                        }
                                        break;
                                    case 2:
                                    case 6:
                                    case 9:
                                        //预定成功
                                        mOrderListEntity.getBookings().get(i).setStateType(-4);
                                        break;
                                }
                                break;
                            case "InHand":
                                // InHand: trip type 1 gives 0 whatever the child status. Trip
                                // types 2, 6 and 9 map ToSend to -4, PickUp to -5 and an empty
                                // child status to -4. They differ only on Aboard, which gives 0
                                // for trip type 2 but 2 for trip types 6 and 9.
                                switch (mOrderListEntity.getTripType()) {
                                    case 1:
                                        //已接单
                                        mOrderListEntity.getBookings().get(i).setStateType(0);
                                        break;
                                    case 2:
                                        if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())){
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "ToSend":
                                                //预定成功
                                                mOrderListEntity.getBookings().get(i).setStateType(-4);
                                                break;
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;
                                            case "Aboard":
                                                //已接单
                                                mOrderListEntity.getBookings().get(i).setStateType(0);
                                                break;
                                        }}else{
                                            //预定成功
                                            mOrderListEntity.getBookings().get(i).setStateType(-4);
                                        }
                                        break;
                                    case 6:
                                    case 9:
                                        if (!TextUtils.isEmpty(mOrderListEntity.getBookings().get(i).getChildStatus())){
                                        switch (mOrderListEntity.getBookings().get(i).getChildStatus()) {
                                            case "ToSend":
                                                //预定成功
                                                mOrderListEntity.getBookings().get(i).setStateType(-4);
                                                break;
                                            case "PickUp":
                                                mOrderListEntity.getBookings().get(i).setStateType(-5);
                                                break;
                                            case "Aboard":
                                                //已接单
                                                mOrderListEntity.getBookings().get(i).setStateType(2);
                                                break;
                                        }}else{
                                            //预定成功
                                            mOrderListEntity.getBookings().get(i).setStateType(-4);
                                        }
                                        break;
                                }
                                break;
                            // Terminal statuses get fixed values: Arrived 4, Completed 5, Cancel
                            // 6. Any other non-empty status falls through to -4.
                            case "Arrived":
                                //到达上车点
                                mOrderListEntity.getBookings().get(i).setStateType(4);
                                break;
                            case "Completed":
                                mOrderListEntity.getBookings().get(i).setStateType(5);
                                break;
                            case "Cancel":
                                mOrderListEntity.getBookings().get(i).setStateType(6);
                                break;
                            default:
                                //预定成功
                                mOrderListEntity.getBookings().get(i).setStateType(-4);
                                break;
                        }
                break;
        }
        // The sort runs for every service type, including those whose state types were not set
        // above.
        Collections.sort(mOrderListEntity.getBookings(), new OrderListComparatorType());
    }


    /**
     * @param mTrips
     * @description: 获取到正在服务的订单
     */
    public void setInHandBooking(Trips mTrips) {
        // Picks the booking currently being served. Only service types 1, 2 and 3 are handled, and
        // each branch that assigns nothing leaves mInhandBookings unchanged. A null order status
        // throws in the nested switches for service types 1 and 3.
        switch (mTrips.getServiceType()) {
            case 1:
            case 3:
                switch (mTrips.getTripType()) {
                    case 1://接机
                        // Trip type 1 changes the selection only for InHand trips; every other
                        // order status keeps the previous value.
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed"://确认接单
                                break;
                            case "InHand"://正在服务
                                // An empty booking list leaves the selection unchanged.
                                if (mTrips.getBookings().size() > 0)
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        mInhandBookings = mTrips.getBookings().get(0);
                                    } else {
                                        //已联系
                                        for (Bookings mBooking : mTrips.getBookings()) {
                                            if ("Aboard".equals(mBooking.getChildStatus()) || "PickUp".equals(mBooking.getChildStatus())) {
                                                mInhandBookings = mBooking;
                                                break;
                                            }
                                        }
                                    }
                                break;
                            case "Arrived"://行程结束
                                break;
                            case "Completed":
                                break;
                            case "Cancel":
                                break;
                            case "PendConfirm":
                                break;

                        }
                        break;
                    case 2://送机
                        // Trip type 2: Confirmed binds the first booking. InHand binds the first
                        // booking only when its child status is PickUp or ToSend, and clears the
                        // selection to null otherwise, including when the child status is empty.
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed"://确认接单
                                //订单绑定第一个
                                if (mTrips.getBookings().size() > 0)
                                    mInhandBookings = mTrips.getBookings().get(0);
                                break;
                            case "InHand"://正在服务
                                //订单引用第一个
                                if (mTrips.getBookings().size() > 0)
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        mInhandBookings = null;
                                    } else {
                                        switch (mTrips.getBookings().get(0).getChildStatus()) {
                                            case "PickUp":
                                            case "ToSend":
                                                //订单引用第一个
                                                mInhandBookings = mTrips.getBookings().get(0);
                                                break;
                                            case "Aboard":
                                                mInhandBookings = null;
                                                break;
                                            default:
                                                mInhandBookings = null;
                                                break;
                                        }
                                    }

                                break;
                            case "Arrived"://行程结束
                                break;
                            case "Completed":
                                break;
                            case "Cancel":
                                break;
                            case "PendConfirm":
                                break;

                        }
                        break;
                    case 6://拼车送
                    case 9://点对点拼车
                        // Trip types 6 and 9 follow the trip type 2 rules, except that an Aboard
                        // first booking starts a scan for the first Aboard booking instead of
                        // clearing the selection.
                        switch (mTrips.getOrderStatus()) {
                            case "Confirmed"://确认接单
                                //订单绑定第一个
                                if (mTrips.getBookings().size() > 0)
                                    mInhandBookings = mTrips.getBookings().get(0);
                                break;
                            case "InHand"://正在服务
                                //订单引用第一个
                                if (mTrips.getBookings().size() > 0)
                                    if (TextUtils.isEmpty(mTrips.getBookings().get(0).getChildStatus())) {
                                        mInhandBookings = null;
                                    } else {
                                        switch (mTrips.getBookings().get(0).getChildStatus()) {
                                            case "PickUp":
                                            case "ToSend":
                                                //订单引用第一个
                                                mInhandBookings = mTrips.getBookings().get(0);
                                                break;
                                            case "Aboard":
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
                                break;
                            case "Arrived"://行程结束
                                break;
                            case "Completed":
                                break;
                            case "Cancel":
                                break;
                            case "PendConfirm":
                                break;

                        }
                        break;
                }
                break;
            // Service type 2 always takes the first booking with no size check, so it needs at
            // least one booking.
            case 2:
                //订单引用第一个
                mInhandBookings = mTrips.getBookings().get(0);
                break;
        }

    }


    /**
     * 设置给父布局的bookingAdapter对象
     *
     * @param mOrderListEntity
     */
    public void setBookingAdapterType(Trips mOrderListEntity) {
        // Builds a new list on each call. Item type 3 goes to service types 1 and 3 and item type
        // 4 to service type 2. Other service types keep each booking's item type, but every
        // booking is still added, in list order.
        resBookings = new ArrayList<>();
        for (int j = 0; j < mOrderListEntity.getBookings().size(); j++) {
            switch (mOrderListEntity.getServiceType()) {
                case 1:
                case 3:
                    mOrderListEntity.getBookings().get(j).setItemType(3);//接送机
                    break;
                case 2:
                    mOrderListEntity.getBookings().get(j).setItemType(4);
                    break;
            }
            resBookings.add(mOrderListEntity.getBookings().get(j));
        }
    }


    /**
     * @return
     * @description: 获取到对接口数据的Bookings
     */
    public ArrayList<MultiItemEntity> getMultiBooking() {
        // Returns the list object built by the last setBookingAdapterType call, or the initial
        // empty list before any call.
        return resBookings;
    }


    /**
     * @description: 跳转到系统设置界面
     */
    public void settingGps() {
        // Opens the system location-source settings screen. Request code 300 identifies this
        // return in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 300);
    }


    /**
     * 特殊订单，选择上车点或终点进行导航
     *
     * @param booking
     */
    public void setSpecialNaviData(Bookings booking) {
        // The coordinates are read once here and captured by the listener. The addresses are read
        // from the booking later, at click time.
        double destLongitude = booking.getDestLongitude();
        double destLatitude = booking.getDestLatitude();
        double pickupLongitude = booking.getPickupLongitude();
        double pickupLatitude = booking.getPickupLatitude();
        // The installed-map list at dialog creation. OnClickWays and the no-preference branch both
        // read this field, and a later navigation dialog replaces it.
        mapName = MobileUtils.getMapList(this);
        navidialog = new NaviLocationDialog
                .Builder(this, mapName)
                .setClickListener(new NaviLocationDialog.OnClickLocListener() {
                    @Override
                    public void OnClickLoc(String dest) {
                        LatLng endLoc;
                        String destAddr;
                        // The dialog reports start for the pickup point, and any other value
                        // targets the destination. The target goes into the shared fields before
                        // any launch, so a fallback dialog opens toward the same point.
                        if (dest.equals("start")) {
                            endLoc = new LatLng(pickupLatitude, pickupLongitude);
                            destAddr = booking.getPickupAddress();
                            endLocNew = endLoc;
                            destAddrNew = destAddr;
                        } else {
                            endLoc = new LatLng(destLatitude, destLongitude);
                            destAddr = booking.getDestAddress();
                            endLocNew = endLoc;
                            destAddrNew = destAddr;
                        }
                        // The saved app index: 0 opens Baidu, 1 GaoDe and 2 Tencent, and -1 is
                        // treated as no saved choice. Any other value opens nothing.
                        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
                        // The GCJ2BD result goes only to the Baidu launcher; GaoDe and Tencent get
                        // endLoc unchanged. The result is also kept in Gc2BdEndNew for the
                        // fallback dialog.
                        LatLng BD2GCJEnd = MobileUtils.GCJ2BD(endLoc);
                        Gc2BdEndNew = BD2GCJEnd;

                        if (naviWay != -1) {
                            switch (naviWay) {
                                case 0:
                                    // If the saved app is not installed, showSelectMapDialog
                                    // returns the installed list, or null after showing an install
                                    // hint when it finds none. showSelectWayDialogNew shows
                                    // nothing for null.
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.baidu.BaiduMap")) {
                                        MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 1:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.autonavi.minimap")) {
                                        MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 2:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.tencent.map")) {
                                        MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                            }
                        } else {
                            // With no saved choice, the first entry of the installed-map list is
                            // used. An empty list shows the install hint instead, and a name other
                            // than these three opens nothing.
                            if (mapName.isEmpty()) {
                                // Shown only for its install hint; the returned value is not used.
                                showSelectMapDialog();
                                return;
                            }
                            switch (mapName.get(0)) {
                                case "百度地图":
                                    MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    break;
                                case "高德地图":
                                    MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                                case "腾讯地图":
                                    MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnClickWays() {
                        // Opens a separate app-choice dialog whose pick is passed back to the open
                        // navigation dialogs through setNaviWay.
                        showSelectWayDialog(mapName);
                    }

                }).create();
        navidialog.show();
    }

    /**
     * 普通订单，需要处理的数据
     *
     * @param trips
     */
    public void setPickUpNaviData(Trips trips) {
        // One entry per booking, each labelled with the result of getLastFour, so a click position
        // indexes books directly.
        List<String> passenger = new ArrayList<>();
        List<Bookings> books = trips.getBookings();
        for (int i = 0; i < books.size(); i++) {
            passenger.add("乘客" + StringUtils.getLastFour(books.get(i).getPhoneAfterFour()));
        }
        mapName = MobileUtils.getMapList(this);
        dialog = new SelectPassengerDialog
                .Builder(this, passenger, mapName)
                .setClickListener(new SelectPassengerDialog.OnClickLocListener() {
                    @Override
                    public void OnClickLoc(int position) {
                        // The chosen booking's destination is the target, not its pickup point.
                        LatLng endLoc = new LatLng(books.get(position).getDestLatitude(), books.get(position).getDestLongitude());
                        String destAddr = books.get(position).getDestAddress();
                        endLocNew = endLoc;
                        destAddrNew = destAddr;
                        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
                        LatLng BD2GCJEnd = MobileUtils.GCJ2BD(endLoc);
                        Gc2BdEndNew = BD2GCJEnd;
                        // Same dispatch as in setSpecialNaviData: a saved and installed app opens
                        // directly, a saved but missing app falls back to the selection dialogs,
                        // and no saved choice uses the first installed app.
                        if (naviWay != -1) {
                            switch (naviWay) {
                                case 0:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.baidu.BaiduMap")) {
                                        MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 1:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.autonavi.minimap")) {
                                        MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 2:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.tencent.map")) {
                                        MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                            }
                        } else {
                            if (mapName.isEmpty()) {
                                showSelectMapDialog();
                                return;
                            }
                            switch (mapName.get(0)) {
                                case "百度地图":
                                    MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    break;
                                case "高德地图":
                                    MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                                case "腾讯地图":
                                    MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnClickWays() {
                        showSelectWayDialog(mapName);
                    }

                }).create();
        dialog.show();
    }

    /**
     * 普通订单，需要处理的数据
     *
     * @param orderListEntity
     */
    public void setDropOffNaviData(Trips orderListEntity) {
        // One entry per booking plus a final entry showing the first booking's destination
        // address, so at least one booking is needed. Example: three bookings give four entries,
        // and position 3 means the destination.
        List<String> passenger = new ArrayList<>();
        List<Bookings> books = orderListEntity.getBookings();
        for (int i = 0; i < books.size(); i++) {
            passenger.add("乘客" + StringUtils.getLastFour(books.get(i).getPhoneAfterFour()));
        }
        passenger.add(books.get(0).getDestAddress());
        mapName = MobileUtils.getMapList(this);
        dialog = new SelectPassengerDialog
                .Builder(this, passenger, mapName)
                .setClickListener(new SelectPassengerDialog.OnClickLocListener() {
                    @Override
                    public void OnClickLoc(int position) {
                        LatLng endLoc;
                        String destAddr;
                        // The last position targets the first booking's destination; every other
                        // position targets that booking's pickup point.
                        if (position == passenger.size() - 1) {   //送到终点
                        endLoc = new LatLng(books.get(0).getDestLatitude(), books.get(0).getDestLongitude());
                        destAddr = books.get(0).getDestAddress();
                    } else {
                        endLoc = new LatLng(books.get(position).getPickupLatitude(), books.get(position).getPickupLongitude());
                        destAddr = books.get(position).getPickupAddress();
                    }
                        endLocNew = endLoc;
                        destAddrNew = destAddr;
                        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
                        LatLng BD2GCJEnd = MobileUtils.GCJ2BD(endLoc);
                        Gc2BdEndNew = BD2GCJEnd;
                        // Dispatch follows the same navi_way rules as the other pickers, using the
                        // target chosen just above.
                        if (naviWay != -1) {
                            switch (naviWay) {
                                case 0:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.baidu.BaiduMap")) {
                                        MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 1:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.autonavi.minimap")) {
                                        MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 2:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.tencent.map")) {
                                        MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                            }
                        } else {
                            if (mapName.isEmpty()) {
                                showSelectMapDialog();
                                return;
                            }
                            switch (mapName.get(0)) {
                                case "百度地图":
                                    MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    break;
                                case "高德地图":
                                    MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                                case "腾讯地图":
                                    MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnClickWays() {
                        showSelectWayDialog(mapName);
                    }

                }).create();
        dialog.show();
    }


    /**
     * 普通订单，需要处理的数据
     *
     * @param trips
     */
    public void setIntercityNaviData(Trips trips) {
        // One entry per booking. The target depends on that booking's child status at click time.
        List<String> passenger = new ArrayList<>();
        List<Bookings> books = trips.getBookings();
        for (int i = 0; i < books.size(); i++) {
            passenger.add("乘客" + StringUtils.getLastFour(books.get(i).getPhoneAfterFour()));
        }
        mapName = MobileUtils.getMapList(this);
        dialog = new SelectPassengerDialog
                .Builder(this, passenger, mapName)
                .setClickListener(new SelectPassengerDialog.OnClickLocListener() {
                    @Override
                    public void OnClickLoc(int position) {
                        LatLng endLoc;
                        String destAddr;
                        // An Aboard booking navigates to its destination. Any other child status,
                        // including null, navigates to the pickup point.
                        if ("Aboard".equals(books.get(position).getChildStatus())) {   //送到终点
                            endLoc = new LatLng(books.get(position).getDestLatitude(), books.get(position).getDestLongitude());
                            destAddr = books.get(position).getDestAddress();
                        } else {
                            endLoc = new LatLng(books.get(position).getPickupLatitude(), books.get(position).getPickupLongitude());
                            destAddr = books.get(position).getPickupAddress();
                        }
                        endLocNew = endLoc;
                        destAddrNew = destAddr;
                        int naviWay = DataHelper.getInstance().getIntergerSF("navi_way");
                        LatLng BD2GCJEnd = MobileUtils.GCJ2BD(endLoc);
                        Gc2BdEndNew = BD2GCJEnd;
                        if (naviWay != -1) {
                            switch (naviWay) {
                                case 0:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.baidu.BaiduMap")) {
                                        MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 1:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.autonavi.minimap")) {
                                        MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                                case 2:
                                    if (MobileUtils.isAvilible(BaseBusinessActivity.this, "com.tencent.map")) {
                                        MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    } else {
                                        showSelectWayDialogNew(showSelectMapDialog());
                                    }
                                    break;
                            }
                        } else {
                            if (mapName.isEmpty()) {
                                showSelectMapDialog();
                                return;
                            }
                            switch (mapName.get(0)) {
                                case "百度地图":
                                    MobileUtils.openBaiduMap(BaseBusinessActivity.this, BD2GCJEnd.latitude, BD2GCJEnd.longitude, destAddr);
                                    break;
                                case "高德地图":
                                    MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                                case "腾讯地图":
                                    MobileUtils.openTencentMap(BaseBusinessActivity.this, endLoc.latitude, endLoc.longitude, destAddr);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnClickWays() {
                        showSelectWayDialog(mapName);
                    }

                }).create();
        dialog.show();
    }


    /**
     * 选择点击导航的路线
     *
     * @param mapName
     */
    private void showSelectWayDialog(List<String> mapName) {
        // Does nothing for a null list. The chosen position goes to whichever of the passenger and
        // location dialogs exist. Both fields keep their last dialog, so both can receive it.
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog
                    .Builder(this, mapName)
                    .setClickListener(new SelectNaviWayDialog.OnClickLocListener() {

                        @Override
                        public void OnClickLoc(int position) {
                            if (dialog != null)
                                dialog.setNaviWay(position);
                            if (navidialog != null)
                                navidialog.setNaviWay(position);
                        }
                    })
                    .create();
            naviWayDialog.show();
        }
    }

    /**
     * 选择点击导航的路线
     *
     * @param mapName
     */
    private void showSelectWayDialogNew(List<String> mapName) {
        // Launches directly from the stored target fields, which each picker sets before calling
        // this. Positions are fixed: 0 opens Baidu with the converted point, while 1 (GaoDe) and 2
        // (Tencent) use the raw point. Positions are not looked up in mapName.
        if (mapName != null) {
            naviWayDialog = new SelectNaviWayDialog
                    .Builder(this, mapName)
                    .setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
                        @Override
                        public void OnClickLoc(int position) {
                            switch (position) {
                                case 0:  //百度
                                    MobileUtils.openBaiduMap(BaseBusinessActivity.this, Gc2BdEndNew.latitude, Gc2BdEndNew.longitude, destAddrNew);
                                    break;
                                case 1: //高德
                                    MobileUtils.openGaoDeNavi(BaseBusinessActivity.this, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                                    break;
                                case 2://腾讯
                                    MobileUtils.openTencentMap(BaseBusinessActivity.this, endLocNew.latitude, endLocNew.longitude, destAddrNew);
                                    break;
                            }
                        }

                    })
                    .create();
            naviWayDialog.show();
        }
    }


    /**
     * @description: 显示地图选择Dialog
     */
    private List<String> showSelectMapDialog() {
        // Shows a dialog only when no map app is found. The hint's action opens the market page
        // for the GaoDe app package in a new task, and null is returned so showSelectWayDialogNew
        // skips its dialog. Otherwise it returns the installed list without showing anything.
        List<String> mapList = MobileUtils.getMapList(this);
        if (mapList.size() <= 0) {
            DialogUtils.getInstance().hintDialog(this, "未检测到任何可导航的软件，请下载后重试", o -> {
                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
            mapList = null;
        }
        return mapList;
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the trace thread at its next sleep at the latest, unless it reaches
        // the frequency switch first. This happens before super.onDestroy runs.
        if (mYingYanThread != null)
            mYingYanThread.interrupt();
        super.onDestroy();
    }

}
