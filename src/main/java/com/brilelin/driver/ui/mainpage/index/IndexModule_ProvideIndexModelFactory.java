/*
 * Adapts IndexModule.provideIndexModel to a Factory. get() first obtains an IndexModel from its
 * provider, passes it through the module method and returns the result as IndexContract.Model.
 */
package com.brilelin.driver.ui.mainpage.index;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndexModule_ProvideIndexModelFactory
    implements Factory<IndexContract.Model> {
  private final IndexModule module;
  private final Provider<IndexModel> modelProvider;

  public IndexModule_ProvideIndexModelFactory(
      IndexModule module,
      Provider<IndexModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public IndexContract.Model get() {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideIndexModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndexContract.Model> create(
      IndexModule module,
      Provider<IndexModel> modelProvider) {
    return new IndexModule_ProvideIndexModelFactory(module, modelProvider);
  }

  /**
   * Calls the module method directly with an existing model and, unlike get(), applies no null
   * check.
   */
  public static IndexContract.Model proxyProvideIndexModel(
      IndexModule instance,
      IndexModel model) {
    return instance.provideIndexModel(model);
  }
}
