/*
 * Dagger factory for ClassifyInPortPresenter. It holds one Provider per constructor argument plus
 * a MembersInjector. Every get pulls a fresh value from each provider in constructor order, builds
 * a new presenter and then runs member injection on it before returning it. Keeping one instance
 * per activity is left to whatever wraps this factory, since get itself never caches.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * {@link Dagger2} 提供的依赖工厂
 */
public final class ClassifyInPortPresenter_Factory implements Factory<ClassifyInPortPresenter> {

    /**
     * Applied after construction, so any injected fields or methods of the presenter are filled
     * only once its constructor has run.
     */
    private final MembersInjector<ClassifyInPortPresenter> classifyInPortPresenterMembersInjector;

    private final Provider<ClassifyInPortContract.Model> modelProvider;

    private final Provider<ClassifyInPortContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public ClassifyInPortPresenter_Factory(
            MembersInjector<ClassifyInPortPresenter> classifyInPortPresenterMembersInjector,
            Provider<ClassifyInPortContract.Model> modelProvider,
            Provider<ClassifyInPortContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // These null checks only take effect with assertions enabled; with them off, a null
        // provider fails with a NullPointerException on the first get instead.
        assert classifyInPortPresenterMembersInjector != null;
        this.classifyInPortPresenterMembersInjector = classifyInPortPresenterMembersInjector;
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
    public ClassifyInPortPresenter get() {
        // MembersInjectors.injectMembers returns the instance it was given, so the caller receives
        // the presenter after both constructor and member injection.
        return MembersInjectors.injectMembers(
                classifyInPortPresenterMembersInjector,
                new ClassifyInPortPresenter(
                        modelProvider.get(),
                        rootViewProvider.get(),
                        handlerProvider.get(),
                        applicationProvider.get(),
                        imageLoaderProvider.get(),
                        appManagerProvider.get()));
    }

    /**
     * Static entry point that forwards its seven arguments, in the same order, to the constructor.
     */
    public static Factory<ClassifyInPortPresenter> create(
            MembersInjector<ClassifyInPortPresenter> classifyInPortPresenterMembersInjector,
            Provider<ClassifyInPortContract.Model> modelProvider,
            Provider<ClassifyInPortContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new ClassifyInPortPresenter_Factory(
                classifyInPortPresenterMembersInjector,
                modelProvider,
                rootViewProvider,
                handlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}
