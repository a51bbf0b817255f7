/*
 * Dagger factory that serves the view stored in TravelFloatModule, refusing a null result.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TravelFloatModule_ProvideTravelFloatViewFactory
		implements Factory<TravelFloatContract.View> {
	private final TravelFloatModule module;

	public TravelFloatModule_ProvideTravelFloatViewFactory(TravelFloatModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public TravelFloatContract.View get() {
		// The module returns whatever view it was built with, so a module built with a null view
		// fails here at first use.
		return Preconditions.checkNotNull(
				module.provideTravelFloatView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<TravelFloatContract.View> create(TravelFloatModule module) {
		return new TravelFloatModule_ProvideTravelFloatViewFactory(module);
	}

	/** Proxies {@link TravelFloatModule#provideTravelFloatView()}. */
	public static TravelFloatContract.View proxyProvideTravelFloatView(TravelFloatModule instance) {
		return instance.provideTravelFloatView();
	}
}
