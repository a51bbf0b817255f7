/*
 * Dagger component that injects TravelFloatActivity, combining TravelFloatModule with the app-wide
 * component it depends on.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = TravelFloatModule.class,dependencies = AppComponent.class)
public interface TravelFloatComponent {
	void inject(TravelFloatActivity travelFloatActivity);
}
