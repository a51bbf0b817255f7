/*
 * Produces WaitPayPresenter instances for injection. get reads each of the six providers once and
 * passes the model, view, error handler, application, image loader and app manager to the
 * constructor in that order. It then runs the members injector on the new presenter before
 * returning it. Each call to get builds a separate presenter.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WaitPayPresenter_Factory implements Factory<WaitPayPresenter> {
  /**
   * Applies the injection the presenter declares beyond its constructor, after construction.
   */
  private final MembersInjector<WaitPayPresenter> waitPayPresenterMembersInjector;

  private final Provider<WaitPayContract.Model> modelProvider;

  private final Provider<WaitPayContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public WaitPayPresenter_Factory(
      MembersInjector<WaitPayPresenter> waitPayPresenterMembersInjector,
      Provider<WaitPayContract.Model> modelProvider,
      Provider<WaitPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // provider surfaces later in get.
    assert waitPayPresenterMembersInjector != null;
    this.waitPayPresenterMembersInjector = waitPayPresenterMembersInjector;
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
  public WaitPayPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given once injection is
    // done.
    return MembersInjectors.injectMembers(
        waitPayPresenterMembersInjector,
        new WaitPayPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order.
   */
  public static Factory<WaitPayPresenter> create(
      MembersInjector<WaitPayPresenter> waitPayPresenterMembersInjector,
      Provider<WaitPayContract.Model> modelProvider,
      Provider<WaitPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new WaitPayPresenter_Factory(
        waitPayPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
