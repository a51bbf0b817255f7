/*
 * Activity-scoped Dagger component that combines AppComponent's bindings with
 * ReceiveSpecialOrderModule's to inject ReceiveSpecialOrderActivity.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @describe 抢订单组件
 */
@ActivityScope
@Component(modules = ReceiveSpecialOrderModule.class, dependencies = AppComponent.class)
public interface ReceiveSpecialOrderComponent {

    void inject(ReceiveSpecialOrderActivity activity);


}
