/*
 * Builds RecommendRewardsPresenter objects for Dagger. get() asks each provider for one value,
 * constructs the presenter with them, and then runs the members injector on it before returning
 * it. The constructor asserts that every injector and provider is non-null, and create is a static
 * shortcut to it. Every get() call constructs a new presenter, so a single presenter per activity
 * relies on the caller keeping the first result.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecommendRewardsPresenter_Factory implements Factory<RecommendRewardsPresenter> {
  private final MembersInjector<RecommendRewardsPresenter> recommendRewardsPresenterMembersInjector;

  private final Provider<RecommendRewardsContract.Model> modelProvider;

  private final Provider<RecommendRewardsContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public RecommendRewardsPresenter_Factory(
      MembersInjector<RecommendRewardsPresenter> recommendRewardsPresenterMembersInjector,
      Provider<RecommendRewardsContract.Model> modelProvider,
      Provider<RecommendRewardsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each dependency is asserted non-null before it is stored, so a missing binding shows up here
    // when assertions are enabled.
    assert recommendRewardsPresenterMembersInjector != null;
    this.recommendRewardsPresenterMembersInjector = recommendRewardsPresenterMembersInjector;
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
  public RecommendRewardsPresenter get() {
    // Constructor injection happens first, then member injection; the provider calls follow the
    // constructor order of model, view, handler, application, image loader and app manager.
    return MembersInjectors.injectMembers(
        recommendRewardsPresenterMembersInjector,
        new RecommendRewardsPresenter(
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
  public static Factory<RecommendRewardsPresenter> create(
      MembersInjector<RecommendRewardsPresenter> recommendRewardsPresenterMembersInjector,
      Provider<RecommendRewardsContract.Model> modelProvider,
      Provider<RecommendRewardsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new RecommendRewardsPresenter_Factory(
        recommendRewardsPresenterMembersInjector,
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
