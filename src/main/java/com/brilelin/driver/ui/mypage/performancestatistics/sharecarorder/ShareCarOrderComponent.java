/*
 * Dagger component scoped to the activity that builds ShareCarOrderFragment's dependencies from
 * the app-wide component plus ShareCarOrderModule.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ShareCarOrderModule.class)
public interface ShareCarOrderComponent {
    void inject(ShareCarOrderFragment fragment);
}
