/*
 * Supplies the contract bindings for one activity scope: the view passed in at construction, and
 * StarModel as the model implementation.
 */
package com.brilelin.driver.ui.mypage.star;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class StarModule {
    private StarContract.View view;

    /**
     * 构建StarModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public StarModule(StarContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    StarContract.View provideStarView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    StarContract.Model provideStarModel(StarModel model) {
        return model;
    }
}
