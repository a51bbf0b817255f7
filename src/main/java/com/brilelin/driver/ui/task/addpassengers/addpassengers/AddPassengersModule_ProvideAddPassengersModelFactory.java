/*
 * Wraps AddPassengersModule's model binding as a Dagger factory. Each get resolves an
 * AddPassengersModel from its provider, hands it to the module, and rejects a null result.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddPassengersModule_ProvideAddPassengersModelFactory implements Factory<AddPassengersContract.Model> {
    private final AddPassengersModule module;
    private final Provider<AddPassengersModel> modelProvider;

    public AddPassengersModule_ProvideAddPassengersModelFactory(AddPassengersModule module, Provider<AddPassengersModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AddPassengersContract.Model get() {
        // checkNotNull turns a null from the module into a NullPointerException carrying this
        // message, instead of returning null.
        return Preconditions.checkNotNull(
                module.provideAddPassengersModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddPassengersContract.Model> create(AddPassengersModule module, Provider<AddPassengersModel> modelProvider) {
        return new AddPassengersModule_ProvideAddPassengersModelFactory(module, modelProvider);
    }

    /**
     * Proxies {@link AddPassengersModule#provideAddPassengersModel(AddPassengersModel)}.
     */
    public static AddPassengersContract.Model proxyProvideAddPassengersModel(AddPassengersModule instance, AddPassengersModel model) {
        // Unlike get, this passes an already built model straight through, with no provider call
        // and no null check.
        return instance.provideAddPassengersModel(model);
    }
}
