package com.brilelin.driver.ui.mainpage.classifyinport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link Dagger2} 提供的依赖工厂
 */
public final class ClassifyInPortModule_ProvideClassifyInPortViewFactory
        implements Factory<ClassifyInPortContract.View> {
    private final ClassifyInPortModule module;

    /**
     * The assert runs only when assertions are enabled; otherwise a null module shows up later as
     * a NullPointerException in get().
     */
    public ClassifyInPortModule_ProvideClassifyInPortViewFactory(ClassifyInPortModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ClassifyInPortContract.View get() {
        // Fails fast if the module was built with a null view, since the module constructor stores
        // whatever it is given.
        return Preconditions.checkNotNull(
                module.provideClassifyInPortView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClassifyInPortContract.View> create(ClassifyInPortModule module) {
        return new ClassifyInPortModule_ProvideClassifyInPortViewFactory(module);
    }

    /**
     * This method simply returns the input {@link ClassifyInPortContract.View}, skipping
     * all of the checks in {@link #get()} so that plugins might be able to alter the
     * return value.
     */
    public static ClassifyInPortContract.View proxyProvideClassifyInPortView(
            ClassifyInPortModule instance) {
        return instance.provideClassifyInPortView();
    }
}
