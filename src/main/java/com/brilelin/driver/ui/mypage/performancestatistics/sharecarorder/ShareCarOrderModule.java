/*
 * Dagger module for the share-car order screen. It keeps the view passed to its constructor and
 * returns it as the contract View. It also exposes the injected ShareCarOrderModel as the contract
 * Model, and both bindings are activity scoped.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ShareCarOrderModule {
	private ShareCarOrderContract.View view;

	public ShareCarOrderModule(ShareCarOrderContract.View view) {
		this.view = view;
	}

	@ActivityScope
	@Provides
	ShareCarOrderContract.View provideShareCarOrderView() {
		return this.view;
	}

	@ActivityScope
	@Provides
	ShareCarOrderContract.Model provideShareCarOrderModel(ShareCarOrderModel model) {
		return model;
	}
}
