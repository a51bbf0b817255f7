/*
 * Supplies both contract bindings for the add-trip screen: the View passed to the constructor, and
 * AddTaskModel bound as the Model. Both are ActivityScope, so one component keeps one of each.
 */
package com.brilelin.driver.ui.task.addTask;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class AddTaskModule {
    /**
     * Set once in the constructor; provideAddTaskView returns this same object every time.
     */
    private AddTaskContract.View view;

    /**
     * 构建AddTaskModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public AddTaskModule(AddTaskContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AddTaskContract.View provideAddTaskView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    AddTaskContract.Model provideAddTaskModel(AddTaskModel model) {
        return model;
    }
}
