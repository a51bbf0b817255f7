/*
 * Dagger module that supplies the screen's View, given at construction, and the concrete
 * BaseSpecialBusinessModel to anything asking for the contract interfaces. Both bindings are
 * activity-scoped.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class BaseSpecialBusinessModule {
    private BaseSpecialBusinessContract.View view;

    /**
     * 构建BaseSpecialBusinessModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public BaseSpecialBusinessModule(BaseSpecialBusinessContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    BaseSpecialBusinessContract.View provideBaseSpecialBusinessView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    BaseSpecialBusinessContract.Model provideBaseSpecialBusinessModel(BaseSpecialBusinessModel model) {
        return model;
    }
}
