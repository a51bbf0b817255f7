/*
 * Dagger module that hands the View given at construction to anything needing the contract's View,
 * and exposes the injected InterCiryCarpoolModel as the contract's Model, both under the activity
 * scope.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class InterCiryCarpoolModule {
    private InterCiryCarpoolContract.View view;

    /**
     * 构建InterCiryCarpoolModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public InterCiryCarpoolModule(InterCiryCarpoolContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    InterCiryCarpoolContract.View provideInterCiryCarpoolView() {
        return this.view;
    }


    /**
     * Binds the interface to the concrete class, so the presenter depends only on the contract
     * while Dagger builds the concrete model.
     */
    @ActivityScope
    @Provides
    InterCiryCarpoolContract.Model provideInterCiryCarpoolModel(InterCiryCarpoolModel model) {
        return model;
    }
}
