/*
 * Provides AddTaskContract.Model by passing a model from the AddTaskModel provider to the module's
 * provide method. get rejects a null result with a message because that method is not marked
 * @Nullable. The static proxy calls the module method directly with a model the caller supplies.
 */
package com.brilelin.driver.ui.task.addTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddTaskModule_ProvideAddTaskModelFactory
    implements Factory<AddTaskContract.Model> {
  private final AddTaskModule module;

  private final Provider<AddTaskModel> modelProvider;

  public AddTaskModule_ProvideAddTaskModelFactory(
      AddTaskModule module, Provider<AddTaskModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddTaskContract.Model get() {
    // modelProvider.get runs on every call, so whether the model is new or shared depends on that
    // provider.
    return Preconditions.checkNotNull(
        module.provideAddTaskModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddTaskContract.Model> create(
      AddTaskModule module, Provider<AddTaskModel> modelProvider) {
    return new AddTaskModule_ProvideAddTaskModelFactory(module, modelProvider);
  }

  /** Proxies {@link AddTaskModule#provideAddTaskModel(AddTaskModel)}. */
  public static AddTaskContract.Model proxyProvideAddTaskModel(
      AddTaskModule instance, AddTaskModel model) {
    // Skips the null check that get applies.
    return instance.provideAddTaskModel(model);
  }
}
