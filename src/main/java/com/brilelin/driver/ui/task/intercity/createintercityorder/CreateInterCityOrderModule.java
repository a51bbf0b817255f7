/*
 * Dagger module for the create-order screen. It keeps the activity passed at construction and
 * offers it as the contract View. It also binds the contract Model to the injected
 * CreateInterCityOrderModel, both scoped to the activity.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CreateInterCityOrderModule {
    private CreateInterCityOrderContract.View view;

    /**
     * 构建CreateInterCityOrderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public CreateInterCityOrderModule(CreateInterCityOrderContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CreateInterCityOrderContract.View provideCreateInterCityOrderView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    CreateInterCityOrderContract.Model provideCreateInterCityOrderModel(CreateInterCityOrderModel model) {
        return model;
    }
}
