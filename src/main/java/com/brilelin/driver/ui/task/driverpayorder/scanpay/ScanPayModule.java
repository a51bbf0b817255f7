/*
 * Dagger module that supplies the activity-scoped view passed to its constructor and binds the
 * model interface to the injectable ScanPayModel.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * ScanPayModule
 *
 */
@Module
public class ScanPayModule {
    private ScanPayContract.View view;

    /**
     * 构建ScanPayModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public ScanPayModule(ScanPayContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ScanPayContract.View provideScanPayView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ScanPayContract.Model provideScanPayModel(ScanPayModel model) {
        // Returns the given instance unchanged, so a request for the model interface yields a
        // ScanPayModel.
        return model;
    }
}
