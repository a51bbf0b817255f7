/*
 * Hands the activity to the injector as OrderInputContract.View and OrderInputModel as
 * OrderInputContract.Model, each kept once per activity scope.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class OrderInputModule {
    private OrderInputContract.View view;

    /**
     * 构建OrderInputModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public OrderInputModule(OrderInputContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    OrderInputContract.View provideOrderInputView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    OrderInputContract.Model provideOrderInputModel(OrderInputModel model) {
        return model;
    }
}
