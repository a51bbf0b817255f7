/*
 * Shows one carpool trip on the map screen and lets the driver act on it. The base-class hooks
 * build the toolbar, the top booking panel and the bottom action bar. The trip is then loaded
 * through the presenter by POID and drawn in updateView. Taps in the top panel (booking rows, add
 * passenger, scan) and the bottom bar (navigation, alarm, task button) either start other
 * activities with booking or POID extras, or call the presenter. Event-bus subscribers reload the
 * order when a scan, refresh, push or seat change arrives, and some push types close the screen.
 * The inherited baseTrips, currentLoc and mInhandBookings are the state that all these paths read.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.addpassengers.addpassengers.AddPassengersActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.basemap.BaseBusinessActivity;
import com.brilelin.driver.ui.task.basemap.view.BottomView;
import com.brilelin.driver.ui.task.basemap.view.CarpoolTopView;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.reduceseat.ReduceSeatActivity;
import com.brilelin.driver.ui.widget.TaskOperaPopupWindow;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view and as the listener for both panels, so every panel callback
 * arrives in one of the overrides below.
 */
public class CarpoolDetailActivity extends BaseBusinessActivity<CarpoolDetailPresenter>
        implements CarpoolDetailContract.View, CarpoolTopView.ClickListener, BottomView.ClickListener {

    private CarpoolTopView top_view;
    private BottomView bottom;
    private TextView title;
    private View toolBar;
    public static final int TASK_ACTIVITY = 0x01;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity wrapped in the module as the view; inject
        // fills the injected fields that every later mPresenter call relies on.
        DaggerCarpoolDetailComponent
                .builder()
                .appComponent(appComponent)
                .carpoolDetailModule(new CarpoolDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initBaseViewData() {
        // Any exception here is only printed; if it is thrown before the last statement, the
        // booking listener on the top panel is never registered.
        try {
            // With no trip handed in, the screen works from intent extras: servers_type 99 reveals
            // the add-passenger entry, and a non-empty POID starts a fetch and opens the booking
            // list. With neither extra, nothing is loaded.
            if (baseTrips == null) {
                if (getIntent().getIntExtra("servers_type", 0) == 99) {
                    top_view.setAddpassengersVisiable(View.VISIBLE);
                }
                String POID = getIntent().getStringExtra("POID");
                if (!TextUtils.isEmpty(POID)) {
                    mPresenter.getOrderDetail(POID);
                    top_view.listShow();
                }
            } else {
                //行程没有POID时直接显示
                if (baseTrips.getPOID() == null) {
                    updateView(baseTrips);
                }
                //有POID时重新获取Trips
                else {
                    // A trip that has a POID is fetched again rather than drawn from the passed-in
                    // copy, so the screen shows current server state.
                    mPresenter.getOrderDetail(baseTrips.getPOID());
                }
            }
            top_view.setBookingListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void mapLoadedCallback() {
    }

    @Override
    protected void markerClickListener(Marker marker) {

        // Only markers that carry a Bundle react. An open list is simply hidden. Otherwise a
        // booking stored under "Data" goes to the presenter, and a marker without one opens the
        // list.
        Bundle object = (Bundle) marker.getObject();
        if (object != null) {

            if (!top_view.listShowFlag) {
                Bookings mBonnkings = (Bookings) object.getSerializable("Data");
                if (mBonnkings != null) {
                    mPresenter.markControl(mBonnkings);
                } else {
                    top_view.listShow();
                }
            } else {
                top_view.listHint();
            }
        }

    }

    @Override
    protected void addBottomView(RelativeLayout rl_root) {
        // Inflating with a root attaches the layout and returns that root, so findViewById
        // searches the attached bottom layout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_base_detail_bottom, rl_root);
        bottom = (BottomView) view.findViewById(R.id.bv_bottom);
        bottom.setClickListener(this);
    }


    @Override
    protected void addTopView(RelativeLayout rl_base_top) {

        // Same attach-and-return inflation as the bottom view; the top panel must exist before
        // initBaseViewData touches top_view.
        top_view = (CarpoolTopView) LayoutInflater.from(this).inflate(R.layout.carpool_top_view, rl_base_top).findViewById(R.id.top_view);

    }

    @Override
    protected void addToolBar(RelativeLayout rl_toolbar) {
        // toolBar keeps the returned root; it is later used as the anchor view for the booking
        // popup.
        toolBar = LayoutInflater.from(this).inflate(R.layout.include_toolbar_white, rl_toolbar);
        title = (TextView) toolBar.findViewById(R.id.tv_toolbar_title);

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Returns true only if every booking has the trip's own trip type, and an empty list counts as
     * true. For example, trip type 1 with bookings of types 1 and 2 gives false. The loop does not
     * stop early, which leaves the result unchanged. baseTrips must be loaded first.
     */
    public boolean isSameType() {
        boolean flag = true;
        int tripType = baseTrips.getTripType();
        List<Bookings> bookings = baseTrips.getBookings();

        for (int i = 0; i < bookings.size(); i++) {
            if (tripType != bookings.get(i).getTripType()) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void addPassenger() {
        Intent intent = new Intent(this, AddPassengersActivity.class);
        // Falls back to the launching intent's POID when the trip has not been loaded yet.
        intent.putExtra("POID", baseTrips != null ? baseTrips.getPOID() : getIntent().getStringExtra("POID"));
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void scanOrder() {

        // Without camera permission this call only requests it with code 0 and does not open the
        // scanner; after the user grants it, the scanner opens on a later tap.
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("JUMP_FROM", 1);
            intent.putExtra("POID", baseTrips.getPOID());
            ArmsUtils.startActivity(intent);
        }
    }

    @Override
    public void adapterClick(View view, int position, Bookings bookings) {

        // Dispatches on the view id tapped inside a booking row, and the row's booking comes with
        // the call.
        switch (view.getId()) {
            case R.id.tv_phone:
                //打电话
                DialogUtils.getInstance().call_to_passenger(this, bookings.getPhone());
                break;
            case R.id.to_pay:
                //前往支付
                Intent intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("order_detail", bookings);
                intent.putExtra("servers_type", baseTrips.getServiceType());
                ArmsUtils.startActivity(intent);
                break;
            case R.id.do_function:
                //提供popupWindow
                List<Integer> mFList = new ArrayList<>();
                if (bookings.getTripType() == 1) {
                    if (!"Aboard".equals(bookings.getChildStatus())) {
                        mFList.add(0);
                    }
                }
                if (bookings.getTotalFreeSeatNum() > 0) {
                    if (bookings.getTotalSeatNum() > 1
                            && !"Cancel".equals(bookings.getBookStatus())) {
                        mFList.add(1);
                    }
                }
                if (bookings.getStateType() < 0) {
                    mFList.add(2);
                }

                TaskOperaPopupWindow taskOperaPopupWindow =
                        new TaskOperaPopupWindow(
                                CarpoolDetailActivity.this,
                                mFList,
                                new TaskOperaPopupWindow.TaskOperaCallback() {
                                    @Override
                                    public void passagerOnBroad() {

                                        // The presenter handles the boarding confirmation for this
                                        // booking ID.
                                        mPresenter.isConfirmPickup(bookings.getBookingID());
                                    }

                                    @Override
                                    public void avoidGuestSeat() {
                                        // Only for area type 1 or below; for a higher area type,
                                        // choosing this option does nothing.
                                        if (bookings.getAreaType() <= 1) {
                                            Intent intent = new Intent(CarpoolDetailActivity.this, ReduceSeatActivity.class);
                                            Bundle pBundle = new Bundle();
                                            pBundle.putString("BID", bookings.getBookingID());
                                            // Passes the booking ID and the current total seat
                                            // count to the seat-reduction screen.
                                            pBundle.putInt("total_seat", bookings.getTotalSeatNum());
                                            intent.putExtras(pBundle);
                                            ArmsUtils.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void cancleTheTrip() {
                                        // Uses the same area-type limit as seat reduction, so a
                                        // cancel choice is silently ignored for a higher area
                                        // type.
                                        if (bookings.getAreaType() <= 1) {
                                            Intent intent = new Intent(CarpoolDetailActivity.this, CancelActivity.class);
                                            Bundle pBundle = new Bundle();
                                            pBundle.putString("BID", bookings.getBookingID());
                                            pBundle.putInt("type", 111);
                                            intent.putExtras(pBundle);
                                            ArmsUtils.startActivity(intent);
                                        }
                                    }
                                });

                // Shows the popup centred in the window, with the toolbar supplying the window
                // token.
                taskOperaPopupWindow.showAtLocation(toolBar, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }

    }
    @Override
    public void alarm() {
        // Needs a loaded trip; the car's current location and the POID go to the alarm screen, and
        // otherwise a toast reports that the trip could not be fetched.
        if (baseTrips != null) {
            Intent intentAlarm = new Intent(this, AlarmActivity.class);
            intentAlarm.putExtra("car_location", currentLoc);
            intentAlarm.putExtra("POID", baseTrips.getPOID());
            startActivity(intentAlarm);
        } else {
            ToastUtils.showToast("行程获取失败");
        }
    }

    @Override
    public void navigation() {
        // Trip type 1 navigates toward pickups and every other type toward drop-offs; baseTrips
        // must already be loaded.
        if (baseTrips.getTripType() == 1) {
            setPickUpNaviData(baseTrips);
        } else {
            setDropOffNaviData(baseTrips);
        }


    }

    @Override
    public void taskFunction() {
        // The flag is set before anything else so map camera animation is on for what follows. The
        // button's current text lets the presenter pick the tracing frequency before the GPS
        // check.
        animateMapStatus = true;
        String text = bottom.getTaskFunctionText();
        mPresenter.openTraceHighFrequency(text);

        if (AppUtils.getInstance().gpsIsOpen(this)) {
            mPresenter.doTaskFunction(baseTrips);
        } else {
            // With GPS off, the task is not performed now; confirming the dialog calls settingGps,
            // and the task runs again from the result handler below.
            DialogUtils.getInstance().showGpsDialog(this, o -> settingGps());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            //从GPS设置返回
            case 300:
                // GPS is checked again because the user may come back without enabling it; in that
                // case nothing happens and the button has to be pressed again.
                if (AppUtils.getInstance().gpsIsOpen(this)) {
                    mPresenter.doTaskFunction(baseTrips);
                }
                break;
            default:
                break;
        }


    }

    @Override
    public Trips getTrips() {
        return baseTrips;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onResume set "active" to true and onStop sets it to false, so
        // showIKnowDialog can tell whether this screen is visible.
        DataHelper.getInstance().setBooleanSF("active", true);
    }

    @Override
    public void onResume() {

        super.onResume();
        DataHelper.getInstance().setBooleanSF("active", true);
    }

    @Override
    protected void onStop() {

        super.onStop();
        DataHelper.getInstance().setBooleanSF("active", false);
    }

    @Override
    public void showIKnowDialog(String msg) {

        // While the screen is not active, the message is dropped rather than queued.
        if (DataHelper.getInstance().getBooleanSF("active")) {
            DialogUtils.getInstance().hintCustomDialog(this, msg, getString(R.string.i_know));
        }
    }

    @Override
    public void showConfirmDialog(String msg) {
        // Confirming this dialog finishes the activity.
        DialogUtils.getInstance().hintDialog(this, msg, o -> killMyself());
    }

    @Override
    public void showConfirmDialog(String msg, String poid) {
        // Confirming sends driverConfirmArrive for the given POID with a null second argument.
        DialogUtils.getInstance().functionDialog(this, msg, o -> mPresenter.driverConfirmArrive(poid, null));
    }

    @Override
    public void showLlAddPeople(int visiable) {
        top_view.setAddpassengersVisiable(visiable);
    }

    @Override
    public void showNavigation(int visiable) {
        bottom.setNaviVisiable(visiable);
    }

    @Override
    public void showTaskFunction(int visiable) {
        bottom.setTaskVisiable(visiable);
    }

    @Override
    public Bookings getInHandBooking() {
        return mInhandBookings;
    }

    @Override
    public LatLng getCurrentLocation() {
        return currentLoc;
    }

    @Override
    public void setTitleText() {
        title.setText(getString(R.string.task_details));
    }

    @Override
    public void listShow(Bookings mBooking) {
        top_view.listShow(mBooking);
    }

    //找到当前起点或者终点状态的booking
    @Override
    public void setInHandingBooking(Bookings mBooking) {
        // Chooses the booking the driver is working on. For type 1, only a booking with book
        // status "InHand" is chosen. For type 2, any booking is chosen while the order is
        // "Confirmed", and otherwise only one with child status "ToSend". For type 6, every
        // booking is chosen. When nothing matches, the previous value stays, and the last matching
        // call wins.
        switch (baseTrips.getTripType()) {
            case 1:
                if (!TextUtils.isEmpty(mBooking.getBookStatus())) {
                    if (mBooking.getBookStatus().equals("InHand")) {
                        mInhandBookings = mBooking;
                    }
                }
                break;
            case 2:
                switch (baseTrips.getOrderStatus()) {
                    case "Confirmed":
                        mInhandBookings = mBooking;
                        break;
                    default:
                        if (!TextUtils.isEmpty(mBooking.getChildStatus())) {
                            switch (mBooking.getChildStatus()) {
                                case "ToSend":
                                    mInhandBookings = mBooking;
                                    break;
                                case "PickUp":

                                    break;
                                case "Wait":

                                    break;
                            }
                        }
                        break;
                }
                break;
            case 6:
                mInhandBookings = mBooking;
                break;
        }
    }

    @Override
    public View getPassengerNumberBitmap(String one, int ic_location_red, int red_deep) {
        // Passes the number text and icon to the top panel, which builds the marker view.
        return top_view.getPassengerNumberBitmap(one, ic_location_red);
    }

    @Override
    public View getPassengerTimeNumberBitmap(String one, String startTime, int ic_location_blue_grey, int word_black) {
        return top_view.getPassengerTimeNumberBitmap(one, startTime, ic_location_blue_grey, word_black);
    }

    @Override
    public View getPassengerAddressBitmap(String destAddress, int ic_terminal_point) {
        return top_view.getPassengerAddressBitmap(destAddress, ic_terminal_point);
    }

    @Override
    public void showTvTaskTitleHint(int visiable) {
        top_view.showTvTaskHint(visiable);
    }

    @Override
    public void updateView(Trips trips) {

        // "Arrived", "Completed" and "Cancel" show a dialog that finishes the activity on confirm.
        // The rest of the method still runs, so the view is filled in behind the dialog.
        if (trips.getOrderStatus() != null) {
            if (trips.getOrderStatus().equals("Arrived")) {
                DialogUtils.getInstance().hintDialog(this, getString(R.string.trip_ended), o -> killMyself());
            } else if (trips.getOrderStatus().equals("Cancel")) {
                DialogUtils.getInstance().hintDialog(this, getString(R.string.trip_cancel), o -> killMyself());
            } else if (trips.getOrderStatus().equals("Completed")) {
                DialogUtils.getInstance().hintDialog(this, getString(R.string.trip_ended), o -> killMyself());
            }
        }

        // setView and the trip-type check at the end read baseTrips rather than the trips
        // argument, so they rely on baseTrips already holding the trip being shown.
        setDateType(trips);
        // 显示底部按钮
        mPresenter.setTaskFunction(trips);
        setView();
        top_view.setOrderDetail(getMultiBooking(),trips);
        mPresenter.showPassenger(trips, false);

        if (baseTrips.getTripType() == 1) {
            mPresenter.addPassengerControl(trips);
        }
    }

    private void setView() {

        // When all bookings share the trip's type, the label shows direction (clear_port for type
        // 1, enter_port otherwise) with car_sharing as the service. Mixed types show car_sharing
        // as the trip type and a blank service.
        if (isSameType()) {
            if (baseTrips.getTripType() == 1) {
                top_view.setTripTypeText(getString(R.string.clear_port));
            } else {
                top_view.setTripTypeText(getString(R.string.enter_port));
            }
            top_view.setServiceTypeText(getString(R.string.car_sharing));
        } else {
            top_view.setTripTypeText(getString(R.string.car_sharing));
            top_view.setServiceTypeText("");
        }

        // The passenger count is joined with the localized "people" string, for example "3" plus
        // that string.
        top_view.setPeopleNumber(baseTrips.getPassengerCount() + getString(R.string.people));

        //第一个乘客时间
        try {
            // The earliest pickup is shown as the share-time text, a space, and HH:mm; if
            // formatting throws, the error is printed and the time is left as it was.
            top_view.setTime(
                    DateTimeUtils.getInstance().getShareTime(baseTrips.getEarlestPickup())
                            + " "
                            + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", baseTrips.getEarlestPickup())
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        int tripType = baseTrips.getTripType();
        if (tripType == 1) {
            top_view.setFlightNo("");
        } else {

            // Pickup trips show no flight. Otherwise the flight number is shown alone, or, when
            // the takeoff timestamp is positive, followed by two spaces, the takeoff time and the
            // "fly" string; for example, flight AB123 with a takeoff formatted to 08:30 gives
            // "AB123  08:30" plus that string. No flight number gives an empty text.
            top_view.setFlightNo(
                    TextUtils.isEmpty(baseTrips.getEarlestFlightNo()) ? ""
                            :
                            (baseTrips.getEarlestTakeOff() > 0 && Long.valueOf(baseTrips.getEarlestTakeOff()) != null) ?
                                    baseTrips.getEarlestFlightNo()
                                            + "  "
                                            + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", baseTrips.getEarlestTakeOff())
                                            + getString(R.string.fly)
                                    : baseTrips.getEarlestFlightNo());

        }

    }

    @Override
    public void setTaskFunctionView(String txt, Drawable drawable) {
        bottom.setTaskFunctionText(txt);
        bottom.setTaskFunctionCloor(drawable);
    }

    @Subscriber(tag = "driverAddBid")
    public void getOrderFofScan(String poid) {
        mPresenter.getOrderDetail(poid);
    }

    @Subscriber(tag = "task_refresh")
    public void getOrderDetail(String poid) {
        // An empty POID means "refresh the current trip", which needs baseTrips to be loaded.
        if (!TextUtils.isEmpty(poid)) {
            mPresenter.getOrderDetail(poid);
        } else {
            mPresenter.getOrderDetail(baseTrips.getPOID());
        }
    }

    @Subscriber(tag = "task_refresh_getui")
    public void getOrderFofGetui(TransparentMessageEntity transparentMessageEntity) {

        // Push types 1090, 1280 and 1270 close this screen. Any other type reloads only when its
        // POID matches the shown trip; a null POID or an unloaded trip is ignored, and getData
        // must not be null.
        int type = transparentMessageEntity.getType();
        switch (type) {
            case 1090:
            case 1280:
            case 1270:
                killMyself();
                break;
            default:
                if (transparentMessageEntity.getData().getPOID() != null && getTrips() != null) {
                    if (transparentMessageEntity.getData().getPOID().equals(getTrips().getPOID())) {
                        getOrderDetail(transparentMessageEntity.getData().getPOID());
                    }
                }
        }
    }

    //reduce seat, refresh order detail
    @Subscriber(tag = "reduce_seat_num")
    private void getReduceNum(int pos) {
        // The int in the event is ignored; the current trip is always reloaded, which needs a
        // loaded trip.
        getOrderDetail(getTrips().getPOID());
    }
}
