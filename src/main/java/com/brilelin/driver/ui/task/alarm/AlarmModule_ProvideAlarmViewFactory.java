/*
 * Returns the view held by AlarmModule and throws with the given message if the module was built
 * with a null view. proxyProvideAlarmView skips that check.
 */
package com.brilelin.driver.ui.task.alarm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmModule_ProvideAlarmViewFactory implements Factory<AlarmContract.View> {
  private final AlarmModule module;

  public AlarmModule_ProvideAlarmViewFactory(AlarmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AlarmContract.View get() {
    // Every call returns the same view object stored in the module.
    return Preconditions.checkNotNull(
        module.provideAlarmView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmContract.View> create(AlarmModule module) {
    return new AlarmModule_ProvideAlarmViewFactory(module);
  }

  public static AlarmContract.View proxyProvideAlarmView(AlarmModule instance) {
    return instance.provideAlarmView();
  }
}
