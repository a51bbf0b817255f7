/*
 * Binds the dialog's view and model for activity-scoped injection: the view is the instance passed
 * in when the module is built, and the model is the injected DialogModel exposed through its
 * contract interface.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class DialogModule {
    private DialogContract.View view;

    /**
     * 构建DialogModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public DialogModule(DialogContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    DialogContract.View provideDialogView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    DialogContract.Model provideDialogModel(DialogModel model) {
        return model;
    }
}
