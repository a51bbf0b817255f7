/*
 * Dagger component for the intercity screen, scoped to one activity and drawing shared objects
 * from AppComponent; inject fills the activity's mPresenter.
 */
package com.brilelin.driver.ui.task.intercity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = InterCityModule.class, dependencies = AppComponent.class)
public interface InterCityComponent {
    void inject(InterCityActivity activity);
}
