/*
 * Drives a seat-reduction screen for one bid. It loads the free passengers through the model and
 * passes them to the view, submits a reduction for chosen passenger ids, and offers a confirm
 * dialog that leads to a cancel screen. Both network calls run under RxUtils.applySchedulers with
 * the root view, and their errors go to the injected RxErrorHandler. onDestroy clears the injected
 * references, so no method here should be called after it.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ReduceSeatPresenter extends BasePresenter<ReduceSeatContract.Model, ReduceSeatContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public ReduceSeatPresenter(ReduceSeatContract.Model model, ReduceSeatContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }


    /**
     * The base teardown runs first, then the four injected references are set to null; the dialog
     * and cancel paths read mAppManager and mApplication, so they must not run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * Only a response whose isSuccess is true reaches the view, and its list is passed on as it
     * is. An unsuccessful response updates nothing, and stream errors go to mErrorHandler.
     */
    public void getFreeSeat(String bid){
        mModel.getFreePassenger(bid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<FreePassengerResponse>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<List<FreePassengerResponse>> data) {
                        if (data.isSuccess()){
                            List<FreePassengerResponse> freePassengerData= data.getData();
                            mRootView.showReducePassenger(freePassengerData);
                        }
                    }
                });
    }


    /**
     *减载
     */
    public void reduceSeat(List<String> passenger,String bid){
        // The screen closes only when the response succeeds and its data is true. It then posts
        // the number of submitted ids under the tag "reduce_seat_num", so three ids post 3.
        mModel.reduceSeat(passenger,bid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.isSuccess()) {
                            // This unboxing cast requires a successful response to carry a
                            // non-null Boolean as its data.
                            boolean data = (boolean) baseData.getData();
                            if (data) {
                                mRootView.killMyself();
                                EventBus.getDefault().post(passenger.size(),"reduce_seat_num");
                            }
                        }
                    }
                });
    }


    /**
     * The dialog is built on whatever activity AppManager reports as current. The negative
     * listener is empty, so only the positive button leads anywhere.
     */
    public void showDialog(String bid){
        AlertDialog dialog=new AlertDialog(mAppManager.getCurrentActivity());
        dialog.builder().setMsg(mApplication.getString(R.string.cancel_msg))
                .setNegativeButton(mApplication.getString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton(mApplication.getString(R.string.affirm_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCancelOrder(bid);
                    }
                }).show();
    }

    /**
     * The bid travels under the key "BID". This screen is closed right after the start, so the
     * cancel screen takes its place.
     */
    private void toCancelOrder(String bid) {
        Intent intent = new Intent(mApplication, CancelActivity.class);
        Bundle pBundle = new Bundle();
        pBundle.putString("BID", bid);
        intent.putExtras(pBundle);
        ArmsUtils.startActivity(intent);
        mRootView.killMyself();
    }

}
