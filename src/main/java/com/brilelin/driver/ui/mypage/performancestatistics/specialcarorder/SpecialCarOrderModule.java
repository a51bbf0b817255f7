/*
 * Supplies the screen's view and model to the presenter. The view is the fragment passed to the
 * constructor. The Model interface is bound to SpecialCarOrderModel, which is built through its
 * injected constructor, and both are scoped to the component.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SpecialCarOrderModule {
    private SpecialCarOrderContract.View view;

    /**
     * 构建SpecialCarOrderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public SpecialCarOrderModule(SpecialCarOrderContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SpecialCarOrderContract.View provideSpecialCarOrderView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    SpecialCarOrderContract.Model provideSpecialCarOrderModel(SpecialCarOrderModel model) {
        return model;
    }
}
