/*
 * Activity-scoped Dagger component that takes app-wide bindings from AppComponent and injects the
 * special-delivery activity.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = BaseSpecialBusinessModule.class)
public interface BaseSpecialBusinessComponent {
  void inject(BaseSpecialBusinessActivity activity);
}
