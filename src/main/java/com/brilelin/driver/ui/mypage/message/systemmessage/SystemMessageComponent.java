/*
 * Dagger component that joins AppComponent's bindings with SystemMessageModule and injects them
 * into SystemMessageFragment, scoped to one activity.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SystemMessageModule.class)
public interface SystemMessageComponent {
    void inject(SystemMessageFragment fragment);
}
