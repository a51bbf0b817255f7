/*
 * Builds PersonalDataPresenter objects for Dagger. Each get() asks every provider for one value,
 * passes them to the presenter constructor in its parameter order, and then runs the members
 * injector on the new object before returning it. The constructor checks every dependency with an
 * assert, and create is a static shortcut to that constructor. Every get() call constructs a new
 * presenter; any reuse depends on whoever holds this factory.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersonalDataPresenter_Factory implements Factory<PersonalDataPresenter> {
  private final MembersInjector<PersonalDataPresenter> personalDataPresenterMembersInjector;

  private final Provider<PersonalDataContract.Model> modelProvider;

  private final Provider<PersonalDataContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PersonalDataPresenter_Factory(
      MembersInjector<PersonalDataPresenter> personalDataPresenterMembersInjector,
      Provider<PersonalDataContract.Model> modelProvider,
      Provider<PersonalDataContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each dependency is asserted non-null before it is stored, so a missing binding surfaces here
    // when assertions are enabled.
    assert personalDataPresenterMembersInjector != null;
    this.personalDataPresenterMembersInjector = personalDataPresenterMembersInjector;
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
  public PersonalDataPresenter get() {
    // Constructor injection comes first, then member injection on the finished object; the
    // provider calls follow the constructor's order of model, view, handler, application, image
    // loader and app manager.
    return MembersInjectors.injectMembers(
        personalDataPresenterMembersInjector,
        new PersonalDataPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static Factory<PersonalDataPresenter> create(
      MembersInjector<PersonalDataPresenter> personalDataPresenterMembersInjector,
      Provider<PersonalDataContract.Model> modelProvider,
      Provider<PersonalDataContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PersonalDataPresenter_Factory(
        personalDataPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
