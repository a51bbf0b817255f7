/*
 * Exposes the module's Model binding as a Factory. get() asks modelProvider for an
 * interCityDetailModel, passes it through interCityDetailModule.provideinterCityDetailModel and
 * rejects a null result.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class interCityDetailModule_ProvideinterCityDetailModelFactory implements Factory<interCityDetailContract.Model> {
    private final interCityDetailModule module;

    private final Provider<interCityDetailModel> modelProvider;

    public interCityDetailModule_ProvideinterCityDetailModelFactory(interCityDetailModule module, Provider<interCityDetailModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public interCityDetailContract.Model get() {
        // A null from the module throws NullPointerException with this message, because the
        // binding is not marked Nullable.
        return Preconditions.checkNotNull(
                module.provideinterCityDetailModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a factory tied to one module instance; the proxy below calls the module directly and
     * skips the null check.
     */
    public static Factory<interCityDetailContract.Model> create(interCityDetailModule module, Provider<interCityDetailModel> modelProvider) {
        return new interCityDetailModule_ProvideinterCityDetailModelFactory(module, modelProvider);
    }

    /**
     * Proxies {@link interCityDetailModule#provideinterCityDetailModel(interCityDetailModel)}.
     */
    public static interCityDetailContract.Model proxyProvideinterCityDetailModel(interCityDetailModule instance, interCityDetailModel model) {
        return instance.provideinterCityDetailModel(model);
    }
}
