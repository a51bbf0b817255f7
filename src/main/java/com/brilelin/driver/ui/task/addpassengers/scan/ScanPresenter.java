/*
 * Drives the scan screen: it sends a scanned order to the model to add passengers, looks up an
 * order's trip type, and loads the pickup-order share list. Each request runs through an RxJava
 * chain whose errors go to the shared RxErrorHandler. Results go back to the view or start a
 * follow-up screen. The four collaborators stored at construction are cleared in onDestroy, so no
 * method here should run after the presenter is destroyed.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Application;
import android.content.Intent;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ScanPresenter extends BasePresenter<ScanContract.Model, ScanContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, so it must still be set when a request is
     * started.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public ScanPresenter(ScanContract.Model model, ScanContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // The super call runs first, then the references are dropped; a response that arrives
        // later would find these fields null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Adds passengers from a scan result, then routes on the returned booking's trip type. Trip
     * type 1 gets a seat-count toast and the carpool path; any other value gets the intercity
     * path. The view's getJumpFrom value picks between posting an event and opening a new screen.
     */
    public void driverDddBookingByScan(String orderID, String POID) {
        mModel.driverDddBookingByScan(orderID, POID).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Bookings>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Bookings> data) {
                        // Runs before the success check, so the view is reset for a new scan
                        // whether or not the server accepted this one.
                        mRootView.scanPrepare();
                        if (data.isSuccess()) {
                            // Any trip type other than 1 lands here. Jump source 2 only posts the
                            // POID to the "refresh_city_trask" subscriber; every other source
                            // opens InterCiryCarpoolActivity with that POID.
                            if (data.getData().getTripType() != 1) {
                                mRootView.killMyself();
                                if (mRootView.getJumpFrom() == 2) {
                                    EventBus.getDefault().post(data.getData().getPOID(), "refresh_city_trask");
                                } else {
                                    Intent intent = new Intent(mRootView.getView(), InterCiryCarpoolActivity.class);
                                    intent.putExtra("POID", data.getData().getPOID());
                                    ArmsUtils.startActivity(intent);
                                }
                            } else {
                                // The seat count is appended to the localized hint followed by
                                // "名"; for example, 3 seats gives the hint text then "3名".
                                ToastUtils.showToast(mApplication.getString(R.string.successfully_adding_passengers_hint) + data.getData().getSeatNum() + "名");
                                mRootView.killMyself();
                                // Jump source 1 posts the POID under the "driverAddBid" tag
                                // instead of opening a screen; any other source opens
                                // CarpoolDetailActivity with servers_type 99.
                                if (mRootView.getJumpFrom() == 1) {
                                    EventBus.getDefault().post(data.getData().getPOID(), "driverAddBid");
                                } else {
                                    Intent intent = new Intent(mRootView.getView(), CarpoolDetailActivity.class);
                                    intent.putExtra("servers_type", 99);
                                    intent.putExtra("POID", data.getData().getPOID());
                                    ArmsUtils.startActivity(intent);
                                }
                                // Checked after the detail routing, so a pay screen is started as
                                // well whenever an amount above zero is still unpaid. The intent
                                // is built from the application instance rather than the view, and
                                // it carries the whole booking as "order_detail".
                                if (data.getData().getNotPaidPrice() > 0) {//有未支付金额
                                    Intent intent = new Intent(IronAirApplication.getInstance(), PayOrderActivity.class);
                                    intent.putExtra("order_detail", data.getData());
                                    intent.putExtra("servers_type", 1);
                                    ArmsUtils.startActivity(intent);
                                }
                            }
                        } else {
                            // A reply that is not a success shows only the server message, and no
                            // screen is closed.
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The handler reports the error first; scanPrepare then resets the view,
                        // as it does on success.
                        super.onError(e);
                        mRootView.scanPrepare();
                    }
                });
    }

    /**
     * 获取接机订单分享列表
     */
    public void getPickupOrdersShareList() {
        // This call uses a different scheduler transformer from the other two requests.
        mModel.getPickupOrderShareList().compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<PickupOrderShareEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<List<PickupOrderShareEntity>> listBaseData) {
                        // A null body, a failed status or null data all end silently, so the view
                        // is called only with a non-null list.
                        if (listBaseData != null && listBaseData.isSuccess() && listBaseData.getData() != null) {
                            mRootView.pickupOrderShareList(listBaseData.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Asks for the trip type of a scanned code and passes its "ServiceType" value to the view;
     * failed replies are dropped without a message.
     */
    public void getOrderTripType(String scanResult) {
        mModel.getOrderTripType(scanResult)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Map<String, Object>>>(mErrorHandler) {


                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        if (mapBaseData.isSuccess()) {
                            // The cast needs "ServiceType" to be present and to be a boxed Double;
                            // any other type throws ClassCastException, and a missing key throws
                            // NullPointerException on unboxing.
                            double tripType = (double) mapBaseData.getData().get("ServiceType");

                            mRootView.toDetail(tripType);

                        }
                    }

                });

    }
}
