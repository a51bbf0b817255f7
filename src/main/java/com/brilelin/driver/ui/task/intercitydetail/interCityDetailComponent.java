/*
 * Activity-scoped Dagger component that joins interCityDetailModule with the bindings exposed by
 * AppComponent to inject interCityDetailActivity.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = interCityDetailModule.class, dependencies = AppComponent.class)
public interface interCityDetailComponent {
    void inject(interCityDetailActivity activity);
}
