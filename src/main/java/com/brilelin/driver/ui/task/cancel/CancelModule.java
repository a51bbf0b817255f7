/*
 * Supplies the cancel screen's dependencies: the View passed in at construction, and the Model,
 * for which CancelModel is bound as the implementation. Both are activity-scoped.
 */
package com.brilelin.driver.ui.task.cancel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CancelModule {
    private CancelContract.View view;

    /**
     * 构建CancelModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CancelModule(CancelContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CancelContract.View provideCancelView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    CancelContract.Model provideCancelModel(CancelModel model) {
        return model;
    }
}
