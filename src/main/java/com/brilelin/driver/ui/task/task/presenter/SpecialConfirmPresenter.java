/*
 * Drives the task screen for a special-car order that is waiting for confirmation. The first
 * booking's status sets the button label, and a wheel code can override it. The trip type code
 * sets the title, and a confirmed dialog sends the first booking's ID to TaskPresenter to accept
 * the order. setTaskFunction caches the trip for the distance_time event handler.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.model.entity.DistanceTimeData;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.task.TaskContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

@ActivityScope
public class SpecialConfirmPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    private TaskPresenter mPresenter;
    /**
     * Trip from the last setTaskFunction call; it is null until then.
     */
    private Trips orderListEntity;
    private LatLng latLngStar, latLngEnd;

    @Inject
    public SpecialConfirmPresenter(TaskContract.Model model, TaskContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager, TaskPresenter presenter) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void doTaskFunction(final Trips orderListEntity) {
        // The driver confirms first, and only then is the first booking's ID sent. An empty
        // booking list makes get(0) throw at that point.
        DialogUtils.getInstance().functionDialog(mRootView.getActivity(), mApplication.getString(R.string.special_confirm), o -> mPresenter.acceptSpecialOrder(orderListEntity.getBookings().get(0).getBookingID()));
    }

    public void setTaskFunction(Trips orderListEntity) {
        this.orderListEntity = orderListEntity;
        // The label follows the first booking's status, always on the gray background. Only the
        // default case also shows the price.
        switch (orderListEntity.getBookings().get(0).getBookStatus()) {
            case "Cancel"://已取消
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_cancel), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case "BookSuccess":
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_grab), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            default:
                mRootView.setTaskFunctionView(mApplication.getString(R.string.affirm_work_plan), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                mRootView.showPrice(true);
                break;
        }
    }

    /**
     * Code 1 sets the grab label and code 2 the cancel label; other values leave the button
     * unchanged. A null Integer throws when switch unboxes it.
     */
    public void setTaskFunctionWheel(Integer data) {
        switch (data) {
            case 1:
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_grab), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
            case 2:
                mRootView.setTaskFunctionView(mApplication.getString(R.string.special_cancel), mApplication.getResources().getDrawable(R.drawable.tv_task_gray));
                break;
        }

    }

    /**
     * 1清机场
     * 2接机场
     * 3叫站
     * 4送站
     * 5预约
     */
    public void setTitleView(Trips orderListEntity) {
        // Reads the model's in-hand booking with no null check, so a booking must be set before
        // this runs.
        if (!TextUtils.isEmpty(mModel.getInHandBooking().getCarTypeName())) {
            mRootView.setTvTaskCarType(mApplication.getString(R.string.car_special) + "·" + mModel.getInHandBooking().getCarTypeName());
        }
        mRootView.showRlCancelOrder(View.INVISIBLE);
        mRootView.setSpecialTaskTime(orderListEntity, true);
        mRootView.showPhone(View.VISIBLE, orderListEntity.getBookings().get(0).getPhoneAfterFour(), false);
        // Trip type codes 1–5 select the title; any other code leaves it as it was.
        switch (orderListEntity.getTripType()) {
            case 1:        //清机场
                mRootView.setTvTaskType(mApplication.getString(R.string.clear_port));
                break;
            case 2:        //接机场
                mRootView.setTvTaskType(mApplication.getString(R.string.enter_port));
                break;
            case 3:        //叫站
                mRootView.setTvTaskType(mApplication.getString(R.string.enter_station));
                break;
            case 4:        //送站
                mRootView.setTvTaskType(mApplication.getString(R.string.clear_station));
                break;
            case 5://预约
                mRootView.setTvTaskType(mApplication.getString(R.string.appointment));
                break;
        }
    }

    /**
     * Only passes the booking to the view's list.
     */
    public void markControl(Bookings mBooking, boolean flag) {
        mRootView.listShow(mBooking);
    }

    /**
     * Receives event-bus posts tagged distance_time and relies on the trip cached by
     * setTaskFunction.
     */
    @Subscriber(tag = "distance_time")
    public void setDistanceTime(DistanceTimeData data) {
        if (orderListEntity != null) {
            if (!mRootView.getFlagForMarker().equals("confirm")) {
            }
        }
    }
}
