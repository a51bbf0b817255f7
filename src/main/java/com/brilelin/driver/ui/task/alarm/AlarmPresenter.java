/*
 * Each method subscribes to a model Observable composed with RxUtils.applySchedulers using the
 * root view, through an ErrorHandleSubscriber, so failures go to the injected RxErrorHandler
 * instead of onNext. getAlarmNumber forwards a successful response's data to the view as the call
 * number, and DriverAlarm sends the alarm report. onDestroy clears the held references after the
 * base cleanup.
 */
package com.brilelin.driver.ui.task.alarm;

import android.app.Application;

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
public class AlarmPresenter extends BasePresenter<AlarmContract.Model, AlarmContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public AlarmPresenter(AlarmContract.Model model, AlarmContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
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

    public void getAlarmNumber() {
        mModel.getAlarmNumber()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                        if (baseData.isSuccess()) {
                            // A response that is not successful leaves the view's stored number as
                            // it was, so the next tap in AlarmActivity requests it again.
                            String number = (String) baseData.getData();
                            mRootView.setCallNumber(number);
                        }
                    }
                });
    }

    public void DriverAlarm(String poid,String currentPosition) {
        // currentPosition may be an empty string when the activity could not resolve an address.
        mModel.DriverAlarm(poid,currentPosition)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {

                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.isSuccess()) {
                        }
                    }
                });
    }
}
