/*
 * Returns the View held by an OrderRecordModule through a Factory. get() throws a
 * NullPointerException if the module was built with a null view.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderRecordModule_ProvideOrderRecordViewFactory implements Factory<OrderRecordContract.View> {
  private final OrderRecordModule module;

  public OrderRecordModule_ProvideOrderRecordViewFactory(OrderRecordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderRecordContract.View get() {
    return Preconditions.checkNotNull(
        module.provideOrderRecordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderRecordContract.View> create(OrderRecordModule module) {
    return new OrderRecordModule_ProvideOrderRecordViewFactory(module);
  }

  /**
   * Reads the module's view directly and skips the null check that get() applies.
   */
  public static OrderRecordContract.View proxyProvideOrderRecordView(OrderRecordModule instance) {
    return instance.provideOrderRecordView();
  }
}
