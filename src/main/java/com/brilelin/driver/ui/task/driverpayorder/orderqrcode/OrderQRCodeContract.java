/*
 * Contract for the screen: the view renders a code string and toggles the refresh area, and the
 * model returns the payment response as an Observable.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface OrderQRCodeContract {
    interface View extends IView{

        void createQRCode(String info);

        /**
         * Takes View visibility constants such as VISIBLE or GONE.
         */
        void showFreshLayout(int visiable);
    }

    interface Model extends IModel{

        Observable<BaseData> pay(String bookID, String payMethod, String payWay);
    }
}
