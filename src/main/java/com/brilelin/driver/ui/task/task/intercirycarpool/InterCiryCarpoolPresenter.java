/*
 * Presenter for the carpool trip screen that loads a trip by order id and asks the server to
 * confirm arrival or send-off, pushing each successful response's Trips to the View. Every request
 * goes through the model, gets the scheduler transformer bound to the root view, and is subscribed
 * with an error-handling subscriber so stream errors go to the RxErrorHandler instead of onNext.
 * When arrival or send-off comes back without success, the presenter reloads the order detail so
 * the screen follows the server's state. onDestroy clears the injected helpers after the base
 * cleanup.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.app.Application;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.annotations.NonNull;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InterCiryCarpoolPresenter extends BasePresenter<InterCiryCarpoolContract.Model, InterCiryCarpoolContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public InterCiryCarpoolPresenter(InterCiryCarpoolContract.Model model, InterCiryCarpoolContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first so the base class finishes its own teardown before the helper
        // fields are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

    }


    public void getOrderDetail(String poid) {
        mModel.getOrderDetail(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        // A response whose isSuccess is false is ignored here, leaving the view
                        // unchanged.
                        if (data.isSuccess()) {
                            mRootView.updateView(data.getData());
                        }

                    }
                });

    }

    /**
     * driver confirm arrive
     *
     * @param poid
     */
    public void driverConfirmArrive(String poid, String bookingId) {
        mModel.driverConfirmArrive(poid, bookingId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> baseData) {
                        if (baseData.isSuccess()) {
                            mRootView.updateView(baseData.getData());
                        } else {
                            // poid is captured by this anonymous subscriber, so it must stay
                            // effectively final; on an unsuccessful confirm it is reused to fetch
                            // the current trip, so a second request follows.
                            getOrderDetail(poid);
                        }
                    }
                });

    }

    /**
     * driver confirm sendOff car
     */
    public void driverSendOffCar(String poid, String bookingid) {
        mModel.driverSendOffCar(poid, bookingid).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
            @Override
            public void onNext(@NonNull BaseData<Trips> baseData) {

                if (baseData.isSuccess()) {
                    mRootView.updateView(baseData.getData());
                } else {
                    // Same recovery as arrival: an unsuccessful send-off triggers getOrderDetail
                    // with the same poid, and bookingid plays no part in that reload.
                    getOrderDetail(poid);
                }
            }
        });
    }
}
