/*
 * Dagger factory that yields the page's contract Model. Each get asks the ClassifyInPortModel
 * provider for an instance, passes it through the module's provide method and rejects a null
 * result.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Dagger2} 提供的依赖工厂
 */
public final class ClassifyInPortModule_ProvideClassifyInPortModelFactory implements Factory<ClassifyInPortContract.Model> {
    private final ClassifyInPortModule module;

    private final Provider<ClassifyInPortModel> modelProvider;

    public ClassifyInPortModule_ProvideClassifyInPortModelFactory(
            ClassifyInPortModule module, Provider<ClassifyInPortModel> modelProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null module or
        // provider shows up later, at the first get.
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ClassifyInPortContract.Model get() {
        // A null from the module throws a NullPointerException carrying this message instead of
        // reaching the consumer.
        return Preconditions.checkNotNull(
                module.provideClassifyInPortModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation entry point used when the graph is wired; it forwards both arguments
     * unchanged to the constructor.
     */
    public static Factory<ClassifyInPortContract.Model> create(
            ClassifyInPortModule module, Provider<ClassifyInPortModel> modelProvider) {
        return new ClassifyInPortModule_ProvideClassifyInPortModelFactory(module, modelProvider);
    }

    /**
     * This method simply returns the input {@link ClassifyInPortContract.Model}, skipping all of the checks in {@link
     * #get()} so that plugins might be able to alter the return value.
     */
    public static ClassifyInPortContract.Model proxyProvideClassifyInPortModel(
            ClassifyInPortModule instance, ClassifyInPortModel model) {
        return instance.provideClassifyInPortModel(model);
    }
}
