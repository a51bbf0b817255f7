/*
 * Defines the two sides of the star screen: the model supplies rating details as an Observable,
 * and the view shows the total and per-star counts.
 */
package com.brilelin.driver.ui.mypage.star;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.RateDetailEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface StarContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Called by the presenter once for each rate bucket in a response.
         */
        void setSvStar(RateDetailEntity.Rates rates);
        void setTotalRate(String totalRate);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,直接返回需要的数据
    interface Model extends IModel {
        Observable<BaseData<RateDetailEntity>> getRateDetail();
    }
}
