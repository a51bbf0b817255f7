/*
 * Builds MissedOrderRecordPresenter from six providers plus a members injector. get() reads each
 * provider in the constructor's parameter order and constructs the presenter. It then runs the
 * members injector on that instance before returning it, so every call yields a new presenter.
 * create is a static builder taking the same seven arguments as the constructor.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MissedOrderRecordPresenter_Factory
    implements Factory<MissedOrderRecordPresenter> {
  /**
   * Applied to the presenter after construction, for members injected outside the constructor.
   */
  private final MembersInjector<MissedOrderRecordPresenter>
      missedOrderRecordPresenterMembersInjector;

  private final Provider<MissedOrderRecordContract.Model> modelProvider;

  private final Provider<MissedOrderRecordContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MissedOrderRecordPresenter_Factory(
      MembersInjector<MissedOrderRecordPresenter> missedOrderRecordPresenterMembersInjector,
      Provider<MissedOrderRecordContract.Model> modelProvider,
      Provider<MissedOrderRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Like every check here, these only run with assertions enabled. A null provider otherwise
    // fails on the first get().
    assert missedOrderRecordPresenterMembersInjector != null;
    this.missedOrderRecordPresenterMembersInjector =
        missedOrderRecordPresenterMembersInjector;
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
  public MissedOrderRecordPresenter get() {
    // The arguments follow the constructor order: model, view, error handler, application, image
    // loader, app manager. Each provider is read once per call.
    return MembersInjectors.injectMembers(
        missedOrderRecordPresenterMembersInjector,
        new MissedOrderRecordPresenter(
            modelProvider.get(),
            rootViewProvider.get(),
            handlerProvider.get(),
            applicationProvider.get(),
            imageLoaderProvider.get(),
            appManagerProvider.get()));
  }

  /**
   * Same arguments and order as the constructor, so callers need no direct access to it.
   */
  public static Factory<MissedOrderRecordPresenter> create(
      MembersInjector<MissedOrderRecordPresenter> missedOrderRecordPresenterMembersInjector,
      Provider<MissedOrderRecordContract.Model> modelProvider,
      Provider<MissedOrderRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MissedOrderRecordPresenter_Factory(
        missedOrderRecordPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
