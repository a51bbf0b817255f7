/*
 * Presenter for the scan-pay screen: pay sends a payment request through the model and, based on
 * the server result, tells the view to open the detail screen or to restart the camera. Request
 * errors go to the injected RxErrorHandler, and onDestroy releases the framework references it
 * holds.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import android.app.Application;

import com.brilelin.driver.app.SnackBarShowUtil;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ScanPayPresenter
 *
 */
@ActivityScope
public class ScanPayPresenter extends BasePresenter<ScanPayContract.Model, ScanPayContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public ScanPayPresenter(ScanPayContract.Model model, ScanPayContract.View rootView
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

    public void pay(String bid, String s) {
        // Sets SnackBarShowUtil's shared state to 1 before the request; what that value controls
        // is defined in that helper.
        SnackBarShowUtil.setIsShow(1);
        // The middle argument is the fixed string "DScanCode". The request passes through
        // RxUtils.applySchedulers with the root view, and the ErrorHandleSubscriber sends failures
        // to mErrorHandler, so onNext runs only for responses that arrived.
        mModel.pay(bid, "DScanCode", s).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
            @Override
            public void onNext(BaseData baseData) {

                // A response that reports failure restarts the camera so scanning can begin again;
                // success moves the view on to the detail screen.
                if (baseData.isSuccess()) {
                    mRootView.toDetail();
                } else {
                    mRootView.restartCamera();
                }

            }
        });
    }
}
