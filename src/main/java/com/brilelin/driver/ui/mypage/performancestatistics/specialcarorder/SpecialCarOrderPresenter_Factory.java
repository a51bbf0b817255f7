/*
 * Builds a SpecialCarOrderPresenter from six providers and then runs the members injector on the
 * new instance. Each get asks every provider for a value and constructs a new presenter. Because
 * the presenter's constructor starts a statistics fetch, every call to get also starts a request.
 * create is the static entry that wires the same seven dependencies into a factory.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpecialCarOrderPresenter_Factory implements Factory<SpecialCarOrderPresenter> {
    /**
     * Applied after construction, so anything it injects sees an object whose constructor,
     * including its first fetch, has already run.
     */
    private final MembersInjector<SpecialCarOrderPresenter> specialCarOrderPresenterMembersInjector;

    private final Provider<SpecialCarOrderContract.Model> modelProvider;

    private final Provider<SpecialCarOrderContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public SpecialCarOrderPresenter_Factory(
            MembersInjector<SpecialCarOrderPresenter> specialCarOrderPresenterMembersInjector,
            Provider<SpecialCarOrderContract.Model> modelProvider,
            Provider<SpecialCarOrderContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // These asserts catch nulls only with assertions enabled; without them a null provider
        // surfaces only when get calls it.
        assert specialCarOrderPresenterMembersInjector != null;
        this.specialCarOrderPresenterMembersInjector = specialCarOrderPresenterMembersInjector;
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
    public SpecialCarOrderPresenter get() {
        // Providers are called in the order of the presenter's constructor parameters, model first
        // and app manager last, and injectMembers returns the instance it was given after
        // injecting it.
        return MembersInjectors.injectMembers(
                specialCarOrderPresenterMembersInjector,
                new SpecialCarOrderPresenter(
                        modelProvider.get(),
                        rootViewProvider.get(),
                        handlerProvider.get(),
                        applicationProvider.get(),
                        imageLoaderProvider.get(),
                        appManagerProvider.get()));
    }

    /**
     * Parameters mirror the constructor, so adding a presenter dependency means changing both the
     * constructor and this method in the same position.
     */
    public static Factory<SpecialCarOrderPresenter> create(
            MembersInjector<SpecialCarOrderPresenter> specialCarOrderPresenterMembersInjector,
            Provider<SpecialCarOrderContract.Model> modelProvider,
            Provider<SpecialCarOrderContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new SpecialCarOrderPresenter_Factory(
                specialCarOrderPresenterMembersInjector,
                modelProvider,
                rootViewProvider,
                handlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}
