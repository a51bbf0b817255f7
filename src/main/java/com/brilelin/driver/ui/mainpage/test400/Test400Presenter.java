/*
 * Runs the eight actions of Test400Activity by subscribing to the matching Test400Contract.Model
 * request. Every action takes the same path: get the model's Observable, compose it with
 * RxUtils.applySchedulers given the root view, and subscribe an ErrorHandleSubscriber built on the
 * injected RxErrorHandler, so failures go to that handler rather than to onNext. The handler,
 * Application, ImageLoader and AppManager are held from construction until onDestroy.
 */
package com.brilelin.driver.ui.mainpage.test400;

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
public class Test400Presenter extends BasePresenter<Test400Contract.Model, Test400Contract.View> {

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public Test400Presenter(Test400Contract.Model model, Test400Contract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        // The base presenter keeps the model and view, which the action methods reach as mModel
        // and mRootView.
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }


    @Override
    public void onDestroy() {
        // Base cleanup runs first, and the model and view are left to BasePresenter; only this
        // class's own fields are cleared afterwards.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

    }

    /**
     * Called for btn_urlforward. Every call starts a separate subscription, so two quick taps send
     * two requests.
     */
    public void urlforward() {

        mModel.urlforward()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    // onNext receives each BaseData the request emits; errors skip it and go to
                    // mErrorHandler.
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_update, and uses the model's version request.
     */
    public void version() {
        mModel.version()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_frame_url.
     */
    public void frameUrl() {

        mModel.frameurl()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_frame_text.
     */
    public void frameText() {

        mModel.frametext()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for the frame_booking button.
     */
    public void frameBooking() {

        mModel.framebooking()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_toast_url.
     */
    public void toastUrl() {

        mModel.toasturl()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_toast_text.
     */
    public void toastText() {

        mModel.toasttext()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

    /**
     * Called for btn_toast_booking.
     */
    public void toastBooking() {

        mModel.toastbooking()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {

                    }
                });
    }

}
