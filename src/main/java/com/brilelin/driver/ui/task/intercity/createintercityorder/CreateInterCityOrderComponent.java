/*
 * Dagger component for the create-order screen, scoped per activity, taking app-wide objects from
 * AppComponent and screen bindings from CreateInterCityOrderModule.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CreateInterCityOrderModule.class, dependencies = AppComponent.class)
public interface CreateInterCityOrderComponent {
    void inject(CreateInterCityOrderActivity activity);
}
