/*
 * Supplies the contract Model for the missed order record screen. get() takes a
 * MissedOrderRecordModel from modelProvider, passes it through the module's provide method, and
 * throws if the result is null. create wraps a module and a provider in a new factory. The static
 * proxy calls the same module method directly, with no null check.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MissedOrderRecordModule_ProvideMissedOrderRecordModelFactory
    implements Factory<MissedOrderRecordContract.Model> {
  private final MissedOrderRecordModule module;

  private final Provider<MissedOrderRecordModel> modelProvider;

  public MissedOrderRecordModule_ProvideMissedOrderRecordModelFactory(
      MissedOrderRecordModule module, Provider<MissedOrderRecordModel> modelProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored as is and fails later, on the first get().
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MissedOrderRecordContract.Model get() {
    // Each call asks modelProvider for a model. A null from the module throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMissedOrderRecordModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MissedOrderRecordContract.Model> create(
      MissedOrderRecordModule module, Provider<MissedOrderRecordModel> modelProvider) {
    return new MissedOrderRecordModule_ProvideMissedOrderRecordModelFactory(
        module, modelProvider);
  }

  /** Proxies {@link MissedOrderRecordModule#provideMissedOrderRecordModel(MissedOrderRecordModel)}. */
  public static MissedOrderRecordContract.Model proxyProvideMissedOrderRecordModel(
      MissedOrderRecordModule instance, MissedOrderRecordModel model) {
    return instance.provideMissedOrderRecordModel(model);
  }
}
