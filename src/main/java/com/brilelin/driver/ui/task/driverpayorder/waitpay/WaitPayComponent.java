/*
 * Dagger component carrying @ActivityScope that combines AppComponent's bindings with
 * WaitPayModule's to fill WaitPayActivity's fields.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class , modules = WaitPayModule.class)
public interface WaitPayComponent {
    void inject(WaitPayActivity activity);
}
