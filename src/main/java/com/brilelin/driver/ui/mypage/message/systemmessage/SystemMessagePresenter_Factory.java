/*
 * Builds SystemMessagePresenter instances for Dagger: each get() pulls a model, view,
 * RxErrorHandler, Application, ImageLoader and AppManager from its providers, passes them to the
 * presenter's constructor in that order, and then runs the members injector on the new object. The
 * providers and injector are fixed when create() or the constructor is called, so every presenter
 * made by one factory draws from the same sources.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SystemMessagePresenter_Factory implements Factory<SystemMessagePresenter> {
  /**
   * Fills the presenter's injectable fields and methods after the constructor has run, so the
   * constructor arguments are already set by then.
   */
  private final MembersInjector<SystemMessagePresenter> systemMessagePresenterMembersInjector;

  private final Provider<SystemMessageContract.Model> modelProvider;

  private final Provider<SystemMessageContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SystemMessagePresenter_Factory(
      MembersInjector<SystemMessagePresenter> systemMessagePresenterMembersInjector,
      Provider<SystemMessageContract.Model> modelProvider,
      Provider<SystemMessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and first fails with a NullPointerException when get() calls it.
    assert systemMessagePresenterMembersInjector != null;
    this.systemMessagePresenterMembersInjector = systemMessagePresenterMembersInjector;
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
  public SystemMessagePresenter get() {
    // There is no caching here: each call invokes all six providers and creates a new presenter,
    // so any single-instance behavior comes from the providers or from a scoping wrapper around
    // this factory.
    return MembersInjectors.injectMembers(
        systemMessagePresenterMembersInjector,
        new SystemMessagePresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<SystemMessagePresenter> create(
      MembersInjector<SystemMessagePresenter> systemMessagePresenterMembersInjector,
      Provider<SystemMessageContract.Model> modelProvider,
      Provider<SystemMessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SystemMessagePresenter_Factory(
        systemMessagePresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
