/*
 * Dagger module that binds the activity passed to its constructor as the contract view, and
 * exposes the injected AddPassengersModel as the contract model, both in activity scope.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AddPassengersModule {
    private AddPassengersContract.View view;

    /**
     * 构建AddPassengersModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public AddPassengersModule(AddPassengersContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AddPassengersContract.View provideAddPassengersView() {
        // If this returns null, the view factory's null check throws.
        return this.view;
    }

    @ActivityScope
    @Provides
    AddPassengersContract.Model provideAddPassengersModel(AddPassengersModel model) {
        return model;
    }

}
