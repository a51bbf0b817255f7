/*
 * Defines the two roles of the payment screen: the view receives payment data for WeChat or
 * Alipay, and the model requests it by booking id, payment type and payer kind.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.WeChaTInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface WaitPayContract {
    interface View extends IView {
        void setWeChat(WeChaTInfo weChatData);
        void setAliPay(String aliPay);

    }

    interface Model extends IModel {
        Observable<BaseData> pay(String bookingId, String payType, String payKind);
    }
}
