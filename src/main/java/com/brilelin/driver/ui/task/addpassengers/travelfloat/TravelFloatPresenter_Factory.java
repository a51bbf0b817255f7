/*
 * Builds TravelFloatPresenter instances for Dagger. The constructor stores a members injector and
 * one provider per presenter constructor argument. Each get() call pulls a value from all six
 * providers, constructs the presenter, and then runs member injection on it before returning it.
 * Nothing is cached here, so every get() yields a new presenter unless the caller scopes the
 * factory. create() is a static shortcut to the constructor.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TravelFloatPresenter_Factory implements Factory<TravelFloatPresenter> {
  /**
   * Applied after construction, so any fields it injects are not yet set while the
   * TravelFloatPresenter constructor runs.
   */
  private final MembersInjector<TravelFloatPresenter> travelFloatPresenterMembersInjector;

  private final Provider<TravelFloatContract.Model> modelProvider;

  private final Provider<TravelFloatContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public TravelFloatPresenter_Factory(
      MembersInjector<TravelFloatPresenter> travelFloatPresenterMembersInjector,
      Provider<TravelFloatContract.Model> modelProvider,
      Provider<TravelFloatContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts execute only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored and fails only on the first get().
    assert travelFloatPresenterMembersInjector != null;
    this.travelFloatPresenterMembersInjector = travelFloatPresenterMembersInjector;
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
  public TravelFloatPresenter get() {
    // Arguments are fetched in constructor order: model, root view, error handler, application,
    // image loader, app manager. Each provider is asked once per call.
    return MembersInjectors.injectMembers(
        travelFloatPresenterMembersInjector,
        new TravelFloatPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns the new object typed
   * as Factory.
   */
  public static Factory<TravelFloatPresenter> create(
      MembersInjector<TravelFloatPresenter> travelFloatPresenterMembersInjector,
      Provider<TravelFloatContract.Model> modelProvider,
      Provider<TravelFloatContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new TravelFloatPresenter_Factory(
        travelFloatPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
