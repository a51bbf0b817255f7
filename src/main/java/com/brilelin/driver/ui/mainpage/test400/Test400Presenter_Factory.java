/*
 * Builds a new Test400Presenter on every get() from six providers: model, view, error handler,
 * Application, ImageLoader and AppManager, called in the constructor's parameter order. It then
 * runs the members injector on the presenter and returns it. The model and view arrive typed as
 * the contract interfaces, which is how Test400Module binds them. create is a static entry that
 * only forwards to the constructor.
 */
package com.brilelin.driver.ui.mainpage.test400;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Test400Presenter_Factory implements Factory<Test400Presenter> {
  /**
   * Applied to each new presenter after construction, so any injected fields or methods of
   * Test400Presenter are filled only once the constructor has run.
   */
  private final MembersInjector<Test400Presenter> test400PresenterMembersInjector;

  private final Provider<Test400Contract.Model> modelProvider;

  private final Provider<Test400Contract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public Test400Presenter_Factory(
      MembersInjector<Test400Presenter> test400PresenterMembersInjector,
      Provider<Test400Contract.Model> modelProvider,
      Provider<Test400Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Like the other asserts here, this null check runs only with Java assertions enabled.
    assert test400PresenterMembersInjector != null;
    this.test400PresenterMembersInjector = test400PresenterMembersInjector;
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
  public Test400Presenter get() {
    // Each provider is asked once per get(). A provider that caches returns its shared object
    // here, while others supply a new one, and this factory itself keeps no presenter between
    // calls.
    return MembersInjectors.injectMembers(
        test400PresenterMembersInjector,
        new Test400Presenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<Test400Presenter> create(
      MembersInjector<Test400Presenter> test400PresenterMembersInjector,
      Provider<Test400Contract.Model> modelProvider,
      Provider<Test400Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new Test400Presenter_Factory(
        test400PresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
