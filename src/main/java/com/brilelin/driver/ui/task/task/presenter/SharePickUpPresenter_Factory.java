/*
 * Supplies SharePickUpPresenter instances for dependency injection. It keeps one Provider for each
 * constructor argument plus a members injector. Each get() pulls a value from every provider,
 * constructs a presenter with them, and runs member injection on the new object before returning
 * it.
 */
package com.brilelin.driver.ui.task.task.presenter;

import android.app.Application;

import com.brilelin.driver.ui.task.task.TaskContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SharePickUpPresenter_Factory implements Factory<SharePickUpPresenter> {
  /**
   * Applied to each new presenter after construction to perform any field or method injection.
   */
  private final MembersInjector<SharePickUpPresenter> sharePickUpPresenterMembersInjector;

  private final Provider<TaskContract.Model> modelProvider;

  private final Provider<TaskContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<TaskPresenter> taskPresenterProvider;

  /**
   * The null checks are Java assertions, so they run only when assertions are enabled; otherwise a
   * null provider is stored and fails later in get().
   */
  public SharePickUpPresenter_Factory(
      MembersInjector<SharePickUpPresenter> sharePickUpPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    assert sharePickUpPresenterMembersInjector != null;
    this.sharePickUpPresenterMembersInjector = sharePickUpPresenterMembersInjector;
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
    assert taskPresenterProvider != null;
    this.taskPresenterProvider = taskPresenterProvider;
  }

  @Override
  public SharePickUpPresenter get() {
    // Each call reads every provider once, in constructor-argument order, and returns a newly
    // built, injected presenter; the factory caches no instance.
    return MembersInjectors.injectMembers(
        sharePickUpPresenterMembersInjector,
        new SharePickUpPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get(),
            taskPresenterProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor with these arguments.
   */
  public static Factory<SharePickUpPresenter> create(
      MembersInjector<SharePickUpPresenter> sharePickUpPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    return new SharePickUpPresenter_Factory(
        sharePickUpPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        taskPresenterProvider);
  }
}
