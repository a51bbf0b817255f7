/*
 * Activity-scoped presenter that turns one payment request into view updates. It asks the model
 * for a code for the given booking, method and way, and passes a non-empty code string to the view
 * for QR rendering while hiding the refresh area. An empty code, an unsuccessful response or a
 * failed request shows the refresh area so the user can retry. Of the injected helpers, only the
 * error handler is used here; the others are just held and released in onDestroy.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class OrderQRCodePresenter extends BasePresenter<OrderQRCodeContract.Model, OrderQRCodeContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public OrderQRCodePresenter(OrderQRCodeContract.Model model, OrderQRCodeContract.View rootView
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

    /**
     * Each call opens a separate subscription; earlier requests are not cancelled, so fast taps
     * can deliver more than one response.
     */
    public void pay(String bookID, String payMethod, String payWay) {
        mModel.pay(bookID, payMethod, payWay)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {

                    @Override

                    public void onNext(BaseData response) {
                        if (response.isSuccess()) {
                            // Expects the data payload to be the code string; TextUtils.isEmpty
                            // treats null and "" alike.
                            String code =(String) response.getData();
                            if (TextUtils.isEmpty(code)) {
                                //显示刷新键
                                mRootView.showFreshLayout(View.VISIBLE);
                            } else {
                                //生成二维码
                                mRootView.createQRCode(code);
                                //隐藏刷新键
                                mRootView.showFreshLayout(View.GONE);
                            }
                        } else {
                            //显示刷新键
                            mRootView.showFreshLayout(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber reports the error through the RxErrorHandler before
                        // the retry area is shown.
                        super.onError(t);
                        //显示刷新键
                        mRootView.showFreshLayout(View.VISIBLE);
                    }
                });
    }
}
