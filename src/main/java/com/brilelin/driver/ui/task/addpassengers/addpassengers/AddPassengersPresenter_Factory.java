/*
 * A Dagger factory for AddPassengersPresenter. Each get() takes a fresh value from each of the six
 * providers, passes them to the presenter constructor in declared order, and then runs the members
 * injector on the new instance before returning it. create is a static shortcut to the constructor
 * that returns the instance as a Factory.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddPassengersPresenter_Factory implements Factory<AddPassengersPresenter> {
  /**
   * Applied after construction, for any field or method injection on the presenter that the
   * constructor does not cover.
   */
  private final MembersInjector<AddPassengersPresenter> addPassengersPresenterMembersInjector;

  private final Provider<AddPassengersContract.Model> modelProvider;

  private final Provider<AddPassengersContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public AddPassengersPresenter_Factory(
      MembersInjector<AddPassengersPresenter> addPassengersPresenterMembersInjector,
      Provider<AddPassengersContract.Model> modelProvider,
      Provider<AddPassengersContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, on the first get().
    assert addPassengersPresenterMembersInjector != null;
    this.addPassengersPresenterMembersInjector = addPassengersPresenterMembersInjector;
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
  public AddPassengersPresenter get() {
    // A new presenter is built on every call; the factory itself caches nothing.
    return MembersInjectors.injectMembers(
        addPassengersPresenterMembersInjector,
        new AddPassengersPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor, in the same order.
   */
  public static Factory<AddPassengersPresenter> create(
      MembersInjector<AddPassengersPresenter> addPassengersPresenterMembersInjector,
      Provider<AddPassengersContract.Model> modelProvider,
      Provider<AddPassengersContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AddPassengersPresenter_Factory(
        addPassengersPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
