/*
 * Creates CancelPresenter instances. The constructor takes six providers plus a members injector.
 * get pulls one value from each provider, builds the presenter, and runs the members injector on
 * it before returning. Every call to get builds a new presenter and queries each provider once.
 */
package com.brilelin.driver.ui.task.cancel;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CancelPresenter_Factory
  implements Factory<CancelPresenter>
{
  /**
   * One provider per constructor parameter. The fields are declared alphabetically, not in
   * constructor order.
   */
  private final Provider<AppManager> appManagerProvider;
  private final Provider<Application> applicationProvider;
  private final MembersInjector<CancelPresenter> cancelPresenterMembersInjector;
  private final Provider<RxErrorHandler> handlerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<CancelContract.Model> modelProvider;
  private final Provider<CancelContract.View> rootViewProvider;

  /**
   * The asserts guard every argument, but only when assertions are enabled. Without them, a null
   * is stored and fails only when get uses it.
   */
  public CancelPresenter_Factory(MembersInjector<CancelPresenter> cancelPresenterMembersInjector, Provider<CancelContract.Model> modelProvider, Provider<CancelContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider)
  {
    assert (cancelPresenterMembersInjector != null);
    this.cancelPresenterMembersInjector = cancelPresenterMembersInjector;
    assert (modelProvider != null);
    this.modelProvider = modelProvider;
    assert (rootViewProvider != null);
    this.rootViewProvider = rootViewProvider;
    assert (handlerProvider != null);
    this.handlerProvider = handlerProvider;
    assert (applicationProvider != null);
    this.applicationProvider = applicationProvider;
    assert (imageLoaderProvider != null);
    this.imageLoaderProvider = imageLoaderProvider;
    assert (appManagerProvider != null);
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Static form of the constructor with the same parameter order, so callers can build the factory
   * without new.
   */
  public static Factory<CancelPresenter> create(MembersInjector<CancelPresenter> cancelPresenterMembersInjector, Provider<CancelContract.Model> modelProvider, Provider<CancelContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider)
  {
    return new CancelPresenter_Factory(cancelPresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public CancelPresenter get()
  {
    // Argument order follows the presenter constructor: model, root view, error handler,
    // application, image loader, app manager. The members injector runs after construction, so
    // nothing it sets is visible inside the constructor.
    return (CancelPresenter)MembersInjectors.injectMembers(this.cancelPresenterMembersInjector, new CancelPresenter((CancelContract.Model)this.modelProvider.get(), (CancelContract.View)this.rootViewProvider.get(), (RxErrorHandler)this.handlerProvider.get(), (Application)this.applicationProvider.get(), (ImageLoader)this.imageLoaderProvider.get(), (AppManager)this.appManagerProvider.get()));
  }
}
