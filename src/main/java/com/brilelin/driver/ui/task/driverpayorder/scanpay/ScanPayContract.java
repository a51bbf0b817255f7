/*
 * Contract for the scan-pay MVP screen: the presenter drives the view through its scanner-restart
 * and navigation callbacks, and the model offers one payment request that returns an observable
 * result.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * ScanPayContract
 *
 */
public interface ScanPayContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //1.开始扫码操作
        void scanPrepare();

        //2.扫不到码重新开始扫描
        void restartCamera();

        void toDetail();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节及是否使用缓存
    interface Model extends IModel {
        Observable<BaseData> pay(String bid, String dScanCode, String s);
    }
}
