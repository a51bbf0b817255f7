/*
 * Dagger factory for the Model binding: get() obtains a TaskModel from its provider and returns it
 * through TaskModule.provideTaskModel, so the interface resolves to that concrete class.
 */
package com.brilelin.driver.ui.task.task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskModule_ProvideTaskModelFactory implements Factory<TaskContract.Model> {
  private final TaskModule module;

  private final Provider<TaskModel> modelProvider;

  public TaskModule_ProvideTaskModelFactory(
      TaskModule module, Provider<TaskModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public TaskContract.Model get() {
    // provideTaskModel is not marked nullable, so a null result fails here with this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideTaskModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskContract.Model> create(
      TaskModule module, Provider<TaskModel> modelProvider) {
    return new TaskModule_ProvideTaskModelFactory(module, modelProvider);
  }

  /** Proxies {@link TaskModule#provideTaskModel(TaskModel)}. */
  public static TaskContract.Model proxyProvideTaskModel(TaskModule instance, TaskModel model) {
    return instance.provideTaskModel(model);
  }
}
