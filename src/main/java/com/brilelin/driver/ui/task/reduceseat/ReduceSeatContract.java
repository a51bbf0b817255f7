/*
 * Defines the seat-reduction screen's two sides. The view receives the free passenger list, and
 * the model offers two network calls: one fetches free passengers by booking id and one submits
 * the chosen passenger ids for removal.
 */
package com.brilelin.driver.ui.task.reduceseat;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.FreePassengerResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ReduceSeatContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void showReducePassenger(List<FreePassengerResponse> freePassengerData);
    }

    //必须继承 IModel
    interface Model extends IModel {

        Observable<BaseData<List<FreePassengerResponse>>> getFreePassenger(String bid);

        /**
         * The result is typed as raw BaseData, so callers get no typed payload back from this
         * call.
         */
        Observable<BaseData> reduceSeat(List<String> passenger, String bid);

    }
}
