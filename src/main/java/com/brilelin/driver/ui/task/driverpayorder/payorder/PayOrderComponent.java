/*
 * Activity-scoped graph that combines PayOrderModule with the app component's bindings to inject a
 * pay-order activity.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = PayOrderModule.class, dependencies = AppComponent.class)
public interface PayOrderComponent {
    void inject(PayOrderActivity activity);
}
