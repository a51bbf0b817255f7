/*
 * Sends the add-booking request for a scanned order and routes the driver based on the reply.
 * createNewTrip subscribes to the model's Observable with schedulers applied against the view and
 * with errors going to the RxErrorHandler. On a successful reply it toasts the seat count and
 * closes this screen and the scan and order-input screens. It then opens payment when an unpaid
 * price remains, or the carpool detail screen otherwise. A failed reply only shows the server
 * message, and onDestroy nulls the injected fields.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.ui.task.addpassengers.orderinput.OrderInputActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AddTaskPresenter extends BasePresenter<AddTaskContract.Model, AddTaskContract.View> {
  private RxErrorHandler mErrorHandler;
  private Application mApplication;
  private ImageLoader mImageLoader;
  private AppManager mAppManager;

  @Inject
  public AddTaskPresenter(AddTaskContract.Model model, AddTaskContract.View rootView
          , RxErrorHandler handler, Application application, ImageLoader imageLoader
          , AppManager appManager) {
    super(model, rootView);
    this.mErrorHandler = handler;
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

  //新建行程
  public void createNewTrip(String orderNo,final String POID) {
    mModel.addCreateNewTrip(orderNo,POID)
            .compose(RxUtils.applySchedulers(mRootView))
            .subscribe(new ErrorHandleSubscriber<BaseData<Bookings>>(mErrorHandler) {
              @Override
              public void onNext(@NonNull BaseData<Bookings> data) {
                // isSuccess picks the branch; the Bookings payload is only read inside it.
                if (data.isSuccess()){
                  // For example, a seat number of 2 shows the hint text followed by "2名".
                  ToastUtils.showToast(mApplication.getString(R.string.successfully_adding_passengers_hint) + data.getData().getSeatNum()+"名");
                  //关闭自己
                  mRootView.killMyself();
                  //关闭扫码
                  mAppManager.killActivity(ScanActivity.class);
                  //关闭输入订单号
                  mAppManager.killActivity(OrderInputActivity.class);
                  // Any price above zero opens PayOrderActivity with the whole Bookings payload
                  // and servers_type 1; zero or less opens CarpoolDetailActivity with servers_type
                  // 99.
                  if (data.getData().getNotPaidPrice() > 0){
                    //有未支付金额
                    Intent intent = new Intent(IronAirApplication.getInstance(), PayOrderActivity.class);
                    intent.putExtra("order_detail", data.getData());
                    intent.putExtra("servers_type", 1);
                    ArmsUtils.startActivity(intent);
                  } else {
                    //无未支付金额
                    Intent intent = new Intent(mRootView.getView(), CarpoolDetailActivity.class);
                    intent.putExtra("servers_type", 99);
                    // A row tap sends an existing POID, which is reused here; the create-new-trip
                    // button sends an empty one, so the POID from the reply is used.
                    if (TextUtils.isEmpty(POID)){
                      intent.putExtra("POID", data.getData().getPOID());
                    } else {
                      intent.putExtra("POID", POID);
                    }
                    ArmsUtils.startActivity(intent);
                  }
                } else {
                  // On failure this screen stays open and only the server message is shown.
                  ToastUtils.showToast(data.getMessage());
                }
              }

              @Override
              public void onError(@NonNull Throwable e) {
                // Only the base handling runs; no screen is closed and nothing is toasted here.
                super.onError(e);
              }
            });
  }
}
