/*
 * Dagger factory for the contract view: each get asks AddPassengersModule for the view it was
 * built with and throws if that value is null.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPassengersModule_ProvideAddPassengersViewFactory implements Factory<AddPassengersContract.View> {
    private final AddPassengersModule module;

    public AddPassengersModule_ProvideAddPassengersViewFactory(AddPassengersModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AddPassengersContract.View get() {
        // The view comes from the module, so every call returns the same object the module was
        // constructed with.
        return Preconditions.checkNotNull(
                module.provideAddPassengersView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddPassengersContract.View> create(AddPassengersModule module) {
        return new AddPassengersModule_ProvideAddPassengersViewFactory(module);
    }

    /**
     * Proxies {@link AddPassengersModule#provideAddPassengersView()}.
     */
    public static AddPassengersContract.View proxyProvideAddPassengersView(AddPassengersModule instance) {
        // This path has no null check, so a null view is returned as is.
        return instance.provideAddPassengersView();
    }
}
