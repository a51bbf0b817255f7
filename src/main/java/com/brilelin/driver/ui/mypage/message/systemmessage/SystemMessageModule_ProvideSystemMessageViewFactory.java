/*
 * Adapts SystemMessageModule.provideSystemMessageView to a Factory, returning the fragment the
 * module was built with as the contract View; the static proxy calls the module method without the
 * null check.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemMessageModule_ProvideSystemMessageViewFactory
        implements Factory<SystemMessageContract.View> {
    private final SystemMessageModule module;

    public SystemMessageModule_ProvideSystemMessageViewFactory(SystemMessageModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SystemMessageContract.View get() {
        // The module returns its stored view, so this throws only if the module was constructed
        // with a null view.
        return Preconditions.checkNotNull(
                module.provideSystemMessageView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SystemMessageContract.View> create(SystemMessageModule module) {
        return new SystemMessageModule_ProvideSystemMessageViewFactory(module);
    }

    /** Proxies {@link SystemMessageModule#provideSystemMessageView()}. */
    public static SystemMessageContract.View proxyProvideSystemMessageView(
            SystemMessageModule instance) {
        return instance.provideSystemMessageView();
    }
}
