/*
 * Dagger component for the add-passengers screen: it draws shared dependencies from AppComponent,
 * adds AddPassengersModule's bindings in activity scope, and injects the activity.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddPassengersModule.class)
public interface AddPassengersComponent {
    void inject(AddPassengersActivity activity);
}
