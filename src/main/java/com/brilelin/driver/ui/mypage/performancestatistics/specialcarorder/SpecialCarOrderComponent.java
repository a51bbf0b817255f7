/*
 * Activity-scoped component combining AppComponent with SpecialCarOrderModule; its inject call
 * fills a SpecialCarOrderFragment's injected fields.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SpecialCarOrderModule.class, dependencies = AppComponent.class)
public interface SpecialCarOrderComponent {
    void inject(SpecialCarOrderFragment fragment);
}
