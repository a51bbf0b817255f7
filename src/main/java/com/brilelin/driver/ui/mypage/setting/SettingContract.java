/*
 * Empty View and Model interfaces that give the settings screen's activity, presenter and model
 * their framework types.
 */
package com.brilelin.driver.ui.mypage.setting;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface SettingContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
