/*
 * Pairs the port-list screen's View callbacks with a Model call that returns an Observable of the
 * wrapped ClassifyResponse for a given service type.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ClassifyResponse;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface ClassifyInPortContract {

    interface  View extends IView{


        void setData(ClassifyResponse data);
        void setLoadingLayoutStatus(@LoadingLayout.Status int status, String msg);
    }

    interface  Model extends IModel{
        Observable<BaseData<ClassifyResponse>> getPortList(int serviceType);
    }
}
