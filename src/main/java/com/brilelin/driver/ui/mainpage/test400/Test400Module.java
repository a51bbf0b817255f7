/*
 * Holds the view given at construction and binds it as Test400Contract.View, and binds
 * Test400Contract.Model to the injected Test400Model, both under the activity scope.
 */
package com.brilelin.driver.ui.mainpage.test400;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class Test400Module {
    private Test400Contract.View view;

    /**
     * 构建Test400Module时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public Test400Module(Test400Contract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    Test400Contract.View provideTest400View() {
        return this.view;
    }


    @ActivityScope
    @Provides
    Test400Contract.Model provideTest400Model(Test400Model model) {
        return model;
    }
}
