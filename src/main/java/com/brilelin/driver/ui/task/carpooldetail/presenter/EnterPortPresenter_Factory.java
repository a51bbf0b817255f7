/*
 * Builds EnterPortPresenter from seven providers, one per constructor argument, and then applies
 * member injection to the new instance. Every get call asks each provider for a value again, so
 * whether the dependencies are shared or new depends on those providers. The static create method
 * gives a factory equal to calling the constructor, typed as the Factory interface.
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

public final class EnterPortPresenter_Factory implements Factory<EnterPortPresenter> {
    /**
     * Applied to each presenter after it is built, in get.
     */
    private final MembersInjector<EnterPortPresenter> enterPortPresenterMembersInjector;
    private final Provider<CarpoolDetailContract.Model> modelProvider;

    private final Provider<CarpoolDetailContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    private final Provider<CarpoolDetailPresenter> taskPresenterProvider;

    public EnterPortPresenter_Factory(
            MembersInjector<EnterPortPresenter> enterPortPresenterMembersInjector,
            Provider<CarpoolDetailContract.Model> modelProvider,
            Provider<CarpoolDetailContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<CarpoolDetailPresenter> taskPresenterProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored and only fails when get uses it.
        assert enterPortPresenterMembersInjector != null;
        this.enterPortPresenterMembersInjector = enterPortPresenterMembersInjector;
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
    public EnterPortPresenter get() {
        // Arguments are passed in the order of EnterPortPresenter's constructor parameters; the
        // injector then acts on the new object, and the result of injectMembers is what callers
        // receive.
        return MembersInjectors.injectMembers(
                enterPortPresenterMembersInjector,
                new EnterPortPresenter(
                        modelProvider.get(),
                        rootViewProvider.get(),
                        handlerProvider.get(),
                        applicationProvider.get(),
                        imageLoaderProvider.get(),
                        appManagerProvider.get(),
                        taskPresenterProvider.get()));
    }

    /**
     * Takes the same arguments as the constructor, in the same order, and returns the new factory.
     */
    public static Factory<EnterPortPresenter> create(
            MembersInjector<EnterPortPresenter> enterPortPresenterMembersInjector,
            Provider<CarpoolDetailContract.Model> modelProvider,
            Provider<CarpoolDetailContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<CarpoolDetailPresenter> taskPresenterProvider) {
        return new EnterPortPresenter_Factory(
                enterPortPresenterMembersInjector,
                modelProvider,
                rootViewProvider,
                handlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                taskPresenterProvider);
    }
}
