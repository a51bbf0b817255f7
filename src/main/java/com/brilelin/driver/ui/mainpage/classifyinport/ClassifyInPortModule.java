/*
 * Dagger module that holds the page's View, passed in through the constructor, and supplies it
 * with the injected ClassifyInPortModel as the contract's View and Model, both at activity scope.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ClassifyInPortModule {
    private ClassifyInPortContract.View view;

    /**
     * 构建ClassifyInPortModule时,将View的实现类传进来,这样就可以提供View的实例给{@link ClassifyInPortPresenter}
     */
    public ClassifyInPortModule(ClassifyInPortContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ClassifyInPortContract.View provideClassifyInPortView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ClassifyInPortContract.Model provideClassifyInPortModel(ClassifyInPortModel model) {
        return model;
    }
}
