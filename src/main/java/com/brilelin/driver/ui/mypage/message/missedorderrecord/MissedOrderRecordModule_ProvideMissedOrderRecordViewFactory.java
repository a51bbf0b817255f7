/*
 * Supplies the contract View by calling the module's no-argument provide method on every get(),
 * and rejects a null result. create builds the factory, and the static proxy skips the null check.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MissedOrderRecordModule_ProvideMissedOrderRecordViewFactory
    implements Factory<MissedOrderRecordContract.View> {
  private final MissedOrderRecordModule module;

  public MissedOrderRecordModule_ProvideMissedOrderRecordViewFactory(
      MissedOrderRecordModule module) {
    // Only checked with assertions enabled, so a null module otherwise surfaces as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MissedOrderRecordContract.View get() {
    return Preconditions.checkNotNull(
        module.provideMissedOrderRecordView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MissedOrderRecordContract.View> create(
      MissedOrderRecordModule module) {
    return new MissedOrderRecordModule_ProvideMissedOrderRecordViewFactory(module);
  }

  /** Proxies {@link com.brilelin.driver.ui.mypage.message.missedorderrecord.MissedOrderRecordModule#provideMissedOrderRecordView()}. */
  public static MissedOrderRecordContract.View
  proxyProvideMissedOrderRecordView(MissedOrderRecordModule instance) {
    // Returns whatever the module gives, null included, unlike get().
    return instance.provideMissedOrderRecordView();
  }
}
