/*
 * Dagger component scoped to one activity that combines AppComponent's bindings with
 * SettingModule's to inject SettingActivity's fields.
 */
package com.brilelin.driver.ui.mypage.setting;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SettingModule.class)
public interface SettingComponent {
    void inject(SettingActivity activity);
}
