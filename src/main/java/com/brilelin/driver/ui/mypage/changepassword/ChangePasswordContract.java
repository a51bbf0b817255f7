/*
 * Declares the two sides of the change-password screen. The view supplies the three passwords the
 * user typed. The model sends the update request and emits the server's boolean result.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface ChangePasswordContract {
    interface View extends IView{
        String getOldPwd();

        String getNewPwd();

        String getConfirmPwd();
    }

    interface Model extends IModel{
        Observable<BaseData<Boolean>> updatePwd(String oldPwd, String newPwd, String DID);
    }
}
