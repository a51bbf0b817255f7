/*
 * Dagger component, scoped per activity, that injects the missed-order fragment using the module's
 * bindings and the dependencies AppComponent exposes.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MissedOrderRecordModule.class, dependencies = AppComponent.class)
public interface MissedOrderRecordComponent {
    void inject(MissedOrderRecordFragment fragment);
}
