/*
 * Creates a new InterCiryCarpoolPresenter on each get() by pulling the model, the root view, the
 * error handler, the Application, the image loader and the app manager from their providers in the
 * constructor's parameter order. It then runs the members injector on the result before returning
 * it. The static create method just stores the seven collaborators in a new factory. Whether
 * presenters share a model or view depends on the providers passed in; both matching provide
 * methods in the module carry the activity scope annotation.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InterCiryCarpoolPresenter_Factory implements Factory<InterCiryCarpoolPresenter> {
    private final MembersInjector<InterCiryCarpoolPresenter> interCiryCarpoolPresenterMembersInjector;

    private final Provider<InterCiryCarpoolContract.Model> modelProvider;

    private final Provider<InterCiryCarpoolContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public InterCiryCarpoolPresenter_Factory(
            MembersInjector<InterCiryCarpoolPresenter> interCiryCarpoolPresenterMembersInjector,
            Provider<InterCiryCarpoolContract.Model> modelProvider,
            Provider<InterCiryCarpoolContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // A null provider passes silently when assertions are off and only fails at the first
        // get().
        assert interCiryCarpoolPresenterMembersInjector != null;
        this.interCiryCarpoolPresenterMembersInjector = interCiryCarpoolPresenterMembersInjector;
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
    public InterCiryCarpoolPresenter get() {
        // The providers are read in the order model, rootView, handler, application, imageLoader,
        // appManager on every call, so an unscoped provider hands each new presenter its own
        // instance.
        return MembersInjectors.injectMembers(
                interCiryCarpoolPresenterMembersInjector,
                new InterCiryCarpoolPresenter(
                        modelProvider.get(),
                        rootViewProvider.get(),
                        handlerProvider.get(),
                        applicationProvider.get(),
                        imageLoaderProvider.get(),
                        appManagerProvider.get()));
    }

    public static Factory<InterCiryCarpoolPresenter> create(
            MembersInjector<InterCiryCarpoolPresenter> interCiryCarpoolPresenterMembersInjector,
            Provider<InterCiryCarpoolContract.Model> modelProvider,
            Provider<InterCiryCarpoolContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The seven parameters all have distinct generic types, so passing them to the constructor
        // in the wrong order fails to compile rather than miswiring the presenter.
        return new InterCiryCarpoolPresenter_Factory(interCiryCarpoolPresenterMembersInjector, modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
