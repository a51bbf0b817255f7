/*
 * Dagger module for the order-transfer screen that hands out the view given at construction and
 * binds the contract's model role to OrderTransferModel, both in activity scope.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderTransferModule {

    private OrderTransferContract.View view;

    public OrderTransferModule(OrderTransferContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    OrderTransferContract.View provideOrderTransferView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    OrderTransferContract.Model provideOrderTransferModel(OrderTransferModel model){
        return model;
    }

}
