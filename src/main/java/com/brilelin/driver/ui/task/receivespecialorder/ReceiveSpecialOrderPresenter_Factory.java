/*
 * Dagger factory that builds ReceiveSpecialOrderPresenter. get() takes one value from each of the
 * six providers and passes them to the presenter's constructor in its parameter order. It then
 * hands the new instance to the members injector before returning it. The static create method
 * only wraps the constructor, so callers receive the factory typed as a Factory.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ReceiveSpecialOrderPresenter_Factory implements Factory<ReceiveSpecialOrderPresenter> {
  private final MembersInjector<ReceiveSpecialOrderPresenter> receiveSpecialOrderPresenterMembersInjector;

  private final Provider<ReceiveSpecialOrderContract.Model> modelProvider;

  private final Provider<ReceiveSpecialOrderContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ReceiveSpecialOrderPresenter_Factory(
      MembersInjector<ReceiveSpecialOrderPresenter> receiveSpecialOrderPresenterMembersInjector,
      Provider<ReceiveSpecialOrderContract.Model> modelProvider,
      Provider<ReceiveSpecialOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled;
    // otherwise nulls are stored and only fail once get() calls them.
    assert receiveSpecialOrderPresenterMembersInjector != null;
    this.receiveSpecialOrderPresenterMembersInjector = receiveSpecialOrderPresenterMembersInjector;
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
   * Each call asks every provider again and builds a fresh presenter; any reuse depends on the
   * providers and the caller, not on this class.
   */
  @Override
  public ReceiveSpecialOrderPresenter get() {
    // Member injection runs after the constructor returns, so injected fields are not yet set
    // while the constructor body executes.
    return MembersInjectors.injectMembers(
        receiveSpecialOrderPresenterMembersInjector,
        new ReceiveSpecialOrderPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<ReceiveSpecialOrderPresenter> create(
      MembersInjector<ReceiveSpecialOrderPresenter> receiveSpecialOrderPresenterMembersInjector,
      Provider<ReceiveSpecialOrderContract.Model> modelProvider,
      Provider<ReceiveSpecialOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ReceiveSpecialOrderPresenter_Factory(
        receiveSpecialOrderPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
