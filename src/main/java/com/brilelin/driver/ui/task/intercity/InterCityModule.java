/*
 * Supplies the intercity screen's View and Model to the component: the View is the instance passed
 * at construction, and the Model is bound to InterCityModel.
 */
package com.brilelin.driver.ui.task.intercity;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class InterCityModule {
    private InterCityContract.View view;

    /**
     * 构建InterCityModule时,将View的实现类传进来,这样就可以提供View的依赖
     *
     * @param view
     */
    public InterCityModule(InterCityContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    InterCityContract.View provideInterCityView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    InterCityContract.Model provideInterCityModel(InterCityModel model) {
        return model;
    }
}
