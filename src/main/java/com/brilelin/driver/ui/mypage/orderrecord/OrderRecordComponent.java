/*
 * Dagger component for the order record activity: it takes app-wide bindings from AppComponent and
 * this screen's View and Model from OrderRecordModule, then injects them into the activity.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrderRecordModule.class)
public interface OrderRecordComponent {
    void inject(OrderRecordActivity activity);
}
