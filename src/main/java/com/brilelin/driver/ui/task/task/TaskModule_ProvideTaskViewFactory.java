/*
 * Dagger factory that returns the View stored in the TaskModule instance it was built with.
 */
package com.brilelin.driver.ui.task.task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskModule_ProvideTaskViewFactory implements Factory<TaskContract.View> {
  private final TaskModule module;

  public TaskModule_ProvideTaskViewFactory(TaskModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskContract.View get() {
    // If the module was constructed with a null View, this check fails with the message below
    // rather than returning null.
    return Preconditions.checkNotNull(
        module.provideTaskView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskContract.View> create(TaskModule module) {
    return new TaskModule_ProvideTaskViewFactory(module);
  }

  /** Proxies {@link TaskModule#provideTaskView()}. */
  public static TaskContract.View proxyProvideTaskView(TaskModule instance) {
    return instance.provideTaskView();
  }
}
