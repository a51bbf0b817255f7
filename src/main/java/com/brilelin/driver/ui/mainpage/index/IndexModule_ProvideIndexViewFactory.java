/*
 * Adapts IndexModule.provideIndexView to a Factory, returning the View object the module was built
 * with.
 */
package com.brilelin.driver.ui.mainpage.index;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexModule_ProvideIndexViewFactory
    implements Factory<IndexContract.View> {
  private final IndexModule module;

  public IndexModule_ProvideIndexViewFactory(IndexModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IndexContract.View get() {
    // An IndexModule constructed with a null view passes construction but fails here with a
    // NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideIndexView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndexContract.View> create(IndexModule module) {
    return new IndexModule_ProvideIndexViewFactory(module);
  }

  public static IndexContract.View proxyProvideIndexView(IndexModule instance) {
    return instance.provideIndexView();
  }
}
