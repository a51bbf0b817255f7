/*
 * Drives the cancel screen. getCancelInfo loads an order's reasons into reasonsList and hands
 * non-empty lists to the view. cancelBooking uses basicJudge to check that at least one reason is
 * ticked, then sends the list to the model. On success it broadcasts a task refresh and closes the
 * screen. If the server refuses while reasons are loading, its message is shown and the screen
 * closes once the dialog is answered.
 */
package com.brilelin.driver.ui.task.cancel;

import android.app.Application;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.CancelReasonEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CancelPresenter extends BasePresenter<CancelContract.Model, CancelContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    AppManager mAppManager;
    /**
     * Reasons from the last successful load. It starts empty and becomes null if the response
     * carries no reasons, a case basicJudge tolerates.
     */
    List<CancelReasonEntity.ReasonsBean> reasonsList = new ArrayList<>();


    @Inject
    public CancelPresenter(CancelContract.Model model, CancelContract.View rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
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
        // Clears the injected collaborators on destroy. Later callbacks that reach mAppManager or
        // mApplication find null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }



    /**
     * 获取取消原因
     */
    public void getCancelInfo(String bid) {
        mModel.getCancelInfo(bid).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<CancelReasonEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<CancelReasonEntity> data) {
                        if (data.isSuccess()) {
                            // Stored even when null or empty. A later submit then finds no ticked
                            // reason and shows the hint instead.
                            reasonsList = data.getData().getReasons();
                            if (reasonsList != null && reasonsList.size() != 0) {
                                mRootView.setReasonData(data.getData().getReasons());
                            }
                        } else {
                            // Uses the current foreground activity as the dialog host. The
                            // dialog's callback finishes the screen.
                            DialogUtils.getInstance().hintDialog(mAppManager.getCurrentActivity(), data.getMessage(), o -> mRootView.killMyself());
                        }
                    }
                });
    }

    /**
     * 提交取消订单
     */
    public void cancelBooking(String bid) {
        if (basicJudge()) {
            mModel.cancelBooking(bid, reasonsList).compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseData<String>>(mErrorHandler) {
                        @Override
                        public void onNext(@NonNull BaseData<String> data) {
                            if (data.isSuccess()) {
                                // Posts an empty string under the tag task_refresh on the default
                                // EventBus, so subscribers to that tag can reload, then closes. A
                                // response that is not a success gets no handling here, and the
                                // screen stays open.
                                EventBus.getDefault().post("", "task_refresh");
                                mRootView.killMyself();
                            }
                        }
                    });
        } else {
            // No reason is ticked, so only the hint dialog appears and no request is sent.
            DialogUtils.getInstance().hintDialog(mAppManager.getCurrentActivity(), mApplication.getString(R.string.cancel_reason_hint));
        }

    }


    /**
     * 是否选择了取消原因
     */
    public boolean basicJudge() {
        boolean flag = false;
        // The null check in the loop condition makes a null list read as nothing selected. The
        // loop stops at the first ticked entry.
        for (int i = 0; reasonsList != null && i < reasonsList.size(); i++) {
            if (reasonsList.get(i).isType()) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
