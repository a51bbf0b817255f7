/*
 * Dagger module for the task screen: it hands out the View given to its constructor and exposes
 * TaskModel as the TaskContract.Model binding, each in activity scope.
 */
package com.brilelin.driver.ui.task.task;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TaskModule {
    private TaskContract.View view;

    /**
     * 构建TaskModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public TaskModule(TaskContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TaskContract.View provideTaskView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TaskContract.Model provideTaskModel(TaskModel model) {
        return model;
    }
}
