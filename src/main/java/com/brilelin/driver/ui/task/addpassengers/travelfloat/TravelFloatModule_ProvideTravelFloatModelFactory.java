/*
 * Dagger factory that obtains a TravelFloatModel from its provider and passes it through the
 * module's binding method to serve it as the model interface.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TravelFloatModule_ProvideTravelFloatModelFactory
		implements Factory<TravelFloatContract.Model> {
	private final TravelFloatModule module;

	private final Provider<TravelFloatModel> modelProvider;

	public TravelFloatModule_ProvideTravelFloatModelFactory(
			TravelFloatModule module, Provider<TravelFloatModel> modelProvider) {
		assert module != null;
		this.module = module;
		assert modelProvider != null;
		this.modelProvider = modelProvider;
	}

	@Override
	public TravelFloatContract.Model get() {
		// A null from the module method throws here with the quoted message rather than being
		// handed to a consumer.
		return Preconditions.checkNotNull(
				module.provideTravelFloatModel(modelProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<TravelFloatContract.Model> create(
			TravelFloatModule module, Provider<TravelFloatModel> modelProvider) {
		return new TravelFloatModule_ProvideTravelFloatModelFactory(module, modelProvider);
	}

	/** Proxies {@link TravelFloatModule#provideTravelFloatModel(TravelFloatModel)}. */
	public static TravelFloatContract.Model proxyProvideTravelFloatModel(
			TravelFloatModule instance, TravelFloatModel model) {
		// Calls the module method directly, skipping the null check in get.
		return instance.provideTravelFloatModel(model);
	}
}
