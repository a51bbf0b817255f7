/*
 * Adapts SystemMessageModule.provideSystemMessageModel to a Factory. get takes a
 * SystemMessageModel from its provider, passes it through the module and returns it as the
 * contract Model. The static proxy calls the same module method directly with a model the caller
 * already holds.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemMessageModule_ProvideSystemMessageModelFactory
        implements Factory<SystemMessageContract.Model> {
    private final SystemMessageModule module;

    private final Provider<SystemMessageModel> modelProvider;

    public SystemMessageModule_ProvideSystemMessageModelFactory(
            SystemMessageModule module, Provider<SystemMessageModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public SystemMessageContract.Model get() {
        // Throws a NullPointerException with this message if the module returns null, which here
        // happens only when the model provider yields null.
        return Preconditions.checkNotNull(
                module.provideSystemMessageModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SystemMessageContract.Model> create(
            SystemMessageModule module, Provider<SystemMessageModel> modelProvider) {
        return new SystemMessageModule_ProvideSystemMessageModelFactory(module, modelProvider);
    }

    /** Proxies {@link SystemMessageModule#provideSystemMessageModel(SystemMessageModel)}. */
    public static SystemMessageContract.Model proxyProvideSystemMessageModel(
            SystemMessageModule instance, SystemMessageModel model) {
        return instance.provideSystemMessageModel(model);
    }
}
