/*
 * Supplies the screen's view and model under activity scope. The activity passes itself as the
 * view when the module is built, and the model binding exposes the injected ReduceSeatModel as the
 * contract interface.
 */
package com.brilelin.driver.ui.task.reduceseat;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

//构建ReduceSeatModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
@Module
public class ReduceSeatModule {
    /**
     * Fixed when the module is constructed and returned unchanged by the view provider.
     */
    private ReduceSeatContract.View view;

    /**
     * 构建ReduceSeatModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ReduceSeatModule(ReduceSeatContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ReduceSeatContract.View provideReduceSeatView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ReduceSeatContract.Model provideReduceSeatModel(ReduceSeatModel model) {
        return model;
    }
}
