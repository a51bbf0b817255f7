/*
 * Supplies the alarm screen's bindings at activity scope: the view that AlarmActivity passes in,
 * and AlarmModel bound as the contract's Model.
 */
package com.brilelin.driver.ui.task.alarm;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AlarmModule {

    private AlarmContract.View view;

    public AlarmModule(AlarmContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AlarmContract.View provideAlarmView() {
        return view;
    }

    @ActivityScope
    @Provides
    AlarmContract.Model provideAlarmModel(AlarmModel model) {
        return model;
    }

}
