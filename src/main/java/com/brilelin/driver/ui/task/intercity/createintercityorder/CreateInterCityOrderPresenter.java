/*
 * Sends a new inter-city order request through the model and shows the returned ShareInfo in a
 * dialog on the view. The model, view and other collaborators arrive through constructor
 * injection. createOrder builds the request from the start place, end place and the long expect
 * value. It applies the shared RxUtils schedulers bound to the view, then subscribes with an
 * error-handling subscriber. onDestroy drops the held references once the base presenter has torn
 * down.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Application;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CreateInterCityOrderPresenter extends BasePresenter<CreateInterCityOrderContract.Model, CreateInterCityOrderContract.View> {
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;


    @Inject
    public CreateInterCityOrderPresenter(CreateInterCityOrderContract.Model model, CreateInterCityOrderContract.View rootView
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
        // After this point the presenter no longer holds its error handler, so createOrder must
        // not be called once the presenter is destroyed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void createOrder(String startPlace, String endPlace, long expect) {
        // Failures go to the ErrorHandleSubscriber built on mErrorHandler, so only responses that
        // arrive are seen in onNext.
        mModel.createOrder(startPlace, endPlace, expect).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<BaseData<ShareInfo>>(mErrorHandler) {
            @Override
            public void onNext(BaseData<ShareInfo> shareInfoBaseData) {
                // A response whose isSuccess() is false is dropped without a dialog or message to
                // the user.
                if (shareInfoBaseData.isSuccess()) {
                    ShareInfo shareInfo = shareInfoBaseData.getData();
                    mRootView.showDialog(shareInfo);
                }
            }
        });

    }
}
