/*
 * Loads one trip by id, opens the matching detail screen, and closes the current screen in every
 * outcome. getOrderDetail asks the model for the trip, applies the schedulers from RxUtils bound
 * to the view, and subscribes with an error-handling subscriber. On success it chooses a carpool
 * or special-business activity by service type and passes the trip along as an intent extra. The
 * injected helpers are held only until onDestroy clears them.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Application;
import android.content.Intent;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class OrderTransferPresenter extends BasePresenter<OrderTransferContract.Model, OrderTransferContract.View> {

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public OrderTransferPresenter(OrderTransferContract.Model model, OrderTransferContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager =appManager;
    }

    /**
     * Runs the base cleanup first, then nulls the injected references so this presenter no longer
     * keeps the Application, loader or manager reachable after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    public void getOrderDetail(String bid) {
        mModel.getOrderDetail(bid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        // When the response is not a success, no screen is started, but the view
                        // is still closed below.
                        if (data.isSuccess()){
                            Intent intent = null;
                            // service type 1 is a carpool trip
                            if (data.getData().getServiceType() == 1){
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            }else {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            }
                            // The trip is stored under the key "Data", so any reader of this extra
                            // must use that same key.
                            intent.putExtra("Data",data.getData());
                            ArmsUtils.startActivity(intent);
                        }
                        mRootView.killMyself();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base subscriber passes the error to mErrorHandler first; the screen
                        // then closes so it never stays open without a trip.
                        super.onError(e);
                        mRootView.killMyself();
                    }
                });
    }
}
