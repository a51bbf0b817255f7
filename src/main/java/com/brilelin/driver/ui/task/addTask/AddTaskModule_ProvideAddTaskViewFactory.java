/*
 * Provides AddTaskContract.View by returning the view stored in the module, with the same null
 * check and static proxy as the model factory.
 */
package com.brilelin.driver.ui.task.addTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddTaskModule_ProvideAddTaskViewFactory
    implements Factory<AddTaskContract.View> {
  private final AddTaskModule module;

  public AddTaskModule_ProvideAddTaskViewFactory(AddTaskModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AddTaskContract.View get() {
    // A module built with a null view makes this throw NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideAddTaskView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddTaskContract.View> create(AddTaskModule module) {
    return new AddTaskModule_ProvideAddTaskViewFactory(module);
  }

  /** Proxies {@link AddTaskModule#provideAddTaskView()}. */
  public static AddTaskContract.View proxyProvideAddTaskView(AddTaskModule instance) {
    return instance.provideAddTaskView();
  }
}
