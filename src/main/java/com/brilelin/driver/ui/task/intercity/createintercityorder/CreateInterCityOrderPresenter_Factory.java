/*
 * Dagger factory that builds CreateInterCityOrderPresenter on demand. It keeps one Provider per
 * constructor argument plus a members injector. On each get() it pulls a value from every
 * provider, constructs the presenter, then runs the members injector on the new instance before
 * returning it. The static create method is the entry point the generated component uses, and it
 * only forwards its arguments to the constructor. The asserts guard each argument against null
 * only when JVM assertions are enabled.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreateInterCityOrderPresenter_Factory implements Factory<CreateInterCityOrderPresenter> {
  /**
   * Runs after construction to fill any field or method injection the presenter declares, on top
   * of its constructor arguments.
   */
  private final MembersInjector<CreateInterCityOrderPresenter> createInterCityOrderPresenterMembersInjector;

  private final Provider<CreateInterCityOrderContract.Model> modelProvider;

  private final Provider<CreateInterCityOrderContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CreateInterCityOrderPresenter_Factory(
      MembersInjector<CreateInterCityOrderPresenter> createInterCityOrderPresenterMembersInjector,
      Provider<CreateInterCityOrderContract.Model> modelProvider,
      Provider<CreateInterCityOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null provider is accepted here
    // and fails later, inside get().
    assert createInterCityOrderPresenterMembersInjector != null;
    this.createInterCityOrderPresenterMembersInjector =
        createInterCityOrderPresenterMembersInjector;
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
  public CreateInterCityOrderPresenter get() {
    // Provider values are taken in constructor order: model, view, error handler, application,
    // image loader, app manager. Whether repeated calls share instances depends on each provider's
    // scope. injectMembers returns the same instance it was given, once injected.
    return MembersInjectors.injectMembers(
        createInterCityOrderPresenterMembersInjector,
        new CreateInterCityOrderPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Takes its arguments in the same order as the constructor and wraps them in a new factory with
   * no extra logic.
   */
  public static Factory<CreateInterCityOrderPresenter> create(
      MembersInjector<CreateInterCityOrderPresenter> createInterCityOrderPresenterMembersInjector,
      Provider<CreateInterCityOrderContract.Model> modelProvider,
      Provider<CreateInterCityOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CreateInterCityOrderPresenter_Factory(
        createInterCityOrderPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
