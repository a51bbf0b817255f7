/*
 * Dagger component for this screen's activity scope: it draws on AppComponent and
 * PersonalDataModule and fills the activity's injected fields.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PersonalDataModule.class)
public interface PersonalDataComponent {
    void inject(PersonalDataActivity personalDataActivity);
}
