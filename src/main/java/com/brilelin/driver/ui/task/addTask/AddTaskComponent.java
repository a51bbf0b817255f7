/*
 * Dagger component for the add-trip screen; it depends on AppComponent, uses AddTaskModule, and
 * injects an AddTaskActivity under ActivityScope.
 */
package com.brilelin.driver.ui.task.addTask;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddTaskModule.class)
public interface AddTaskComponent {
  void inject(AddTaskActivity activity);
}
