/*
 * Supplies the contract's Model for the special car order screen by handing a SpecialCarOrderModel
 * from the injected provider to the module's provide method; create builds the factory, and the
 * static proxy calls the module method without any provider.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialCarOrderModule_ProvideSpecialCarOrderModelFactory
        implements Factory<SpecialCarOrderContract.Model> {
    private final SpecialCarOrderModule module;

    private final Provider<SpecialCarOrderModel> modelProvider;

    public SpecialCarOrderModule_ProvideSpecialCarOrderModelFactory(
            SpecialCarOrderModule module,
            Provider<SpecialCarOrderModel> modelProvider) {
        // These asserts reject null only when the JVM runs with assertions enabled.
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public SpecialCarOrderContract.Model get() {
        // A fresh value is taken from modelProvider on every call, and a null from the module
        // method becomes a NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(
                module.provideSpecialCarOrderModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpecialCarOrderContract.Model> create(
            SpecialCarOrderModule module,
            Provider<SpecialCarOrderModel> modelProvider) {
        return new SpecialCarOrderModule_ProvideSpecialCarOrderModelFactory(module, modelProvider);
    }

    /**
     * Proxies {@link SpecialCarOrderModule#provideSpecialCarOrderModel(SpecialCarOrderModel)}.
     */
    public static SpecialCarOrderContract.Model proxyProvideSpecialCarOrderModel(
            SpecialCarOrderModule instance, SpecialCarOrderModel model) {
        return instance.provideSpecialCarOrderModel(model);
    }
}
