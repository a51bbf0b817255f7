/*
 * Builds an OrderInputPresenter for Dagger each time get() runs. It holds one Provider per
 * constructor argument plus a members injector. On each call it takes a value from every provider,
 * constructs the presenter, and then applies member injection to it. The static create method
 * wires the providers in, and the constructor only stores them. This class caches nothing, so
 * whether callers share one presenter depends on how the component wraps the factory.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderInputPresenter_Factory  implements Factory<OrderInputPresenter>{
  /**
   * Sets the presenter's injected fields and methods after its constructor has run, so those
   * members are only filled once get() has built the object.
   */
  private final MembersInjector<OrderInputPresenter> orderInputPresenterMembersInjector;

  private final Provider<OrderInputContract.Model> modelProvider;

  private final Provider<OrderInputContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public OrderInputPresenter_Factory(
    MembersInjector<OrderInputPresenter> orderInputPresenterMembersInjector,
    Provider<OrderInputContract.Model> modelProvider,
    Provider<OrderInputContract.View> rootViewProvider,
    Provider<RxErrorHandler> handlerProvider,
    Provider<Application> applicationProvider,
    Provider<ImageLoader> imageLoaderProvider,
    Provider<AppManager> appManagerProvider){
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later, when get() calls it.
    assert orderInputPresenterMembersInjector != null;
    this.orderInputPresenterMembersInjector = orderInputPresenterMembersInjector;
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
  public OrderInputPresenter get(){
    // Arguments are evaluated left to right, so the providers are asked for the model, view,
    // handler, application, image loader and app manager in that order. That order must match the
    // OrderInputPresenter constructor's parameter list.
    return MembersInjectors.injectMembers(
      orderInputPresenterMembersInjector, new OrderInputPresenter(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get()));

    }

    /**
     * Returns a new factory around the given providers each time it is called and keeps no
     * instance of its own.
     */
    public static Factory<OrderInputPresenter> create(
      MembersInjector<OrderInputPresenter> orderInputPresenterMembersInjector,
      Provider<OrderInputContract.Model> modelProvider,
      Provider<OrderInputContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider){
      return new OrderInputPresenter_Factory(
        orderInputPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);

    }
  }
