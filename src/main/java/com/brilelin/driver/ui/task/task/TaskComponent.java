/*
 * Dagger component in activity scope: it builds TaskModule's objects on top of AppComponent and
 * injects them into TaskActivity.
 */
package com.brilelin.driver.ui.task.task;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class , modules = TaskModule.class)
public interface TaskComponent {
    void inject(TaskActivity activity);
}
