/*
 * Dagger factory that builds a ScanPayPresenter from six providers and then applies the
 * presenter's members injector. Each get call resolves every provider again and builds a new
 * presenter, passing values in the constructor's parameter order: model, view, error handler,
 * Application, image loader, app manager. The static create method only forwards its arguments to
 * the constructor.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ScanPayPresenter_Factory implements Factory<ScanPayPresenter> {
  /**
   * Runs on the presenter after construction, for any field or method injection beyond the
   * constructor.
   */
  private final MembersInjector<ScanPayPresenter> scanPayPresenterMembersInjector;

  /**
   * The model and view providers supply ScanPayContract types, so the implementations that arrive
   * depend on the module bindings: ScanPayModel and the view handed to ScanPayModule.
   */
  private final Provider<ScanPayContract.Model> modelProvider;

  private final Provider<ScanPayContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ScanPayPresenter_Factory(
      MembersInjector<ScanPayPresenter> scanPayPresenterMembersInjector,
      Provider<ScanPayContract.Model> modelProvider,
      Provider<ScanPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each null check is an assert, so it is skipped unless assertions are enabled at runtime.
    assert scanPayPresenterMembersInjector != null;
    this.scanPayPresenterMembersInjector = scanPayPresenterMembersInjector;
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
  public ScanPayPresenter get() {
    // The presenter's constructor passes the model and view to BasePresenter, which keeps them as
    // mModel and mRootView; members injection then runs on the finished instance before it is
    // returned.
    return MembersInjectors.injectMembers(
        scanPayPresenterMembersInjector,
        new ScanPayPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<ScanPayPresenter> create(
      MembersInjector<ScanPayPresenter> scanPayPresenterMembersInjector,
      Provider<ScanPayContract.Model> modelProvider,
      Provider<ScanPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ScanPayPresenter_Factory(
        scanPayPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
