/*
 * Supplies the payment screen's bindings: the activity passed at construction as the view, and the
 * injected WaitPayModel as the model interface.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class WaitPayModule {
    private WaitPayContract.View view;

    /**
     * 构建WaitPayModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public WaitPayModule(WaitPayContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    WaitPayContract.View provideWaitPayView() {
        // Returns the same view instance on every call.
        return this.view;
    }

    @ActivityScope
    @Provides
    WaitPayContract.Model provideWaitPayModel(WaitPayModel model) {
        return model;
    }
}
