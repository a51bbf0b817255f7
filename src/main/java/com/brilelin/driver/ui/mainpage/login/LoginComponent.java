/*
 * Activity-scoped Dagger component that joins AppComponent's bindings with LoginModule to inject
 * LoginActivity.
 */
package com.brilelin.driver.ui.mainpage.login;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity activity);
}
