/*
 * Activity-scoped Dagger component built on AppComponent with DialogModule; its single inject
 * method fills DialogActivity's dependencies.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * 此 Component 是 Dialog 页面的专属 Component,不可全局引用
 */

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DialogModule.class)
public interface DialogComponent {
    void inject(DialogActivity activity);
}
