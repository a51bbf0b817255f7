/*
 * Creates interCityDetailPresenter objects for Dagger. get() reads the six providers in the order
 * the presenter's constructor takes them: model, view, error handler, application, image loader
 * and app manager. It builds a new presenter from these values and then applies the members
 * injector to it. Nothing is cached here, so each get() call returns a separate presenter and
 * queries every provider again.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class interCityDetailPresenter_Factory implements Factory<interCityDetailPresenter>
{
    /**
     * Applied only after the constructor returns, so any members injection works on a fully built
     * presenter.
     */
    private final MembersInjector<interCityDetailPresenter> interCityDetailPresenterMembersInjector;

    private final Provider<interCityDetailContract.Model> modelProvider;

    private final Provider<interCityDetailContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * The argument order matches the fields and create(). Each assert is skipped unless assertions
     * are enabled, so in a normal run a null argument is stored without a check.
     */
    public interCityDetailPresenter_Factory(MembersInjector<interCityDetailPresenter> interCityDetailPresenterMembersInjector, Provider<interCityDetailContract.Model> modelProvider, Provider<interCityDetailContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        assert interCityDetailPresenterMembersInjector != null;
        this.interCityDetailPresenterMembersInjector = interCityDetailPresenterMembersInjector;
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
    public interCityDetailPresenter get() {
        // The providers are called in argument order before the constructor runs. An exception
        // from any provider stops construction, and member injection never happens.
        return MembersInjectors.injectMembers(interCityDetailPresenterMembersInjector, new interCityDetailPresenter(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get()));
    }

    /**
     * Static helper that does the same as the constructor and keeps its exact parameter list.
     */
    public static Factory<interCityDetailPresenter> create(MembersInjector<interCityDetailPresenter> interCityDetailPresenterMembersInjector, Provider<interCityDetailContract.Model> modelProvider, Provider<interCityDetailContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new interCityDetailPresenter_Factory(interCityDetailPresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
