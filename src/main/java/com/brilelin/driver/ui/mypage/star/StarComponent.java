/*
 * Activity-scoped Dagger component that combines AppComponent dependencies with StarModule
 * bindings to inject StarActivity.
 */
package com.brilelin.driver.ui.mypage.star;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = StarModule.class, dependencies = AppComponent.class)
public interface StarComponent {
    void inject(StarActivity activity);
}
