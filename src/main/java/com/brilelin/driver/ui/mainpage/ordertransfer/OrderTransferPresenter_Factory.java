/*
 * Builds OrderTransferPresenter for Dagger. get() resolves the model, view, error handler,
 * Application, image loader and app manager from six providers, constructs the presenter with them
 * in constructor order, and then runs the members injector over the new object. create is the
 * static entry point the component uses to wire this factory.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderTransferPresenter_Factory implements Factory<OrderTransferPresenter> {
  /**
   * Applied to the finished presenter, after the constructor has stored its six arguments.
   */
  private final MembersInjector<OrderTransferPresenter> orderTransferPresenterMembersInjector;

  /**
   * Supplies the contract's model role, which the module binds to OrderTransferModel.
   */
  private final Provider<OrderTransferContract.Model> modelProvider;

  /**
   * Supplies the view role, which the module returns from the instance it was built with.
   */
  private final Provider<OrderTransferContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public OrderTransferPresenter_Factory(
      MembersInjector<OrderTransferPresenter> orderTransferPresenterMembersInjector,
      Provider<OrderTransferContract.Model> modelProvider,
      Provider<OrderTransferContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each assert checks its argument only when assertions are enabled at runtime; without them a
    // null provider is kept, and get() fails when it reaches that provider.
    assert orderTransferPresenterMembersInjector != null;
    this.orderTransferPresenterMembersInjector = orderTransferPresenterMembersInjector;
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
  public OrderTransferPresenter get() {
    // Each call makes a new presenter. The providers are queried in parameter order, so a provider
    // that throws stops construction before the later providers are asked.
    return MembersInjectors.injectMembers(
        orderTransferPresenterMembersInjector,
        new OrderTransferPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<OrderTransferPresenter> create(
      MembersInjector<OrderTransferPresenter> orderTransferPresenterMembersInjector,
      Provider<OrderTransferContract.Model> modelProvider,
      Provider<OrderTransferContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new OrderTransferPresenter_Factory(
        orderTransferPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
