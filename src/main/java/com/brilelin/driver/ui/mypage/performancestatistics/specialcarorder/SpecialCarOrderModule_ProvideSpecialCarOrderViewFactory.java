/*
 * Supplies the contract's View for the special car order screen straight from the module, which
 * needs no other inputs; create wraps a module in a factory and the proxy calls the method
 * directly.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialCarOrderModule_ProvideSpecialCarOrderViewFactory
        implements Factory<SpecialCarOrderContract.View> {
    private final SpecialCarOrderModule module;

    public SpecialCarOrderModule_ProvideSpecialCarOrderViewFactory(SpecialCarOrderModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SpecialCarOrderContract.View get() {
        // Each get calls the module again, and a null result becomes a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(
                module.provideSpecialCarOrderView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpecialCarOrderContract.View> create(SpecialCarOrderModule module) {
        return new SpecialCarOrderModule_ProvideSpecialCarOrderViewFactory(module);
    }

    /**
     * Proxies {@link SpecialCarOrderModule#provideSpecialCarOrderView()}.
     */
    public static SpecialCarOrderContract.View proxyProvideSpecialCarOrderView(SpecialCarOrderModule instance) {
        return instance.provideSpecialCarOrderView();
    }
}
