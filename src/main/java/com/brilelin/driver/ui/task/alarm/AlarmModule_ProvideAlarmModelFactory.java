/*
 * Wraps AlarmModule.provideAlarmModel for Dagger. get() fetches an AlarmModel from the provider,
 * passes it through the module, and rejects a null result with the given message.
 * proxyProvideAlarmModel calls the module method directly, without that null check.
 */
package com.brilelin.driver.ui.task.alarm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmModule_ProvideAlarmModelFactory
    implements Factory<AlarmContract.Model> {
  private final AlarmModule module;

  /**
   * Supplies the concrete AlarmModel that the module returns as the contract type.
   */
  private final Provider<AlarmModel> modelProvider;

  public AlarmModule_ProvideAlarmModelFactory(
      AlarmModule module, Provider<AlarmModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public AlarmContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideAlarmModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmContract.Model> create(
      AlarmModule module, Provider<AlarmModel> modelProvider) {
    return new AlarmModule_ProvideAlarmModelFactory(module, modelProvider);
  }

  public static AlarmContract.Model proxyProvideAlarmModel(
      AlarmModule instance, AlarmModel model) {
    return instance.provideAlarmModel(model);
  }
}
