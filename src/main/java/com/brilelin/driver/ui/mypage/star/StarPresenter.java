/*
 * Loads star rating details and pushes them onto the view. getStar subscribes to the model's
 * Observable through RxUtils.applySchedulers bound to the view, and errors go to the injected
 * RxErrorHandler. On a successful response it sets the total and then each per-star bucket. On a
 * failed response it shows the response message through ArmsUtils.makeText.
 */
package com.brilelin.driver.ui.mypage.star;

import android.app.Application;
import android.text.TextUtils;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.RateDetailEntity;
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
public class StarPresenter extends BasePresenter<StarContract.Model, StarContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public StarPresenter(StarContract.Model model, StarContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after the base teardown, so the presenter no longer holds the
        // Application or the handlers once the screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getStar() {
        mModel.getRateDetail()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<RateDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<RateDetailEntity> data) {
                        // isSuccess picks the branch. A successful response with null data updates
                        // nothing and shows no message.
                        if (data.isSuccess()) {
                            RateDetailEntity rateDetailEntity =  data.getData();
                            if(rateDetailEntity!=null){
                                if(!TextUtils.isEmpty(""+rateDetailEntity.getTotalRate())){
                                    mRootView.setTotalRate(""+rateDetailEntity.getTotalRate());
                                }

                                // Buckets are applied in list order, so a repeated star value
                                // overwrites the earlier count on the same counter.
                                for(RateDetailEntity.Rates rates:rateDetailEntity.getRates()){
                                    mRootView.setSvStar(rates);
                                }
                            }
                        }else{
                            ArmsUtils.makeText(mApplication, data.getMessage());
                        }
                    }
                });
    }
}
