/*
 * Defines what the presenter may call on each side of this screen. The View has one text or image
 * setter per profile field, plus getActivity so it can be used as an Activity. The Model exposes a
 * single avatar upload that returns an Observable of the raw BaseData response.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Activity;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.io.File;

public interface PersonalDataContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setIvHead(String imageUrl);

        void setTvDriverCord(String tvDriverCord);

        void setTvDriverName(String tvDriverName);

        void setTvDriverPhone(String tvDriverPhone);

        void setTvDriverIdCard(String tvDriverIdCard);

        void setTvNameOfTheSupplier(String tvNameOfTheSupplier);

        void setTvDriverWorkingCity(String tvDriverWorkingCity);

        Activity getActivity();


    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Takes the image file together with a string argument and emits the response wrapped in
         * an untyped BaseData.
         */
        Observable<BaseData> uploadAvatar(File file,String imageUrl);
    }
}
