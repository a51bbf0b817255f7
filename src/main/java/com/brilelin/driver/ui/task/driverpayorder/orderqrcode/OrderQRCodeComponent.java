/*
 * Activity-scoped Dagger component joining OrderQRCodeModule with AppComponent's bindings so that
 * inject can fill the activity.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = OrderQRCodeModule.class, dependencies = AppComponent.class)
public interface OrderQRCodeComponent {
    void inject(OrderQRCodeActivity activity);
}
