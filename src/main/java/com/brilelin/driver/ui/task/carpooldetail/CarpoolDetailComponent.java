/*
 * Activity-scoped component that combines app-wide bindings from AppComponent with
 * CarpoolDetailModule to fill a CarpoolDetailActivity through inject.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CarpoolDetailModule.class)
public interface CarpoolDetailComponent {
  void inject(CarpoolDetailActivity activity);
}
