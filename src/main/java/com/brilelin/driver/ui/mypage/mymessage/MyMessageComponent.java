/*
 * Activity-scoped Dagger component that combines AppComponent bindings with MyMessageModule to
 * inject MyMessageActivity.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MyMessageModule.class)
public interface MyMessageComponent {

    void inject(MyMessageActivity activity);
}
