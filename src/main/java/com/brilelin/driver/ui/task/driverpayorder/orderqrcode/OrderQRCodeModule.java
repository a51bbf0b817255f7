/*
 * Dagger module that hands the activity out as the contract View and binds the concrete
 * OrderQRCodeModel as the contract Model, both per activity.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class OrderQRCodeModule {
    private OrderQRCodeContract.View view;

    /**
     * 构建OrderQRCodeModule时,将View的实现类传进来,这样就可以提供View的实现类给Persenter
     *
     * @param view
     */
    public OrderQRCodeModule(OrderQRCodeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    OrderQRCodeContract.View provideOrderQRCodeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    OrderQRCodeContract.Model provideOrderQRCodeModel(OrderQRCodeModel model) {
        return model;
    }
}
