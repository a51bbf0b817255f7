/*
 * Dagger factory that builds ShareInterCityPresenter. It holds one provider per constructor
 * argument plus a members injector; each get call asks every provider for a value, constructs a
 * new presenter with them, and hands it to the injector before returning it. create is the static
 * entry point that wraps the same arguments in a new factory.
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

/**
 * Implements Factory so the component can ask it for a presenter wherever one is needed.
 */
public final class ShareInterCityPresenter_Factory implements Factory<ShareInterCityPresenter> {
  /**
   * Runs field and method injection on each new instance after the constructor has finished.
   */
  private final MembersInjector<ShareInterCityPresenter> shareInterCityPresenterMembersInjector;

  private final Provider<TaskContract.Model> modelProvider;

  private final Provider<TaskContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<TaskPresenter> taskPresenterProvider;

  /**
   * Each argument is checked with assert, which only throws when the JVM runs with assertions
   * enabled; otherwise a null is stored and fails later inside get.
   */
  public ShareInterCityPresenter_Factory(
      MembersInjector<ShareInterCityPresenter> shareInterCityPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    assert shareInterCityPresenterMembersInjector != null;
    this.shareInterCityPresenterMembersInjector = shareInterCityPresenterMembersInjector;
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
  public ShareInterCityPresenter get() {
    // The constructor runs first with fresh provider values, in the constructor's parameter order,
    // and member injection follows; whether instances are shared depends on the providers and the
    // scope, not on this method.
    return MembersInjectors.injectMembers(
        shareInterCityPresenterMembersInjector,
        new ShareInterCityPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get(),
            taskPresenterProvider.get()));
  }

  /**
   * Takes the same eight arguments in the same order as the constructor and only forwards them; no
   * instance is built until get is called.
   */
  public static Factory<ShareInterCityPresenter> create(
      MembersInjector<ShareInterCityPresenter> shareInterCityPresenterMembersInjector,
      Provider<TaskContract.Model> modelProvider,
      Provider<TaskContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<TaskPresenter> taskPresenterProvider) {
    return new ShareInterCityPresenter_Factory(
        shareInterCityPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        taskPresenterProvider);
  }
}
