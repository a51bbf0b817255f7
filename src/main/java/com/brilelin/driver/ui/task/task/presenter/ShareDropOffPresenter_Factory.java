/*
 * Dagger factory for ShareDropOffPresenter. Each get() call takes one value from each of the seven
 * constructor providers, builds a new presenter, and then runs the members injector on it. The
 * component obtains the factory through create; any scoping is applied by the component around
 * this factory.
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

public final class ShareDropOffPresenter_Factory implements Factory<ShareDropOffPresenter> {
  /**
   * Applied after construction, so any field or method injection sees a fully built presenter.
   */
  private final MembersInjector<ShareDropOffPresenter> shareDropOffPresenterMembersInjector;

  private final Provider<TaskContract.Model> modelProvider;

  private final Provider<TaskContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<TaskPresenter> taskPresenterProvider;

  public ShareDropOffPresenter_Factory(
      MembersInjector<ShareDropOffPresenter> shareDropOffPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get().
    assert shareDropOffPresenterMembersInjector != null;
    this.shareDropOffPresenterMembersInjector = shareDropOffPresenterMembersInjector;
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
  public ShareDropOffPresenter get() {
    // No instance is cached, so each call returns a separate presenter with freshly provided
    // dependencies.
    return MembersInjectors.injectMembers(
        shareDropOffPresenterMembersInjector,
        new ShareDropOffPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get(),
            taskPresenterProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, with the arguments passed through in the
   * same order.
   */
  public static Factory<ShareDropOffPresenter> create(
      MembersInjector<ShareDropOffPresenter> shareDropOffPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    return new ShareDropOffPresenter_Factory(
        shareDropOffPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        taskPresenterProvider);
  }
}
