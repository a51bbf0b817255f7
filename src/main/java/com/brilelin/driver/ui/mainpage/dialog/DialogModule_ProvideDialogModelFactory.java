/*
 * Supplies DialogContract.Model by getting a DialogModel from its provider and passing it through
 * DialogModule.provideDialogModel. If that method returns null, get() throws with the message
 * shown rather than handing null to the consumer. The factory caches nothing itself, so each get()
 * asks the provider again.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogModule_ProvideDialogModelFactory implements Factory<DialogContract.Model> {
    private final DialogModule module;

    private final Provider<DialogModel> modelProvider;

    public DialogModule_ProvideDialogModelFactory(
            DialogModule module, Provider<DialogModel> modelProvider) {
        // Like the asserts elsewhere, these null checks take effect only with assertions enabled.
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public DialogContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideDialogModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DialogContract.Model> create(
            DialogModule module, Provider<DialogModel> modelProvider) {
        return new DialogModule_ProvideDialogModelFactory(module, modelProvider);
    }

    /** Proxies {@link DialogModule#provideDialogModel(DialogModel)}. */
    public static DialogContract.Model proxyProvideDialogModel(
            DialogModule instance, DialogModel model) {
        // Calls the module directly with a caller-supplied model, skipping both the provider and
        // the null check done in get().
        return instance.provideDialogModel(model);
    }
}
