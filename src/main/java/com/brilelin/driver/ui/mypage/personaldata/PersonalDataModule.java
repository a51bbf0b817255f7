/*
 * Supplies the two contract sides for this screen in activity scope: the View is the instance
 * passed into the constructor, and the Model is the injected PersonalDataModel.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class PersonalDataModule {
    private PersonalDataContract.View view;

    /**
     * 构建PersonalDataModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     * @param view
     */
    public PersonalDataModule(PersonalDataContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonalDataContract.View providePersonalDataView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonalDataContract.Model providePersonalDataModel(PersonalDataModel model){
        return model;
    }
}
