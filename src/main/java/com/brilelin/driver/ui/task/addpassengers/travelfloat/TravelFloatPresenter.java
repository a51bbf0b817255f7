package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.app.Application;

import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 航班查询: looks a flight up by number and date for the add-passengers screen.
 */
@ActivityScope
public class TravelFloatPresenter extends BasePresenter<TravelFloatContract.Model, TravelFloatContract.View> {
    /**
     * Passengers added by the driver ride a shared (拼车) trip, service type 1.
     */
    private static final int SERVICE_TYPE_SHARE = 1;

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public TravelFloatPresenter(TravelFloatContract.Model model, TravelFloatContract.View rootView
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
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Queries the flight's legs. The view gets the list (empty when nothing was found) together
     * with the flight number it was asked for, as the type argument of setData.
     *
     * @param flightNo   航班号, e.g. "CA1234"
     * @param flightDate 起飞日期 "yyyy-MM-dd"
     */
    public void getFlightInfo(final String flightNo, String flightDate) {
        mModel.getFlightInfo(flightNo, flightDate, SERVICE_TYPE_SHARE)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<FlightDataNew>>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<List<FlightDataNew>> data) {
                        if (data.isSuccess()) {
                            List<FlightDataNew> list = data.getData();
                            mRootView.setData(list == null ? new ArrayList<FlightDataNew>() : list, flightNo);
                        } else {
                            ArmsUtils.makeText(mApplication, data.getMessage());
                        }
                    }
                });
    }
}
