/*
 * Activity-scoped Dagger component built from AppComponent and OrderInputModule; inject fills
 * OrderInputActivity's presenter.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrderInputModule.class)
public interface OrderInputComponent
{
    void inject(OrderInputActivity activity);
}
