/*
 * Returns the view stored in OrderInputModule on each get and fails with a NullPointerException if
 * the module holds null; the proxy calls the module without that check.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderInputModule_ProvideOrderInputViewFactory
    implements Factory<OrderInputContract.View> {
  private final OrderInputModule module;

  public OrderInputModule_ProvideOrderInputViewFactory(OrderInputModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderInputContract.View get() {
    return Preconditions.checkNotNull(
        module.provideOrderInputView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module and reads nothing until get runs.
   */
  public static Factory<OrderInputContract.View> create(OrderInputModule module) {
    return new OrderInputModule_ProvideOrderInputViewFactory(module);
  }

  public static OrderInputContract.View proxyProvideOrderInputView(OrderInputModule instance) {
    return instance.provideOrderInputView();
  }
}
