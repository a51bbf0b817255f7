/*
 * Pairs the alarm screen's view and model interfaces. The view receives the call number. The model
 * returns Observables of BaseData, one for fetching that number and one for reporting an alarm.
 */
package com.brilelin.driver.ui.task.alarm;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface AlarmContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setCallNumber(String number);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseData> getAlarmNumber();
        Observable<BaseData> DriverAlarm(String poid,String currentPosition);

    }
}
