/*
 * Dagger module that returns the View instance it was built with and binds the Model interface to
 * the concrete interCityDetailModel, with both bindings under ActivityScope.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class interCityDetailModule {
    private interCityDetailContract.View view;

    /**
     * 构建interCityDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public interCityDetailModule(interCityDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    interCityDetailContract.View provideinterCityDetailView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    interCityDetailContract.Model provideinterCityDetailModel(interCityDetailModel model) {
        return model;
    }

}
