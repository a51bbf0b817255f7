/*
 * Activity-scoped Dagger component that combines ScanPayModule with the app-wide AppComponent to
 * inject the scan-pay activity.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ScanPayModule.class, dependencies = AppComponent.class)
public interface ScanPayComponent {
    void inject(ScanPayActivity activity);
}
