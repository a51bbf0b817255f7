/*
 * Dagger component for the alarm screen. It combines AppComponent bindings with AlarmModule at
 * activity scope and injects AlarmActivity.
 */
package com.brilelin.driver.ui.task.alarm;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AlarmModule.class)
public interface AlarmComponent {

    void inject(AlarmActivity activity);


}
