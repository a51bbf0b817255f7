/*
 * Builds StarPresenter instances for Dagger. Each get pulls a value from all six providers, passes
 * them to the presenter constructor, then runs member injection on the result. The view provider
 * yields the activity given to StarModule and the model provider yields StarModel through that
 * module, so each presenter is tied to one screen.
 */
package com.brilelin.driver.ui.mypage.star;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StarPresenter_Factory implements Factory<StarPresenter> {

  /**
   * Applied after construction; it fills any injected fields of the presenter and returns the same
   * instance.
   */
  private final MembersInjector<StarPresenter> starPresenterMembersInjector;

  private final Provider<StarContract.Model> modelProvider;

  private final Provider<StarContract.View> rootViewProvider;

  /**
   * These providers, together with the Application, image loader and app manager providers, supply
   * app-wide objects that the presenter keeps until onDestroy clears them.
   */
  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public StarPresenter_Factory(
      MembersInjector<StarPresenter> starPresenterMembersInjector,
      Provider<StarContract.Model> modelProvider,
      Provider<StarContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    assert starPresenterMembersInjector != null;
    this.starPresenterMembersInjector = starPresenterMembersInjector;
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
  public StarPresenter get() {
    // Argument order follows StarPresenter's constructor: model, view, error handler, Application,
    // image loader, app manager.
    return MembersInjectors.injectMembers(
        starPresenterMembersInjector,
        new StarPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<StarPresenter> create(
      MembersInjector<StarPresenter> starPresenterMembersInjector,
      Provider<StarContract.Model> modelProvider,
      Provider<StarContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new StarPresenter_Factory(
        starPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
