/*
 * Supplies the screen's view and model bindings: the view is the object passed to the constructor,
 * and the model interface maps to the injectable ReceiveSpecialOrderModel.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

/**
 * @describe 抢订单Module，提供View和Model
 */
@dagger.Module
public class ReceiveSpecialOrderModule {
    private ReceiveSpecialOrderContract.View view;

    /**
     * 构建ReceiveSpecialOrderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ReceiveSpecialOrderModule(ReceiveSpecialOrderContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ReceiveSpecialOrderContract.View provideReceiveSpecialOrderView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ReceiveSpecialOrderContract.Model provideReceiveSpecialOrderModel(ReceiveSpecialOrderModel model) {
        return model;
    }

}
