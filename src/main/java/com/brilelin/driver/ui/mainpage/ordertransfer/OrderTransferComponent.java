/*
 * Declares the activity-scoped Dagger component that combines the app-wide AppComponent with
 * OrderTransferModule to inject OrderTransferActivity.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = OrderTransferModule.class)
public interface OrderTransferComponent {

    void inject(OrderTransferActivity activity);
}
