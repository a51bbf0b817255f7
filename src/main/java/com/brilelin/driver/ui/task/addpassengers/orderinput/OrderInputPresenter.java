/*
 * Runs the two requests behind the order entry screen and acts on their answers. getOrderTripType
 * fetches ServiceType for an order number and hands it to the view's toDetail, which may in turn
 * call driverDddBookingByScan. That booking call shows a success dialog with the seat count. Once
 * the driver confirms, it posts events, closes the screen and opens the next one, chosen by trip
 * type, the view's jump_from marker and any unpaid amount. Both requests go through
 * RxUtils.applySchedulers with the view and send errors to the injected RxErrorHandler.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class OrderInputPresenter extends BasePresenter<OrderInputContract.Model, OrderInputContract.View> {
    /**
     * Injected helpers, all set to null in onDestroy after the base presenter is destroyed.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public OrderInputPresenter(OrderInputContract.Model model, OrderInputContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager)
    {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Books the order number into POID; the view passes an existing POID, an empty string or null,
     * depending on its branch.
     */
    public void driverDddBookingByScan(String orderID, String POID)
    {
        mModel.driverDddBookingByScan(orderID, POID)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Bookings>>(mErrorHandler)
                {
                    @Override
                    public void onNext(@NonNull final BaseData<Bookings> data)
                    {
                        if (data.isSuccess())
                        {
                            // The dialog is shown on whatever activity AppManager reports as
                            // current, not on mRootView directly.
                            AlertDialog dialog = new AlertDialog(mAppManager.getCurrentActivity());
                            dialog.builder()
                                    .setTitle(mApplication.getString(R.string.hint))
                                    .setMsg(mApplication.getString(R.string.successfully_adding_passengers_hint) + data.getData().getSeatNum() + "名")
                                    .setPositiveButton(mApplication.getString(R.string.confirm), new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post("", "scan_closed");//代表添加乘客成功后关闭扫描页面
                                            mRootView.killMyself();//关闭输入页面
                                            // For trip types other than 1, caller 2 only posts the
                                            // POID under refresh_city_trask, and any other caller
                                            // opens InterCiryCarpoolActivity for that POID.
                                            if(data.getData().getTripType() != 1){
                                                mRootView.killMyself();
                                                if(mRootView.getJumpFrom() == 2){
                                                    EventBus.getDefault().post(data.getData().getPOID(),"refresh_city_trask");
                                                }else{
                                                    //打开城际拼车订单详情
                                                    Intent intent = new Intent(mRootView.getView(), InterCiryCarpoolActivity.class);
                                                    intent.putExtra("POID", data.getData().getPOID());
                                                    ArmsUtils.startActivity(intent);
                                                }
                                            }else{
                                                // For trip type 1, caller 1 posts the POID under
                                                // driverAddBid, and other callers open
                                                // CarpoolDetailActivity with servers_type 99.
                                                if(mRootView.getJumpFrom() == 1){
                                                    EventBus.getDefault().post(data.getData().getPOID(),"driverAddBid");
                                                }else {
                                                    //订单详情
                                                    Intent intent = new Intent(mRootView.getView(), CarpoolDetailActivity.class);
                                                    intent.putExtra("servers_type", 99);
                                                    intent.putExtra("POID", data.getData().getPOID());
                                                    ArmsUtils.startActivity(intent);
                                                }
                                                // Payment is offered only in the trip type 1 branch
                                                // and only for a positive NotPaidPrice; for example,
                                                // type 1, caller 0 and unpaid 30 open the detail
                                                // screen and then PayOrderActivity.
                                                if(data.getData().getNotPaidPrice()>0) {
                                                    //订单付款
                                                    Intent intent = new Intent(IronAirApplication.getInstance(), PayOrderActivity.class);
                                                    intent.putExtra("order_detail", (Serializable) data.getData());
                                                    intent.putExtra("servers_type", 1);
                                                    ArmsUtils.startActivity(intent);
                                                }
                                            }
                                        }
                                    }).show();
                        }
                        else
                        {
                            // A failed booking only shows the server's message, with no dialog or
                            // navigation.
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                });
    }

    /**
     * 获取订单类型
     * @param scanResult
     */
    public void getOrderTripType(String scanResult) {
        // Asks for the order's trip type; the view's toDetail decides what happens next.
        mModel.getOrderTripType(scanResult).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Map<String,Object>>>(mErrorHandler)
                {
                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        // An unsuccessful answer is ignored: no message is shown and toDetail is
                        // not called.
                        if(mapBaseData.isSuccess()){
                            // Gson parses JSON numbers inside a Map<String,Object> as Double,
                            // hence the cast; a ServiceType of 3 arrives as 3.0, which toDetail
                            // compares with 3.
                            double tripType = (Double) mapBaseData.getData().get("ServiceType");
                            mRootView.toDetail(tripType);
                        }
                    }
                });
    }
}
