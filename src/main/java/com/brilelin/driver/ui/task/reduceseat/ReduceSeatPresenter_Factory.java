/*
 * Dagger factory that builds ReduceSeatPresenter. It holds one provider for each constructor
 * argument plus a members injector. Each get() pulls fresh values from all six providers,
 * constructs the presenter, and runs member injection on it before returning it. get() keeps no
 * instance, so each call yields a new presenter. The static create method is the entry point and
 * takes the same seven arguments.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public  final class ReduceSeatPresenter_Factory implements Factory<ReduceSeatPresenter> {
  private final MembersInjector<ReduceSeatPresenter> reduceSeatPresenterMembersInjector;
  private final Provider<ReduceSeatContract.Model> modelProvider;
  private final Provider<ReduceSeatContract.View> rootViewProvider;
  private final Provider<RxErrorHandler> handlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;
  /**
   * These null checks run only when JVM assertions are enabled. Otherwise a null provider is
   * stored as given and fails later, when get() calls it.
   */
  public ReduceSeatPresenter_Factory(MembersInjector<ReduceSeatPresenter> reduceSeatPresenterMembersInjector, Provider<ReduceSeatContract.Model> modelProvider, Provider<ReduceSeatContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider){
  assert reduceSeatPresenterMembersInjector != null;
  this.reduceSeatPresenterMembersInjector = reduceSeatPresenterMembersInjector;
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
  public ReduceSeatPresenter get() {
    // The provider calls must follow the presenter constructor's order: model, view, error
    // handler, application, image loader, app manager. injectMembers then applies member injection
    // to the new object and returns it.
    return MembersInjectors.injectMembers(reduceSeatPresenterMembersInjector, new ReduceSeatPresenter( modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get() ));
  }

  /**
   * Forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static Factory<ReduceSeatPresenter> create(MembersInjector<ReduceSeatPresenter> reduceSeatPresenterMembersInjector, Provider<ReduceSeatContract.Model> modelProvider, Provider<ReduceSeatContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider){
    return new ReduceSeatPresenter_Factory(reduceSeatPresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }


}
