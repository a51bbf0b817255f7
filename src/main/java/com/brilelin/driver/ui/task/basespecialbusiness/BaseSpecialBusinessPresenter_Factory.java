/*
 * Builds a BaseSpecialBusinessPresenter for Dagger from six providers: the Model and View
 * contracts, an RxErrorHandler, the Application, an ImageLoader and the AppManager. Each get()
 * resolves every provider again and constructs the presenter with those values. It then runs the
 * members injector on the presenter, so field injection always follows the constructor. No
 * instance is kept between calls.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BaseSpecialBusinessPresenter_Factory implements Factory<BaseSpecialBusinessPresenter> {
  private final MembersInjector<BaseSpecialBusinessPresenter> baseSpecialBusinessPresenterMembersInjector;

  private final Provider<BaseSpecialBusinessContract.Model> modelProvider;

  private final Provider<BaseSpecialBusinessContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public BaseSpecialBusinessPresenter_Factory(
      MembersInjector<BaseSpecialBusinessPresenter> baseSpecialBusinessPresenterMembersInjector,
      Provider<BaseSpecialBusinessContract.Model> modelProvider,
      Provider<BaseSpecialBusinessContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java runs with assertions off by default, so in a normal run a null provider is stored
    // unchecked and fails only when get() calls it.
    assert baseSpecialBusinessPresenterMembersInjector != null;
    this.baseSpecialBusinessPresenterMembersInjector = baseSpecialBusinessPresenterMembersInjector;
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
  public BaseSpecialBusinessPresenter get() {
    // The values are passed by position as model, root view, error handler, application, image
    // loader and app manager, matching the constructor's parameter order. Members injection
    // happens only after the constructor returns, so anything the injector sets is not yet present
    // while the constructor runs.
    return MembersInjectors.injectMembers(
        baseSpecialBusinessPresenterMembersInjector,
        new BaseSpecialBusinessPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Only wraps the seven arguments in a new factory, and the constructor's asserts are its only
   * checks.
   */
  public static Factory<BaseSpecialBusinessPresenter> create(
      MembersInjector<BaseSpecialBusinessPresenter> baseSpecialBusinessPresenterMembersInjector,
      Provider<BaseSpecialBusinessContract.Model> modelProvider,
      Provider<BaseSpecialBusinessContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BaseSpecialBusinessPresenter_Factory(
        baseSpecialBusinessPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
