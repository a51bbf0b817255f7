/*
 * Returns the view that was stored in the DialogModule when it was built. get() throws a
 * NullPointerException if that view is null, so a module constructed with a null view fails as
 * soon as the view is requested.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideDialogViewFactory implements Factory<DialogContract.View> {
    private final DialogModule module;

    public DialogModule_ProvideDialogViewFactory(DialogModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DialogContract.View get() {
        return Preconditions.checkNotNull(
                module.provideDialogView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DialogContract.View> create(DialogModule module) {
        return new DialogModule_ProvideDialogViewFactory(module);
    }

    /** Proxies {@link DialogModule#provideDialogView()}. */
    public static DialogContract.View proxyProvideDialogView(DialogModule instance) {
        // Unlike get(), this passes the module's view through without a null check.
        return instance.provideDialogView();
    }
}
