/*
 * Pairs this screen's view and model interfaces. The view adds nothing to IView, and the model
 * offers eight requests, each an Observable of BaseData that the presenter subscribes to.
 */
package com.brilelin.driver.ui.mainpage.test400;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface Test400Contract {
    interface View extends IView {

    }

    interface Model extends IModel {
        Observable<BaseData> version();

        Observable<BaseData> urlforward();

        Observable<BaseData> framebooking();

        Observable<BaseData> frameurl();

        Observable<BaseData> frametext();

        Observable<BaseData> toastbooking();

        Observable<BaseData> toasturl();

        Observable<BaseData> toasttext();
    }
}
