/*
 * Activity-scoped component that depends on the app component, uses the carpool module and injects
 * the activity.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InterCiryCarpoolModule.class)
public interface InterCiryCarpoolComponent {
    void inject(InterCiryCarpoolActivity activity);
}
