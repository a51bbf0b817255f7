/*
 * Supplies the missed-order screen's bindings. The View is whatever object was passed to the
 * constructor, and the Model interface is bound to MissedOrderRecordModel.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MissedOrderRecordModule {
    private MissedOrderRecordContract.View view;

    /**
     * 构建MissedOrderRecordModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MissedOrderRecordModule(MissedOrderRecordContract.View view) {
        this.view = view;
    }

    /**
     * Activity-scoped, so every request within one component receives the same View instance.
     */
    @ActivityScope
    @Provides
    MissedOrderRecordContract.View provideMissedOrderRecordView() {
        return this.view;
    }


    /**
     * Maps the contract's Model interface to the concrete model that Dagger builds.
     */
    @ActivityScope
    @Provides
    MissedOrderRecordContract.Model provideMissedOrderRecordModel(MissedOrderRecordModel model) {
        return model;
    }
}
