/*
 * Supplies the scan screen's view and model bindings to ScanComponent, and scopes both to the
 * activity.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ScanModule {
    private ScanContract.View view;

    /**
     * 构建ScanModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ScanModule(ScanContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ScanContract.View provideScanView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ScanContract.Model provideScanModel(ScanModel model) {
        return model;
    }
}
