/*
 * Presenter for the port classification page. It asks the Model for the port list of a service
 * type, runs the request on the schedulers RxUtils supplies for the view, and pushes a successful
 * non-null payload into the View's setData. Failures go to the injected RxErrorHandler first and
 * then set the view's loading layout to its error status, with a message from NetErrorUtils. The
 * injected helpers are dropped in onDestroy.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.app.Application;

import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ClassifyResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.annotations.NonNull;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ClassifyInPortPresenter extends BasePresenter<ClassifyInPortContract.Model, ClassifyInPortContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public ClassifyInPortPresenter(ClassifyInPortContract.Model model, ClassifyInPortContract.View rootView,
                                   RxErrorHandler handler, Application application, ImageLoader imageLoader,
                                   AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter no longer holds the handler, Application,
        // loader or manager once the page is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    public void getEnterPortList(int serviceType) {
        mModel.getPortList(serviceType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ClassifyResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ClassifyResponse> classifyResponseBaseData) {
                        // A response that reports failure or carries null data is ignored: setData
                        // is not called and the loading layout is left as it was.
                        if (classifyResponseBaseData.isSuccess() && classifyResponseBaseData.getData() != null) {
                            mRootView.setData(classifyResponseBaseData.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A null view reference skips the status update; the error handler has
                        // already been called by super.onError either way.
                        if (mRootView != null) {
                            // 3: error status of the loading layout
                            mRootView.setLoadingLayoutStatus(3,
                                    NetErrorUtils.getInstance().errorAnalysis(e));
                        }
                    }
                });
    }

}
