/*
 * Supplies the View stored in interCityDetailModule as a Factory. It calls
 * provideinterCityDetailView on every get() and throws NullPointerException if the module holds no
 * view.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class interCityDetailModule_ProvideinterCityDetailViewFactory implements Factory<interCityDetailContract.View> {
    private final interCityDetailModule module;

    public interCityDetailModule_ProvideinterCityDetailViewFactory(interCityDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public interCityDetailContract.View get() {
        // The module keeps whatever view it was constructed with, so a module built with null
        // fails here and not at construction.
        return Preconditions.checkNotNull(
                module.provideinterCityDetailView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<interCityDetailContract.View> create(interCityDetailModule module) {
        return new interCityDetailModule_ProvideinterCityDetailViewFactory(module);
    }

    /**
     * Proxies {@link interCityDetailModule#provideinterCityDetailView()}.
     */
    public static interCityDetailContract.View proxyProvideinterCityDetailView(interCityDetailModule instance) {
        return instance.provideinterCityDetailView();
    }
}
