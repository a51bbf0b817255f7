/*
 * Component for the cancel screen. It combines CancelModule with the app-wide component and
 * injects CancelActivity under activity scope.
 */
package com.brilelin.driver.ui.task.cancel;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules={CancelModule.class}, dependencies={AppComponent.class})
public abstract interface CancelComponent
{
  public abstract void inject(CancelActivity activity);
}
