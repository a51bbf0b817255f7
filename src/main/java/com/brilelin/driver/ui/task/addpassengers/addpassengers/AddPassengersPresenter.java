/*
 * Drives the add-passenger screen. It checks the form, asks the server to verify the passengers,
 * keeps the verified passenger list and booking ID the server returns, and then submits the
 * booking with them. A verification call (addPassengerVerification or passengersVerification) must
 * succeed before tripsListJudge can pass. Only addPassengerVerification sets BID, which
 * getTripsList and getTripsListNew both send. Every network call goes through mModel, is scheduled
 * with RxUtils.applySchedulers bound to the view, and reports results in an ErrorHandleSubscriber.
 * Network errors go to mErrorHandler, and server-side failures show the returned message.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.brilelin.driver.model.entity.response.AddPassengerVerificationRequest;
import com.brilelin.driver.model.entity.response.DriverAddBookingResponse;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.model.entity.response.IdInfoRequest;
import com.brilelin.driver.model.entity.response.PassengersRequest;
import com.brilelin.driver.model.entity.response.ReadIDCardEntity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Scoped to the activity, so the verification state below lives as long as one add-passenger
 * screen.
 */
@ActivityScope
public class AddPassengersPresenter
        extends BasePresenter<AddPassengersContract.Model, AddPassengersContract.View> {

    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;
    /**
     * Set only by addPassengerVerification or passengersVerification on success. Null until then,
     * and replaced, not merged, on each later success. Cleared when addPassengerVerification fails.
     */
    private List<PassengersRequest> mPassengersRequests;
    /**
     * Set only by addPassengerVerification. The booking requests send it as-is, so it is null if
     * the last such call has not succeeded.
     */
    private String BID;
    /**
     * Remembers whether the submit button currently shows its enabled background, so
     * submitShowControl only repaints on a change.
     */
    private boolean flag = false;

    @Inject
    public AddPassengersPresenter(AddPassengersContract.Model model,
                                  AddPassengersContract.View rootView,
                                  RxErrorHandler errorHandler,
                                  Application application,
                                  ImageLoader imageLoader,
                                  AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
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
     * Runs the booking checks in a fixed order: end POI, phone, at least one ID entered, a
     * verified list, nobody already booked, at least one valid passenger. It shows a toast for the
     * first check that fails and returns false, or returns true if all pass. Example: if two
     * verified passengers have hasBooked true with IDs A and B, the toast reads "A,B" followed by
     * the already-booked text.
     */
    @NonNull
    public Boolean tripsListJudge(HistoryPoiInfo mEndPOI, String mPhone) {
        boolean flag;
        if (mEndPOI == null) {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.arrive_station_hint));
            flag = false;
        } else if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.passenger_phone_hint));
            flag = false;
        } else if (idCardJudge(mRootView.getListAirportRequests())) {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.add_passenger_id_hint));
            flag = false;
        } else if (mPassengersRequests != null && mPassengersRequests.size() > 0) {
            String prompt = HasBookedJudge(mPassengersRequests);
            if (!TextUtils.isEmpty(prompt)) {
                ToastUtils.showToast(prompt + mApplication.getString(R.string.already_flight_booking));
                flag = false;
            } else if (!passengersJudge(mPassengersRequests)) {
                ToastUtils.showToast(mApplication.getResources().getString(R.string.passenger_qualification_true_hint));
                flag = false;
            } else {
                flag = true;
            }
        } else {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.passenger_qualification_hint));
            flag = false;
        }
        return flag;
    }

    /**
     * Returns true when every one of the first getSeatNum() rows has an empty ID, and returns
     * false at the first non-empty one. A seat count of 0 gives true. The list must hold at least
     * getSeatNum() entries, or get(i) throws IndexOutOfBoundsException.
     */
    private boolean idCardJudge(List<IdInfoRequest> listAirportRequests) {
        boolean flag = true;
        for (int i = 0; i < mRootView.getSeatNum(); i++) {
            if (!TextUtils.isEmpty(listAirportRequests.get(i).getIdCard())) {
                flag = false;
                return flag;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns true if any entry is valid, not all of them. Example: [invalid, valid] gives true,
     * and an empty list gives false.
     */
    private boolean passengersJudge(List<PassengersRequest> mPassengersRequests) {
        boolean flag = false;
        for (int i = 0; i < mPassengersRequests.size(); i++) {
            boolean status = mPassengersRequests.get(i).isValid();
            if (status) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Joins the ID numbers of already-booked passengers with commas. The trailing comma is cut by
     * substring, so booked IDs A and B give "A,B". With none booked it returns an empty string,
     * which the caller treats as "no problem".
     */
    private String HasBookedJudge(List<PassengersRequest> mPassengersRequests) {
        StringBuilder prompt = new StringBuilder();
        boolean flag = false;
        for (int i = 0; i < mPassengersRequests.size(); i++) {
            boolean status = mPassengersRequests.get(i).isHasBooked();
            if (status) {
                flag = true;
                prompt.append(mPassengersRequests.get(i).getIDCardNo()).append(",");
            }
        }
        if (flag) {
            return prompt.toString().substring(0, prompt.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Checks before verification: a flight object with a non-empty flight number, then at least
     * one non-empty ID anywhere in the list. An empty list fails the second check.
     */
    @NonNull
    public Boolean passengerJudge(FlightDataNew FlightNumber, List<IdInfoRequest> listAirportRequests) {
        boolean flag;
        if (FlightNumber == null || TextUtils.isEmpty(FlightNumber.getFlightNo())) {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.flight_hint));
            flag = false;
        } else if (IdCordJudge(listAirportRequests)) {
            ToastUtils.showToast(mApplication.getResources().getString(R.string.iDCardNo_hint));
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Same test as idCardJudge, but it scans the whole list instead of the first getSeatNum()
     * rows. True means no ID was entered.
     */
    @NonNull
    private Boolean IdCordJudge(List<IdInfoRequest> listAirportRequests) {
        boolean flag = true;
        for (int i = 0; i < listAirportRequests.size(); i++) {
            if (!TextUtils.isEmpty(listAirportRequests.get(i).getIdCard())) {
                flag = false;
                return flag;
            } else {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Submits the booking with the end POI, the stored BID and the phone. On success, a dialog on
     * AppManager's current activity shows the returned seat count. Its confirm button posts the
     * returned POID on EventBus with tag "driverAddBid" and then closes the screen.
     */
    public void getTripsList(HistoryPoiInfo mEndPOI, String mPhone) {
        mModel.driverAddBooking(mEndPOI, this.BID, mPhone).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<DriverAddBookingResponse>>(mErrorHandler) {

                    @Override
                    public void onNext(@NonNull BaseData<DriverAddBookingResponse> data) {
                        if (data.isSuccess()) {
                            AlertDialog dialog=new AlertDialog(mAppManager.getCurrentActivity());
                            dialog.builder().setTitle(mApplication.getString(R.string.hint))
                                    .setMsg(mApplication.getString(R.string.successfully_adding_passengers_hint) + data.getData().getSeatNum() + "名")
                                    .setPositiveButton(mApplication.getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The POID is posted before killMyself, so subscribers
                                            // to the "driverAddBid" tag get it as the screen
                                            // closes.
                                            EventBus.getDefault().post(data.getData().getPOID(), "driverAddBid");
                                            mRootView.killMyself();
                                        }
                                    }).show();
                        } else {
                            ArmsUtils.makeText(mApplication, data.getMessage());
                        }
                    }
                });
    }

    /**
     * Like getTripsList, but it also sends the order ID, the flight and the stored
     * mPassengersRequests. Its dialog is built on mRootView.getActivity() rather than AppManager's
     * current activity.
     */
    public void getTripsListNew(String orderId, FlightDataNew FlightNumber, HistoryPoiInfo mEndPOI, String mPhone) {
        mModel.driverAddBookingNew(orderId,FlightNumber, mPassengersRequests, mEndPOI, this.BID, mPhone).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<DriverAddBookingResponse>>(mErrorHandler) {

                    @Override
                    public void onNext(@NonNull BaseData<DriverAddBookingResponse> data) {
                        if (data.isSuccess()) {
                            AlertDialog dialog=new AlertDialog(mRootView.getActivity());
                            dialog.builder().setTitle(mApplication.getString(R.string.hint))
                                    .setMsg(mApplication.getString(R.string.successfully_adding_passengers_hint) + data.getData().getSeatNum() + "名")
                                    .setPositiveButton(mApplication.getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            EventBus.getDefault().post(data.getData().getPOID(), "driverAddBid");
                                            mRootView.killMyself();
                                        }
                                    }).show();
                        } else {
                            ArmsUtils.makeText(mApplication, data.getMessage());
                        }
                    }
                });
    }

    /**
     * 先进行校验
     * @param flightDataNew
     * @param mIdInfoRequest
     * @throws Exception
     */
    public void addPassengerVerification(FlightDataNew flightDataNew, List<IdInfoRequest> mIdInfoRequest) throws Exception {
        // On success, the seat rows, mPassengersRequests and BID all come from the same response.
        // On failure, the list and BID are both nulled, so tripsListJudge fails and no stale
        // booking ID is sent.
        mModel.addPassengerVerification(flightDataNew, mIdInfoRequest).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<AddPassengerVerificationRequest>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<AddPassengerVerificationRequest> data) {
                        if (data.isSuccess()) {
                            AddPassengerVerificationRequest request = data.getData();
                            mRootView.setSeatNum(request.getPassengers());
                            mPassengersRequests = request.getPassengers();
                            BID = request.getID();
                        } else {
                            mPassengersRequests = null;
                            BID = null;
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 校验乘客信息
     * @param mFlightData
     * @param mIdInfoRequest
     */
    public void passengersVerification(FlightDataNew mFlightData, List<IdInfoRequest> mIdInfoRequest) {
        // Unlike addPassengerVerification, this leaves BID untouched. On failure it keeps the
        // previous list and only shows the message.
        mModel.validatePassenger(mFlightData, mIdInfoRequest).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<PassengersRequest>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<List<PassengersRequest>> listBaseData) {
                        if (listBaseData.isSuccess()) {
                            List<PassengersRequest> request = listBaseData.getData();
                            mRootView.setSeatNum(request);
                            mPassengersRequests = request;
                        } else {
                            mRootView.showMessage(listBaseData.getMessage());
                        }
                    }
                });
    }

    /**
     * Uploads the ID-card image through readIdCard with the fixed argument "2", and on success
     * fills the returned ID number into the view.
     */
    public void certificateJUHE(File tempFile) {
        mModel.readIdCard(tempFile, "2").compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<BaseData<ReadIDCardEntity>>(mErrorHandler) {
            @Override
            public void onNext(@NonNull BaseData<ReadIDCardEntity> data) {
                if (data.isSuccess()) {
                    ReadIDCardEntity readIDCardEntity = data.getData();
                    mRootView.setReadIdCard(readIDCardEntity.getIDNumber());
                } else {
                    ToastUtils.showToast(data.getMessage());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The temp file is deleted in onComplete and in onError, so it is removed whether
                // the call ends normally or with an error. onNext leaves it, because onComplete
                // follows.
                tempFile.delete();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                tempFile.delete();
            }
        });
    }

    /**
     * Enables the submit look only when flight, address and phone are all non-empty. Example: if
     * the phone is filled last, flag goes from false to true and the red drawable is set once.
     * Further typing changes nothing, and clearing the address sets the grey colour once.
     */
    public void submitShowControl() {
        if (!TextUtils.isEmpty(mRootView.getIevFlight()) && !TextUtils.isEmpty(mRootView.getIevAddress()) && !TextUtils.isEmpty(mRootView.getIevPhone())) {
            if (!flag) {
                flag = true;
                mRootView.showTvSubmitBackground(R.drawable.select_btn_red);
            }
        } else {
            if (flag) {
                flag = false;
                mRootView.showTvSubmitBackground(R.color.grey_line);
            }
        }
    }

    /**
     * Removes by index from the stored verified list only; the view and BID are untouched. The
     * list must be non-null and the position in range, or this throws.
     */
    public void clearPassenger(int position) {
        mPassengersRequests.remove(position);
    }
}
