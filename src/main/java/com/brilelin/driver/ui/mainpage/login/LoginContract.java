/*
 * Defines the MVP login contract: the view supplies the typed phone and password, and the model
 * returns an Observable login response built from a login ID, password, push client ID and device
 * data.
 */
package com.brilelin.driver.ui.mainpage.login;

import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.Login;
import com.brilelin.driver.model.entity.LoginEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface LoginContract  {
    interface View extends IView{
        String getPhone();
        String getPassWord();
    }

    interface Model extends IModel {
        Observable<BaseData<LoginEntity>> getLoginInfo(String login_id, String password, String client_id, Login.UserData userData);
    }
}
