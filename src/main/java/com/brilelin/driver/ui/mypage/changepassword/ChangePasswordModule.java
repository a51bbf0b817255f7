/*
 * Dagger module that supplies the view passed in when the module was created, and exposes
 * ChangePasswordModel as the contract's model type, both under activity scope.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ChangePasswordModule {
    private ChangePasswordContract.View view;

    public ChangePasswordModule(ChangePasswordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ChangePasswordContract.View provideChangePasswordView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    ChangePasswordContract.Model provideChangePasswordModel(ChangePasswordModel model){
        return model;
    }
}
