/*
 * Builds OrderRecordPresenter instances for dependency injection. Each get() pulls a value from
 * each of the six constructor providers, constructs a new presenter and then runs the members
 * injector on it before returning it. The static create method is the entry point that wires the
 * providers in.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds the members injector plus one provider per constructor parameter of the presenter.
 */
public final class OrderRecordPresenter_Factory implements Factory<OrderRecordPresenter> {
  private final MembersInjector<OrderRecordPresenter> orderRecordPresenterMembersInjector;

  private final Provider<OrderRecordContract.Model> modelProvider;

  private final Provider<OrderRecordContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public OrderRecordPresenter_Factory(
      MembersInjector<OrderRecordPresenter> orderRecordPresenterMembersInjector,
      Provider<OrderRecordContract.Model> modelProvider,
      Provider<OrderRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise the values are stored
    // without a null check.
    assert orderRecordPresenterMembersInjector != null;
    this.orderRecordPresenterMembersInjector = orderRecordPresenterMembersInjector;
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
  public OrderRecordPresenter get() {
    // Every call resolves all providers again and builds a new presenter; injectMembers runs the
    // members injector on it and returns the same instance.
    return MembersInjectors.injectMembers(
        orderRecordPresenterMembersInjector,
        new OrderRecordPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Only forwards its arguments to the constructor.
   */
  public static Factory<OrderRecordPresenter> create(
      MembersInjector<OrderRecordPresenter> orderRecordPresenterMembersInjector,
      Provider<OrderRecordContract.Model> modelProvider,
      Provider<OrderRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new OrderRecordPresenter_Factory(
        orderRecordPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
