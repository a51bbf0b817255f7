/*
 * Yields the contract model by passing the provided ReduceSeatModel through the module's provider
 * method. A null result is rejected with the given message, while the static proxy calls the
 * module directly with no check.
 */
package com.brilelin.driver.ui.task.reduceseat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReduceSeatModule_ProvideReduceSeatModelFactory implements Factory<ReduceSeatContract.Model> {
    private final ReduceSeatModule module;
    private final Provider<ReduceSeatModel> modelProvider;

    public ReduceSeatModule_ProvideReduceSeatModelFactory(ReduceSeatModule module, Provider<ReduceSeatModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public ReduceSeatContract.Model get() {
        // A fresh model is taken from the provider on each call, and the module then returns it
        // typed as the contract.
        return (ReduceSeatContract.Model) Preconditions.checkNotNull(this.module.provideReduceSeatModel((ReduceSeatModel) this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReduceSeatContract.Model> create(ReduceSeatModule module, Provider<ReduceSeatModel> modelProvider) {
        return new ReduceSeatModule_ProvideReduceSeatModelFactory(module, modelProvider);
    }

    /**
     * Unlike get(), this skips the null check and uses the model it is given rather than a
     * provider.
     */
    public static ReduceSeatContract.Model proxyProvideReduceSeatModel(ReduceSeatModule instance, ReduceSeatModel model) {
        return instance.provideReduceSeatModel(model);
    }
}
