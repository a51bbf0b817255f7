/*
 * Builds InterCityPresenter instances for Dagger. It keeps one provider per constructor argument
 * plus a members injector. Each get() call asks every provider for a value, constructs a new
 * presenter and runs the members injector on it before returning. Whether callers share one
 * instance depends on how the component wraps this factory, not on this class.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InterCityPresenter_Factory implements Factory<InterCityPresenter> {
  private final MembersInjector<InterCityPresenter> interCityPresenterMembersInjector;

  private final Provider<InterCityContract.Model> modelProvider;

  private final Provider<InterCityContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public InterCityPresenter_Factory(
      MembersInjector<InterCityPresenter> interCityPresenterMembersInjector,
      Provider<InterCityContract.Model> modelProvider,
      Provider<InterCityContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside get().
    assert interCityPresenterMembersInjector != null;
    this.interCityPresenterMembersInjector = interCityPresenterMembersInjector;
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
  public InterCityPresenter get() {
    // Arguments are fetched in constructor order: model, view, error handler, application, image
    // loader, app manager. Member injection runs only after the object is fully constructed.
    return MembersInjectors.injectMembers(
        interCityPresenterMembersInjector,
        new InterCityPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Static shortcut that wraps the same seven inputs in a new factory.
   */
  public static Factory<InterCityPresenter> create(
      MembersInjector<InterCityPresenter> interCityPresenterMembersInjector,
      Provider<InterCityContract.Model> modelProvider,
      Provider<InterCityContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new InterCityPresenter_Factory(
        interCityPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
