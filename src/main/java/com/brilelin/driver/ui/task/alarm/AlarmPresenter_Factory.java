/*
 * Creates AlarmPresenter instances. Each get() pulls one value from each of the six providers in
 * constructor order: model, root view, error handler, application, image loader, app manager. It
 * builds the presenter and then runs the members injector on it. The factory caches nothing, so
 * one instance per activity depends on the scoping applied around it. create() only forwards its
 * arguments to the constructor in the same order.
 */
package com.brilelin.driver.ui.task.alarm;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AlarmPresenter_Factory implements Factory<AlarmPresenter> {
  /**
   * Runs after the constructor returns, so any fields it injects are not available inside the
   * AlarmPresenter constructor.
   */
  private final MembersInjector<AlarmPresenter> alarmPresenterMembersInjector;

  private final Provider<AlarmContract.Model> modelProvider;

  private final Provider<AlarmContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public AlarmPresenter_Factory(
      MembersInjector<AlarmPresenter> alarmPresenterMembersInjector,
      Provider<AlarmContract.Model> modelProvider,
      Provider<AlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts execute only when assertions are enabled. Without them, a null provider is
    // stored and fails later in get().
    assert alarmPresenterMembersInjector != null;
    this.alarmPresenterMembersInjector = alarmPresenterMembersInjector;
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
  public AlarmPresenter get() {
    // The instance that injectMembers receives is the freshly built presenter, and that object is
    // what this method returns.
    return MembersInjectors.injectMembers(
        alarmPresenterMembersInjector,
        new AlarmPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<AlarmPresenter> create(
      MembersInjector<AlarmPresenter> alarmPresenterMembersInjector,
      Provider<AlarmContract.Model> modelProvider,
      Provider<AlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AlarmPresenter_Factory(
        alarmPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
