/*
 * Builds ScanPresenter for Dagger from six providers and a members injector. get pulls one value
 * from each provider in constructor order, builds the presenter, then runs members injection on it
 * before returning it. create is the static entry point that wires the same seven arguments into a
 * new factory.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  /**
   * Applied after construction, so any injected fields or methods on the presenter see a fully
   * constructed object.
   */
  private final MembersInjector<ScanPresenter> scanPresenterMembersInjector;

  private final Provider<ScanContract.Model> modelProvider;

  private final Provider<ScanContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ScanPresenter_Factory(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<ScanContract.Model> modelProvider,
      Provider<ScanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when get calls it.
    assert scanPresenterMembersInjector != null;
    this.scanPresenterMembersInjector = scanPresenterMembersInjector;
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
   * Each call builds a new presenter and asks every provider again. The factory keeps no instance,
   * so any sharing inside the activity scope has to happen in whatever wraps this factory.
   */
  @Override
  public ScanPresenter get() {
    return MembersInjectors.injectMembers(
        scanPresenterMembersInjector,
        new ScanPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Takes the same seven arguments in the same order as the constructor and only forwards them.
   */
  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<ScanContract.Model> modelProvider,
      Provider<ScanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ScanPresenter_Factory(
        scanPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
