/*
 * Activity-scoped Dagger component that combines the app component with MainModule to inject
 * MainActivity.
 */
package com.brilelin.driver.ui.mainpage.main;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
