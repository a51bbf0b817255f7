/*
 * Builds AddTaskPresenter instances for injection. get reads the model, view, RxErrorHandler,
 * Application, ImageLoader and AppManager from their providers in constructor order. It constructs
 * the presenter, applies the members injector and returns that same instance. Each call yields a
 * new presenter, while the providers decide whether their values are shared, such as the
 * ActivityScope view and model from AddTaskModule.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddTaskPresenter_Factory implements Factory<AddTaskPresenter> {
  /**
   * Applied after construction, so anything it injects into the presenter or its base class is set
   * on the new instance.
   */
  private final MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector;

  private final Provider<AddTaskContract.Model> modelProvider;

  private final Provider<AddTaskContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public AddTaskPresenter_Factory(
      MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector,
      Provider<AddTaskContract.Model> modelProvider,
      Provider<AddTaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each check runs only when assertions are enabled; otherwise a null provider shows up on the
    // first get.
    assert addTaskPresenterMembersInjector != null;
    this.addTaskPresenterMembersInjector = addTaskPresenterMembersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert rootViewProvider != null;
    this.rootViewProvider = rootViewProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public AddTaskPresenter get() {
    // Each provider's get is called once per presenter, in the constructor's parameter order.
    return MembersInjectors.injectMembers(
        addTaskPresenterMembersInjector,
        new AddTaskPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<AddTaskPresenter> create(
      MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector,
      Provider<AddTaskContract.Model> modelProvider,
      Provider<AddTaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Same as calling the constructor; being static, it lets callers hold the result as
    // Factory<AddTaskPresenter>.
    return new AddTaskPresenter_Factory(
        addTaskPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
