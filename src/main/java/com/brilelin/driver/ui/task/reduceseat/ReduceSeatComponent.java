/*
 * Wires the seat-reduction screen in activity scope, taking bindings from ReduceSeatModule and
 * shared objects from AppComponent, and injects them into the activity.
 */
package com.brilelin.driver.ui.task.reduceseat;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ReduceSeatModule.class, dependencies = AppComponent.class)
public interface ReduceSeatComponent {
    void inject(ReduceSeatActivity activity);
}
