/*
 * Drives the task screen for a shared drop-off trip. It maps the trip's order status, and the
 * child status of the model's in-hand booking, to the action button's text, icon and visibility,
 * and hands a button press to the matching TaskPresenter call. setTaskFunction and doTaskFunction
 * switch on the same status strings, so a status added to one needs handling in the other.
 * markControl stores a newly chosen in-hand booking through TaskPresenter and then redraws from
 * it.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.brilelin.driver.ui.widget.SelectNaviWayDialog;
import com.brilelin.driver.ui.widget.SelectPassengerDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ShareDropOffPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
	private String destAddrNew;
	private LatLng endLocNew;
	private LatLng bd2GCJEndNew;
	private List<String> mapName;
	private Map<String, Integer> MarkLocation=new ArrayMap<>();
	private SelectNaviWayDialog naviWayDialog;
	private SelectPassengerDialog dialog;
	private RxErrorHandler mErrorHandler;
	private Application mApplication;
	private ImageLoader mImageLoader;
	private AppManager mAppManager;
	/**
	 * TaskPresenter that performs the order actions and holds the current trip and in-hand
	 * booking; the methods here read from it and delegate to it.
	 */
	private TaskPresenter mPresenter;
	@Inject
	public ShareDropOffPresenter(TaskContract.Model model, TaskContract.View rootView,
	                             RxErrorHandler handler, Application application,
	                             ImageLoader imageLoader, AppManager appManager,TaskPresenter taskPresenter) {
		super(model, rootView);
		this.mErrorHandler = handler;
		this.mApplication = application;
		this.mImageLoader = imageLoader;
		this.mAppManager = appManager;
		this.mPresenter=taskPresenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears references after the base teardown; anything here that calls
		// mApplication.getString after this would throw a NullPointerException.
		this.mErrorHandler = null;
		this.mAppManager   = null;
		this.mImageLoader  = null;
		this.mApplication  = null;
	}

	/**
	 * Sets the action button, navigation entry and title hint from the order status; within
	 * InHand, the booking's child status picks the label. Status strings are matched exactly and
	 * case-sensitively.
	 */
	public void setTaskFunction(Trips orderListEntity) {
		switch (orderListEntity.getOrderStatus()){
			case "PendConfirm":
				mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan),mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
				mRootView.showTvTaskTitleHint(View.GONE);
				break;

			case "Confirmed":
				mRootView.showTvTaskTitleHint(View.GONE);
				// When the booking's phone value is empty, the button keeps whatever it showed
				// before, while the title hint is still hidden.
				if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour())){
					mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()) + mApplication.getString(R.string.pick_up_point), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
					mRootView.showNavigation(View.VISIBLE);
				}
				break;

			case "Reassigning":
				// Hides navigation and the button behind a hint dialog; confirming that dialog
				// closes the screen through killMyself.
				DialogUtils.getInstance().hintDialog(mRootView.getActivity(), mApplication.getString(R.string.re_assign_hint),o -> mRootView.killMyself());
				mRootView.showNavigation(View.GONE);
				mRootView.showTaskFunction(View.INVISIBLE);
				break;

			case "InHand":
				mRootView.showNavigation(View.VISIBLE);
				if(mModel.getInHandBooking()!=null){
					switch (mModel.getInHandBooking().getChildStatus()){
						case "ToSend":
							mRootView.showTvTaskTitleHint(View.GONE);
							if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour())){
								mRootView.setTaskFunctionView(mApplication.getString(R.string.to_the_passengers) + StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()) + mApplication.getString(R.string.pick_up_point), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
							}
							break;

						case "PickUp":
							mRootView.showTvTaskTitleHint(View.GONE);
							if (!TextUtils.isEmpty(mModel.getInHandBooking().getPhoneAfterFour())){
								mRootView.setTaskFunctionView(mApplication.getString(R.string.received_the_passengers)+StringUtils.getLastFour(mModel.getInHandBooking().getPhoneAfterFour()), mApplication.getResources().getDrawable(R.drawable.select_btn_red));
							}
							break;

						// Child statuses other than ToSend and PickUp hide the button with
						// INVISIBLE, which keeps its layout space, and show the title hint
						// instead.
						default:
							mRootView.showTvTaskTitleHint(View.VISIBLE);
							mRootView.showTaskFunction(View.INVISIBLE);
							break;
					}
				}else {
					mRootView.showTvTaskTitleHint(View.VISIBLE);
					mRootView.setTaskFunctionView(mApplication.getString(R.string.finish_the_trip),mApplication.getResources().getDrawable(R.drawable.select_btn_red));
				}
				break;

			default:
				mRootView.showTaskFunction(View.INVISIBLE);
				mRootView.showNavigation(View.GONE);
				break;
		}
	}

	/**
	 * Sends the action that setTaskFunction labelled for the same status. Reassigning, unlisted
	 * order statuses and unlisted InHand child statuses do nothing.
	 */
	public void doTaskFunction(Trips orderListEntity) {
		String poid=orderListEntity.getPOID();
		switch (orderListEntity.getOrderStatus()) {
			case "PendConfirm":
				mPresenter.driverAcceptOrder(poid);
				break;

			case "Confirmed":
				mPresenter.driverSendOffCar(poid,mModel.getInHandBooking().getBookingID());
				break;

			case "InHand":
				if(mModel.getInHandBooking()!=null){
					switch (mModel.getInHandBooking().getChildStatus()){
						case "ToSend":
							mPresenter.driverPickupPassenger(poid, mModel.getInHandBooking().getBookingID());
							break;

						case "PickUp":
							mPresenter.passengerAboard(poid, mModel.getInHandBooking().getBookingID());
							break;
					}
				}else {
					// driverConfirmArrive runs only after the user confirms, and passes null as
					// the booking id because no booking is in hand.
					DialogUtils.getInstance().functionDialog(mRootView.getActivity(), mApplication.getString(R.string.confirm_end), o -> mPresenter.driverConfirmArrive(poid, null));
				}
				break;
		}
	}

	public void setTitleView(Trips orderListEntity) {
		// isSameType decides whether the type line reads as port entry plus car sharing, or car
		// sharing alone with an empty car-type label.
		if (mPresenter.isSameType()){
			mRootView.setTvTaskType(mApplication.getString(R.string.enter_port));
			mRootView.setTvTaskCarType(mApplication.getString(R.string.car_sharing));
		}else {
			mRootView.setTvTaskType(mApplication.getString(R.string.car_sharing));
			mRootView.setTvTaskCarType("");
		}
		// The status check reads TaskPresenter's trip, but the income comes from the argument. A
		// pending trip with zero income calls neither branch, so the price view keeps its previous
		// state.
		if ("PendConfirm".equals(mPresenter.getTrips().getOrderStatus())){
			if (orderListEntity.getDriverIncome() != 0) {
				NumberFormat nf = NumberFormat.getInstance();
				// Grouping is off, so an income of 12345 shows as "12345" rather than "12,345";
				// 35.5 shows as "35.5".
				nf.setGroupingUsed(false);
				mRootView.showSharePrice(true,"" + nf.format(orderListEntity.getDriverIncome()));
			}
		}else {
			mRootView.showSharePrice(false,"");
		}

		mRootView.showRlProperties(View.VISIBLE);
		mRootView.setSpecialTaskTime(orderListEntity, false);
		mRootView.showPhone(View.GONE, "", false);
		// A count of 3 is shown as "3人".
		mRootView.setTivTaskPeople(orderListEntity.getPassengerCount()+"人");

		// If formatting the pickup time throws, the flight line is skipped too; the stack trace is
		// printed and both rows keep their old text.
		try {
			mRootView.setTivTaskTime(DateTimeUtils.getInstance().getShareTime(orderListEntity.getEarlestPickup()) + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getEarlestPickup()));

			if (!TextUtils.isEmpty(orderListEntity.getEarlestFlightNo())){
				// Shown only when a flight number exists, as the number, two spaces, the take-off
				// time as HH:mm, then "起飞".
				mRootView.setTivTaskFlightClass(orderListEntity.getEarlestFlightNo()+"  "+DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getEarlestTakeOff())+"起飞");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the installed map apps. When there are none, it returns null after showing a hint
	 * dialog whose confirmation opens the app market page; the null makes the dialog builders
	 * below skip showing anything.
	 */
	private List<String> showSelectMapDialog() {
		List<String> mapList = MobileUtils.getMapList(mRootView.getActivity());
		if (mapList.size() > 0) {
			return mapList;
		} else {
			DialogUtils.getInstance().hintDialog(mRootView.getActivity(), "未检测到任何可导航的软件，请下载后重试", o -> {
				Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mRootView.getActivity().startActivity(intent);
			});
			return null;
		}
	}

	/**
	 * The index passed by the dialog selects the app. 0 opens Baidu Map at endLocNew, 1 opens
	 * Gaode and 2 opens Tencent at bd2GCJEndNew, all with destAddrNew as the label; other indexes
	 * do nothing.
	 */
	private void showSelectWayDialogNew(List<String> mapName) {
		if (mapName != null) {
			naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
				@Override
				public void OnClickLoc(int type) {
					switch (type) {
						case 0:
							MobileUtils.openBaiduMap(mApplication, endLocNew.latitude,
									endLocNew.longitude, destAddrNew);
							break;

						case 1:
							MobileUtils.openGaoDeNavi(mApplication, bd2GCJEndNew.latitude,
									bd2GCJEndNew.longitude, destAddrNew);
							break;

						case 2:
							MobileUtils.openTencentMap(mApplication, bd2GCJEndNew.latitude,
									bd2GCJEndNew.longitude, destAddrNew);
							break;

						default:
							break;
					}
				}
			}).create();
			naviWayDialog.show();
		}
	}

	/**
	 * Passes the chosen index straight to the passenger dialog's setNaviWay instead of launching a
	 * map here.
	 */
	private void showSelectWayDialog(List<String> mapName) {
		if (mapName != null) {
			naviWayDialog = new SelectNaviWayDialog.Builder(mRootView.getActivity(), mapName).setClickListener(new SelectNaviWayDialog.OnClickLocListener() {
				@Override
				public void OnClickLoc(int type) {
					dialog.setNaviWay(type);
				}
			}).create();
			naviWayDialog.show();
		}
	}

	/**
	 * Makes mBooking the in-hand booking and redraws the list, the action button and the passenger
	 * view. While the current in-hand booking is in PickUp, a different booking is ignored: with A
	 * in PickUp, tapping B returns at once, while tapping A still redraws.
	 */
	public void markControl(Bookings mBooking,boolean flag) {
		if (mModel.getInHandBooking() != null && !TextUtils.isEmpty(mModel.getInHandBooking().getChildStatus()) && mModel.getInHandBooking().getChildStatus().equals("PickUp")) {
			if (!mModel.getInHandBooking().getBookingID().equals(mBooking.getBookingID())) return;
		}
		mRootView.listShow(mBooking);
		// Stored before the redraw calls below, so they read the new booking.
		mPresenter.setInHandingBooking(mBooking);
		mPresenter.setTaskFunction(mPresenter.getTrips());
		mPresenter.showPassenger(mPresenter.getTrips(),flag);
	}
}
