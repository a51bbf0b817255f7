/*
 * Builds ClearPortPresenter for Dagger. It holds one Provider for each constructor argument plus a
 * MembersInjector. Each get() call takes one value from every provider, constructs a new
 * presenter, and runs member injection on it before returning it. create is a static shortcut to
 * the constructor.
 */
package com.brilelin.driver.ui.task.carpooldetail.presenter;

import android.app.Application;

import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailContract;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailPresenter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ClearPortPresenter_Factory implements Factory<ClearPortPresenter> {
  private final MembersInjector<ClearPortPresenter> clearPortPresenterMembersInjector;

  private final Provider<CarpoolDetailContract.Model> modelProvider;

  private final Provider<CarpoolDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<CarpoolDetailPresenter> taskPresenterProvider;

  public ClearPortPresenter_Factory(
      MembersInjector<ClearPortPresenter> clearPortPresenterMembersInjector,
      Provider<CarpoolDetailContract.Model> modelProvider,
      Provider<CarpoolDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<CarpoolDetailPresenter> taskPresenterProvider) {
    // These assert statements check only when Java assertions are enabled. Otherwise a null
    // provider is stored as is and fails later, inside get().
    assert clearPortPresenterMembersInjector != null;
    this.clearPortPresenterMembersInjector = clearPortPresenterMembersInjector;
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
  public ClearPortPresenter get() {
    // The provider values are passed in the order of the ClearPortPresenter constructor's
    // parameters. injectMembers runs after construction and returns the instance, so injected
    // fields or methods are set before the caller sees the presenter.
    return MembersInjectors.injectMembers(
        clearPortPresenterMembersInjector, new ClearPortPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get(),
            taskPresenterProvider.get()));
  }

  /**
   * Takes the same arguments, in the same order, as the constructor, and returns a new factory on
   * every call.
   */
  public static Factory<ClearPortPresenter> create(
      MembersInjector<ClearPortPresenter> clearPortPresenterMembersInjector,
      Provider<CarpoolDetailContract.Model> modelProvider,
      Provider<CarpoolDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<CarpoolDetailPresenter> taskPresenterProvider) {
    return new ClearPortPresenter_Factory(
        clearPortPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        taskPresenterProvider);
  }
}
