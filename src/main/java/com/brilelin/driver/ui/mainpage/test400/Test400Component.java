/*
 * Activity-scoped graph that combines AppComponent's bindings with Test400Module; inject fills a
 * Test400Activity's injected members.
 */
package com.brilelin.driver.ui.mainpage.test400;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = Test400Module.class)
public interface Test400Component {
    void inject(Test400Activity activity);
}
