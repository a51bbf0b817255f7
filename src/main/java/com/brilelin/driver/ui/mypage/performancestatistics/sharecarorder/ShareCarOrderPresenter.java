/*
 * Drives the share-car order statistics screen. It tracks the selected month as a timestamp,
 * capped by the month that was current at construction, together with a port type, and fetches
 * statistics for that pair whenever either one changes. Month changes come from the date dialog
 * callback or from the next and previous methods. Each of these updates the date label, then the
 * arrow visibility, then requests data. A successful reply fills the totals and the per-range
 * list, while a failed reply or a stream error resets the number fields to placeholder text.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.app.Application;
import android.view.View;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.PassengerCount;
import com.brilelin.driver.model.entity.response.ShareCarStatResponse;
import com.brilelin.driver.ui.widget.numberpicker.DateSelectDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ShareCarOrderPresenter extends BasePresenter<ShareCarOrderContract.Model, ShareCarOrderContract.View> implements DateSelectDialog.OnSelectDateListener {
	private RxErrorHandler mErrorHandler;
	private Application mApplication;
	private ImageLoader mImageLoader;
	private AppManager mAppManager;
	/**
	 * Timestamp of the month on screen. It starts at the first day of the current month and
	 * changes through the dialog, addMonths or reduceMonths.
	 */
	private long pointerTimes;
	/**
	 * Upper limit for the month. It is set together with pointerTimes and never advanced by the
	 * month methods.
	 */
	private long maxTimes;
	/**
	 * The port type sent with every fetch until showClearEnterLogic replaces it. Only the values 1
	 * and 2 get button styling.
	 */
	private int portType = 1;
	/**
	 * Unit suffixes and placeholder texts are read once from string resources, so the view setters
	 * receive finished text.
	 */
	private String people;
	private String emptyPeople;
	private String money;
	private String emptyMoney;


	@Inject
	public ShareCarOrderPresenter(ShareCarOrderContract.Model model, ShareCarOrderContract.View rootView
			, RxErrorHandler handler, Application application
			, ImageLoader imageLoader, AppManager appManager) {
		super(model, rootView);
		this.mErrorHandler = handler;
		this.mApplication = application;
		this.mImageLoader = imageLoader;
		this.mAppManager = appManager;
		this.pointerTimes = DateTimeUtils.getInstance().getFirstDayOfMonth();
		this.maxTimes = pointerTimes;
		people = mApplication.getString(R.string.people);
		emptyPeople = mApplication.getString(R.string.empty_people);
		money = mApplication.getString(R.string.monetary_unit);
		emptyMoney = mApplication.getString(R.string.empty_money);
		// The first request goes out during injection, for the current month and port type 1,
		// before any user action.
		this.getShareCarStat(pointerTimes, portType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mErrorHandler = null;
		this.mAppManager = null;
		this.mImageLoader = null;
		this.mApplication = null;
	}

	/**
	 * 显示日期选择框
	 */
	public void DateDialogShow() {
		int dateType = DateSelectDialog.DATE_TYPE_ONLY_M;
		try {
			// A zero pointer falls back to the current month, and the upper limit is reset to
			// match.
			if (pointerTimes == 0) {
				pointerTimes = DateTimeUtils.getInstance().getFirstDayOfMonth();
				this.maxTimes = pointerTimes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog's range runs from the fixed lower bound 1483200000000L, the same value
		// showControl checks, up to maxTimes, and it opens at pointerTimes. The choice comes back
		// through onSelectDate.
		new DateSelectDialog(mRootView.getActivity(), 1483200000000L, maxTimes, pointerTimes, dateType).setOnSelectDateListener(this).show();
	}

	@Override
	public void onSelectDate(long selectTimestamp, int type) {
		// The picked timestamp is stored as given and maxTimes stays unchanged. The steps then run
		// in the same order as the month methods: label, arrows, fetch.
		this.pointerTimes = selectTimestamp;
		mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
		showControl();
		getShareCarStat(selectTimestamp, portType);
	}

	/**
	 * 显示日期
	 */
	public void setTimeView() {
		mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
		showControl();
	}

	/**
	 * 显示月份下一个
	 */
	public void addMonths() {
		// The step itself is unbounded. The limit is kept by showControl, which hides the right
		// arrow once pointerTimes reaches maxTimes.
		pointerTimes = DateTimeUtils.getInstance().addMonths(1, pointerTimes);
		mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
		showControl();
		getShareCarStat(pointerTimes, portType);
	}

	public long getPointerTimes() {
		return pointerTimes;
	}

	/**
	 * 显示月份上一个
	 */
	public void reduceMonths() {
		pointerTimes = DateTimeUtils.getInstance().reduceMonths(1, pointerTimes);
		mRootView.setTvStatisticsTime(DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM", pointerTimes));
		showControl();
		getShareCarStat(pointerTimes, portType);
	}

	/**
	 * 显示控制
	 */
	public void showControl() {
		// For example, on the construction month pointerTimes equals maxTimes, so the right arrow
		// is hidden. After one reduceMonths the pointer is below maxTimes and the arrow shows
		// again.
		if (pointerTimes >= maxTimes) {
			mRootView.showIvMonthRight(View.INVISIBLE);
		} else {
			mRootView.showIvMonthRight(View.VISIBLE);
		}
		// The left arrow uses the same lower bound as the dialog's minimum, so both ways of moving
		// back stop at the same month.
		if (pointerTimes <= 1483200000000L) {
			mRootView.showIvMonthLeft(View.INVISIBLE);
		} else {
			mRootView.showIvMonthLeft(View.VISIBLE);
		}

	}

	/**
	 * 获取拼车统计
	 */
	public void getShareCarStat(long month, int type) {
		// Each call starts its own request and its own subscriber. Results are applied in whatever
		// order the replies arrive.
		mModel.getShareCarStat(month, type)
				.compose(RxUtils.applySchedulers(mRootView))
				.subscribe(new ErrorHandleSubscriber<BaseData<ShareCarStatResponse>>(mErrorHandler) {
					@Override
					public void onNext(@NonNull BaseData<ShareCarStatResponse> data) {
						// When isSuccess is false, the server message is shown as a toast and the
						// fields fall back to the placeholders.
						if (data.isSuccess()) {
							setView(data.getData());
						} else {
							ArmsUtils.makeText(mApplication, data.getMessage());
							setEmptyView();
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// super.onError hands the throwable to the injected RxErrorHandler before
						// the placeholders are shown.
						super.onError(e);
						setEmptyView();
					}
				});
	}


	/**
	 * Pairs each label in rangeList with the passenger counts at the same index, so both lists are
	 * read by position. For example, two labels and two counts give two PassengerCount rows, while
	 * a null rangeList gives an empty list. The new list is written back into the response and
	 * then given to the view.
	 */
	private void setView(ShareCarStatResponse mShareCarStatResponse) {
		List<PassengerCount> passengerCountList = new ArrayList<>();
		List<String> disc = mShareCarStatResponse.getRangeList();
		List<PassengerCount> passengerCounts = mShareCarStatResponse.getPassengerCountList();
		if (disc != null) {
			for (int i = 0; i < disc.size(); i++) {
				passengerCountList.add(new PassengerCount(disc.get(i), passengerCounts.get(i).getFreePassengerCount(), passengerCounts.get(i).getFeePassengerCount()));
			}
		}
		mShareCarStatResponse.setPassengerCountList(passengerCountList);
		mRootView.setShareOrderData(mShareCarStatResponse.getPassengerCountList());
		mRootView.setTvPaidPassengerNumber(mShareCarStatResponse.getFeePassengerCountTotal() + people);
		mRootView.setTvFreePassengerNumber(mShareCarStatResponse.getFreePassengerCountTotal() + people);
		// Money totals pass through CommonUtil.formatMoney with argument 1 before the currency
		// unit suffix is appended; passenger totals only get the people suffix.
		mRootView.setTvTotalAmountOfPaidPassengerOrders(CommonUtil.formatMoney(mShareCarStatResponse.getPaidMoneyTotal(), 1) + money);
		mRootView.setTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm(CommonUtil.formatMoney(mShareCarStatResponse.getPaidMoneyNoConfirmTotal(), 1) + money);
		mRootView.setTvTotalAmountOfPaidPassengerOrdersCompleted(CommonUtil.formatMoney(mShareCarStatResponse.getPaidMoneyConfirmTotal(), 1) + money);


	}

	/**
	 * Sets nine number fields to placeholder text. The per-range lists are left showing whatever
	 * they held before.
	 */
	private void setEmptyView() {
		mRootView.setTvFreePassengerNumber(emptyPeople);
		mRootView.setTvFreePassengerNumberArrivedPendConfirm(emptyPeople);
		mRootView.setTvFreePassengerNumberCompleted(emptyPeople);
		mRootView.setTvPaidPassengerNumber(emptyPeople);
		mRootView.setTvPaidPassengerNumberArrivedPendConfirm(emptyPeople);
		mRootView.setTvPaidPassengerNumberCompleted(emptyPeople);
		mRootView.setTvTotalAmountOfPaidPassengerOrders(emptyMoney);
		mRootView.setTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm(emptyMoney);
		mRootView.setTvTotalAmountOfPaidPassengerOrdersCompleted(emptyMoney);
	}

	/**
	 * 切换港口类型并重新获取统计
	 */
	public void showClearEnterLogic(long pointerTimes, int portType) {
		// The port type is stored before fetching, so later month changes keep using it. The
		// pointerTimes argument shadows the field and is used for this fetch only.
		this.portType = portType;
		showClearEnterView(portType);
		getShareCarStat(pointerTimes, portType);
	}

	/**
	 * 点击 UI变化
	 */
	private void showClearEnterView(int portType) {
		// Case 1 highlights the clear-port button and case 2 the enter-port button. The selected
		// button gets white text on its selected background and the other gets red text. Any other
		// value leaves both buttons as they were, yet the fetch still runs with it.
		switch (portType) {
			case 1:
				mRootView.setTvClearView(R.drawable.btn_clear_port_select, mRootView.getActivity().getResources().getColor(R.color.white));
				mRootView.setTvEnterView(R.drawable.btn_enter_port_un_select, mRootView.getActivity().getResources().getColor(R.color.word_red));
				break;
			case 2:
				mRootView.setTvClearView(R.drawable.btn_clear_port_un_select, mRootView.getActivity().getResources().getColor(R.color.word_red));
				mRootView.setTvEnterView(R.drawable.btn_enter_port_select, mRootView.getActivity().getResources().getColor(R.color.white));
				break;
			default:
				break;
		}
	}
}
