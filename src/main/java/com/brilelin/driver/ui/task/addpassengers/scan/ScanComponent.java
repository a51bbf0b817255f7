/*
 * Dagger component, scoped to the activity, that fills ScanActivity's injected fields from
 * ScanModule and AppComponent.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = ScanModule.class)
public interface ScanComponent {
    void inject(ScanActivity activity);
}
