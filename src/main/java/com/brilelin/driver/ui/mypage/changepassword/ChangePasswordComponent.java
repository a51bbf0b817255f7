/*
 * Dagger component for the change-password screen: it builds objects from the app-wide component
 * plus ChangePasswordModule and injects them into ChangePasswordActivity, under activity scope.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = ChangePasswordModule.class)
public interface ChangePasswordComponent {
    void inject(ChangePasswordActivity activity);
}
