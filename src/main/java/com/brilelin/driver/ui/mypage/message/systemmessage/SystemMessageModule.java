/*
 * Supplies the fragment as the contract View and binds SystemMessageModel as the contract Model
 * for the presenter, both scoped to the component.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class SystemMessageModule {
    private SystemMessageContract.View view;

    /**
     * 构建SystemMessageModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public SystemMessageModule(SystemMessageContract.View view) {
        // A null view here makes the View factory throw on get.
        this.view = view;
    }

    @ActivityScope
    @Provides
    SystemMessageContract.View provideSystemMessageView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    SystemMessageContract.Model provideSystemMessageModel(SystemMessageModel model) {
        return model;
    }
}
