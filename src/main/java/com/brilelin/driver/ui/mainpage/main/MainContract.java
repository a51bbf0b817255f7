/*
 * Declares the two sides the main screen's presenter works between. The View, implemented by
 * MainActivity, takes list and header data, loading-layout states and a dialog flag. In the Model,
 * each call returns an RxJava Observable of a BaseData-wrapped response, covering unfinished,
 * shared and accepted orders and order details.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.model.entity.response.UnfinishedOrderResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface MainContract {
    interface View extends IView {
        //获取Activity
        Activity getActivity();
        //设置LoadingLayout状态
        void setLoadingLayoutStatus(int status);

        /**
         * Also supplies the text shown for the given status.
         */
        void setLoadingLayoutStatus(int status, String errStr);

        void setHeaderData(List<TaskUnfinishedEntity> pendConfirmOrder);

        void setData(ArrayList<MultiItemEntity> mArrayList);
        int getServiceType();
        void hasDialog(boolean hasDialog);
    }

    interface Model extends IModel {

        Observable<BaseData<UnfinishedOrderResponse>> getUnfinishedOrderList();
        /**
         * 司机接单
         */
        Observable<BaseData<Trips>> driverAcceptOrder(String poid, double lon, double lat);

        Observable<BaseData<UnfinishedOrderResponse>>  getShareOrderList();
        Observable<BaseData<UnfinishedOrderResponse>>  getUnfinishedOrderListNew();
        Observable<BaseData<Trips>> getOrderDetail(String poId);
    }
}
