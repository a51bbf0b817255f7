/*
 * Builds a pay-order presenter on demand. The model, view, error handler, application, image
 * loader and app manager providers are each resolved once per get() call. They are passed by
 * position to the presenter constructor, so their order here must match that constructor. The new
 * presenter then goes through the members injector, which fills any injectable fields or methods,
 * and that same instance is returned.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PayOrderPresenter_Factory implements Factory<PayOrderPresenter> {
  /**
   * Applied to every newly constructed presenter before it is handed out.
   */
  private final MembersInjector<PayOrderPresenter> payOrderPresenterMembersInjector;

  private final Provider<PayOrderContract.Model> modelProvider;

  private final Provider<PayOrderContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PayOrderPresenter_Factory(
      MembersInjector<PayOrderPresenter> payOrderPresenterMembersInjector,
      Provider<PayOrderContract.Model> modelProvider,
      Provider<PayOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Assertions are checked only when they are enabled at run time; without them a null provider
    // is kept, and the failure surfaces as a NullPointerException in get().
    assert payOrderPresenterMembersInjector != null;
    this.payOrderPresenterMembersInjector = payOrderPresenterMembersInjector;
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
  public PayOrderPresenter get() {
    // No caching happens here: every call creates a separate presenter with freshly requested
    // dependencies.
    return MembersInjectors.injectMembers(
        payOrderPresenterMembersInjector,
        new PayOrderPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Static creator that wraps the constructor and exposes the result as a Factory.
   */
  public static Factory<PayOrderPresenter> create(
      MembersInjector<PayOrderPresenter> payOrderPresenterMembersInjector,
      Provider<PayOrderContract.Model> modelProvider,
      Provider<PayOrderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PayOrderPresenter_Factory(
        payOrderPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
