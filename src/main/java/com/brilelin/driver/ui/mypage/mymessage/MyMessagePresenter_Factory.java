/*
 * Builds MyMessagePresenter instances for dependency injection. It holds one provider for each
 * constructor argument plus a members injector for the presenter. Each get call pulls a value from
 * every provider, constructs the presenter with those values and then runs member injection on the
 * new object before returning it. The static create method wraps the constructor with the same
 * arguments.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyMessagePresenter_Factory implements Factory<MyMessagePresenter> {
  private final MembersInjector<MyMessagePresenter> myMessagePresenterMembersInjector;
  private final Provider<MyMessageContract.Model> modelProvider;
  private final Provider<MyMessageContract.View> rootViewProvider;
  private final Provider<RxErrorHandler> handlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public MyMessagePresenter_Factory(
      MembersInjector<MyMessagePresenter> myMessagePresenterMembersInjector,
      Provider<MyMessageContract.Model> modelProvider,
      Provider<MyMessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java assertions run only when they are enabled at launch, so without that a null provider is
    // not rejected here and fails later, at get.
    assert myMessagePresenterMembersInjector != null;
    this.myMessagePresenterMembersInjector = myMessagePresenterMembersInjector;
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
  public MyMessagePresenter get() {
    // Member injection runs after construction, so any injected fields are set only once the
    // constructor has returned.
    return MembersInjectors.injectMembers(
        myMessagePresenterMembersInjector,
        new MyMessagePresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  public static Factory<MyMessagePresenter> create(
      MembersInjector<MyMessagePresenter> myMessagePresenterMembersInjector,
      Provider<MyMessageContract.Model> modelProvider,
      Provider<MyMessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Takes the same seven arguments as the constructor, in the same order.
    return new MyMessagePresenter_Factory(myMessagePresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
