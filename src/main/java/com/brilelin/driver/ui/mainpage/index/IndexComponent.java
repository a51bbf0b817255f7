/*
 * Wires the index screen: app-wide bindings come from AppComponent, screen bindings come from
 * IndexModule, and inject fills an IndexActivity.
 */
package com.brilelin.driver.ui.mainpage.index;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = IndexModule.class)
public interface IndexComponent {
    void inject(IndexActivity activity);
}
