/*
 * Builds an order QR code presenter on demand for the dependency graph. The seven collaborators
 * are held as providers and are resolved only when get() runs. They are resolved in the order
 * model, view, error handler, application, image loader and app manager, which must match the
 * presenter constructor's parameter order. After construction the presenter goes through the
 * members injector, so its injectable members are filled before it is returned.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderQRCodePresenter_Factory implements Factory<OrderQRCodePresenter> {
  private final MembersInjector<OrderQRCodePresenter> orderQRCodePresenterMembersInjector;

  private final Provider<OrderQRCodeContract.Model> modelProvider;

  private final Provider<OrderQRCodeContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public OrderQRCodePresenter_Factory(
      MembersInjector<OrderQRCodePresenter> orderQRCodePresenterMembersInjector,
      Provider<OrderQRCodeContract.Model> modelProvider,
      Provider<OrderQRCodeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // as is and fails with a NullPointerException only when get() dereferences it.
    assert orderQRCodePresenterMembersInjector != null;
    this.orderQRCodePresenterMembersInjector = orderQRCodePresenterMembersInjector;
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
  public OrderQRCodePresenter get() {
    // Every call builds a fresh presenter and asks each provider for a value; whether those values
    // are shared depends on each provider's own scoping. injectMembers runs the injector on the
    // new instance and returns that same instance.
    return MembersInjectors.injectMembers(
        orderQRCodePresenterMembersInjector,
        new OrderQRCodePresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the constructor and exposes the result as the Factory interface.
   */
  public static Factory<OrderQRCodePresenter> create(
      MembersInjector<OrderQRCodePresenter> orderQRCodePresenterMembersInjector,
      Provider<OrderQRCodeContract.Model> modelProvider,
      Provider<OrderQRCodeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new OrderQRCodePresenter_Factory(
        orderQRCodePresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
