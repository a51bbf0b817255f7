/*
 * Returns the view the module was built with, rejecting null with the given message. The static
 * proxy returns the same value without that check.
 */
package com.brilelin.driver.ui.task.reduceseat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReduceSeatModule_ProvideReduceSeatViewFactory implements Factory<ReduceSeatContract.View> {
    private final ReduceSeatModule module;

    public ReduceSeatModule_ProvideReduceSeatViewFactory(ReduceSeatModule module) {
        assert module != null;
        this.module = module;
    }

    public ReduceSeatContract.View get() {
        // Every call returns the same stored view, because the module holds a single reference.
        return (ReduceSeatContract.View) Preconditions.checkNotNull(this.module.provideReduceSeatView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReduceSeatContract.View> create(ReduceSeatModule module) {
        return new ReduceSeatModule_ProvideReduceSeatViewFactory(module);
    }

    public static ReduceSeatContract.View proxyProvideReduceSeatView(ReduceSeatModule instance) {
        return instance.provideReduceSeatView();
    }
}
