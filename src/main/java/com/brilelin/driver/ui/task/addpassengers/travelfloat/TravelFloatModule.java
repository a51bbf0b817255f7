/*
 * Supplies the activity's view and binds the model interface to TravelFloatModel, both in activity
 * scope.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TravelFloatModule {
	private TravelFloatContract.View view;

	/**
	 * 构建TravelFloatModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
	 *
	 * @param view
	 */
	public TravelFloatModule(TravelFloatContract.View view) {
		this.view = view;
	}

	@ActivityScope
	@Provides
	TravelFloatContract.View provideTravelFloatView() {
		return this.view;
	}

	/**
	 * Exposes the constructor-injected TravelFloatModel as the contract interface, so the
	 * presenter depends only on the interface.
	 */
	@ActivityScope
	@Provides
	TravelFloatContract.Model provideTravelFloatModel(TravelFloatModel model) {
		return model;
	}
}
