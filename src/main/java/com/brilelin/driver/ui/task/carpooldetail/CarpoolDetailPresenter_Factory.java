/*
 * Supplies CarpoolDetailPresenter instances for dependency injection. The constructor stores one
 * Provider per presenter constructor argument plus a members injector. Each get() call pulls a
 * value from every provider, constructs a new presenter and then runs member injection on it.
 * create is a static shorthand for the constructor.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CarpoolDetailPresenter_Factory implements Factory<CarpoolDetailPresenter> {
    private final MembersInjector<CarpoolDetailPresenter> carpoolDetailPresenterMembersInjector;
    private final Provider<CarpoolDetailContract.Model> modelProvider;
    private final Provider<CarpoolDetailContract.View> rootViewProvider;
    private final Provider<RxErrorHandler> handlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

  public CarpoolDetailPresenter_Factory(MembersInjector<CarpoolDetailPresenter> carpoolDetailPresenterMembersInjector, Provider<CarpoolDetailContract.Model> modelProvider, Provider<CarpoolDetailContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, in get().
    assert carpoolDetailPresenterMembersInjector != null;
    this.carpoolDetailPresenterMembersInjector = carpoolDetailPresenterMembersInjector;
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
  public CarpoolDetailPresenter get() {  
    // No caching happens here, so each call yields a new presenter with two new delegates. Member
    // injection runs only after the constructor has finished building those delegates.
    return MembersInjectors.injectMembers(carpoolDetailPresenterMembersInjector, new CarpoolDetailPresenter(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and passes them straight through.
   */
  public static Factory<CarpoolDetailPresenter> create(MembersInjector<CarpoolDetailPresenter> carpoolDetailPresenterMembersInjector, Provider<CarpoolDetailContract.Model> modelProvider, Provider<CarpoolDetailContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {  
    return new CarpoolDetailPresenter_Factory(carpoolDetailPresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
