/*
 * Builds ShareCarOrderPresenter instances for dependency injection. The constructor stores one
 * provider per presenter constructor argument, plus a members injector. Each get() pulls a value
 * from every provider, constructs the presenter, then runs member injection on it before returning
 * it. The static create method is how a component obtains this factory.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareCarOrderPresenter_Factory implements Factory<ShareCarOrderPresenter> {
  /**
   * Runs after construction inside get(), so the presenter's injected fields or methods see an
   * object that is already built.
   */
  private final MembersInjector<ShareCarOrderPresenter> shareCarOrderPresenterMembersInjector;

  private final Provider<ShareCarOrderContract.Model> modelProvider;

  private final Provider<ShareCarOrderContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ShareCarOrderPresenter_Factory(
      MembersInjector<ShareCarOrderPresenter> shareCarOrderPresenterMembersInjector,
      Provider<ShareCarOrderContract.Model> modelProvider,
      Provider<ShareCarOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at the first get().
    assert shareCarOrderPresenterMembersInjector != null;
    this.shareCarOrderPresenterMembersInjector = shareCarOrderPresenterMembersInjector;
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

  /**
   * Nothing is cached here: each call asks every provider once and returns a new presenter, so any
   * one-per-scope sharing has to come from whatever wraps this factory.
   */
  @Override
  public ShareCarOrderPresenter get() {
    // injectMembers returns the same presenter it was given, after injecting it.
    return MembersInjectors.injectMembers(
        shareCarOrderPresenterMembersInjector,
        new ShareCarOrderPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Does the same as the constructor, but returns the result typed as the Factory interface.
   */
  public static Factory<ShareCarOrderPresenter> create(
      MembersInjector<ShareCarOrderPresenter> shareCarOrderPresenterMembersInjector,
      Provider<ShareCarOrderContract.Model> modelProvider,
      Provider<ShareCarOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ShareCarOrderPresenter_Factory(
        shareCarOrderPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
