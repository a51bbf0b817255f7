/*
 * Requests payment data for a booking and hands it to the view in the form the chosen method
 * needs. setPayment asks the model for data with payer kind "Driver" and applies the shared
 * scheduler transformer tied to the view. In onNext it branches on payType: "WeChat" parses the
 * data into WeChaTInfo for setWeChat, and "AliPay" passes its string form to setAliPay. Errors go
 * to the injected RxErrorHandler through ErrorHandleSubscriber.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.WeChaTInfo;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class WaitPayPresenter extends BasePresenter<WaitPayContract.Model, WaitPayContract.View> {
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;

    @Inject
    public WaitPayPresenter(WaitPayContract.Model model, WaitPayContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Drops the references to injected helpers when the screen is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void setPayment(String bookingId, final String payType) {
        mModel.pay(bookingId, payType, "Driver")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                        // An unsuccessful response, or any other payType, gives the view nothing.
                        if (baseData.isSuccess()) {
                            if ("WeChat".equals(payType)) {
                                // The data is turned into a string and then parsed again, so its
                                // toString must yield JSON that Gson can map onto WeChaTInfo.
                                String data = baseData.getData().toString();
                                Gson gson = new Gson();
                                WeChaTInfo weChatData = gson.fromJson(data, WeChaTInfo.class);
                                mRootView.setWeChat(weChatData);

                            } else if ("AliPay".equals(payType)) {
                                String aliPay = baseData.getData().toString();
                                mRootView.setAliPay(aliPay);
                            }
                        }
                    }
                });
    }
}
