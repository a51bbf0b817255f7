/*
 * Builds SystemMessageModel instances for Dagger. Each get call pulls the repository manager, Gson
 * and Application from their providers, constructs a new model, and runs the members injector on
 * it before returning it. create is the static entry point that wires the four dependencies
 * together.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SystemMessageModel_Factory implements Factory<SystemMessageModel> {
    /**
     * Runs after construction to fill any injected fields of SystemMessageModel; the constructor
     * takes the other three dependencies.
     */
    private final MembersInjector<SystemMessageModel> systemMessageModelMembersInjector;

    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public SystemMessageModel_Factory(
            MembersInjector<SystemMessageModel> systemMessageModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // These asserts check only when the JVM runs with assertions enabled, so on a normal run a
        // null argument is stored and fails on the first get.
        assert systemMessageModelMembersInjector != null;
        this.systemMessageModelMembersInjector = systemMessageModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SystemMessageModel get() {
        // A new SystemMessageModel is constructed on every call.
        return MembersInjectors.injectMembers(
                systemMessageModelMembersInjector,
                new SystemMessageModel(
                        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    public static Factory<SystemMessageModel> create(
            MembersInjector<SystemMessageModel> systemMessageModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new SystemMessageModel_Factory(
                systemMessageModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
