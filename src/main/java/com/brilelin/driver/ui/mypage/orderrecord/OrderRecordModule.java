/*
 * Supplies the order record screen's dependencies: the View passed in at construction, and the
 * Contract's Model interface bound to the injected OrderRecordModel. Both bindings carry
 * @ActivityScope.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderRecordModule {
    private OrderRecordContract.View view;

    public OrderRecordModule(OrderRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    OrderRecordContract.View provideOrderRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    OrderRecordContract.Model provideOrderRecordModel(OrderRecordModel model) {
        return model;
    }
}
