/*
 * Dagger factory that creates a new LoginPresenter each time get() is called, using six providers:
 * the model, the view, the RxErrorHandler, the Application, the ImageLoader and the AppManager.
 * After the constructor runs, the members injector is applied to the new instance. The constructor
 * only stores the providers and the injector; its assert null checks take effect only when JVM
 * assertions are enabled. create() is a static shortcut to the constructor.
 */
package com.brilelin.driver.ui.mainpage.login;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<LoginContract.Model> modelProvider;
  private final Provider<LoginContract.View> rootViewProvider;
  private final Provider<RxErrorHandler> handlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
     assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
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
  public LoginPresenter get() {
    // Argument order must match LoginPresenter's @Inject constructor: model, view, error handler,
    // application, image loader, app manager. Each provider is asked again on every call, so any
    // sharing comes from the providers' own scopes.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Passes the arguments through in the same order the constructor declares them.
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
