/*
 * Creates ReduceSeatModel instances. Each get() pulls the repository manager, Gson and Application
 * from their providers, builds a new model and runs the members injector on it. Nothing is cached
 * here, so every call returns a separate model; the constructor checks its four inputs only
 * through assertions.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReduceSeatModel_Factory implements Factory<ReduceSeatModel> {
    private final MembersInjector<ReduceSeatModel> reduceSeatModelMembersInjector;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public ReduceSeatModel_Factory(MembersInjector<ReduceSeatModel> reduceSeatModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // These asserts run only when assertions are enabled; otherwise null inputs are accepted
        // and fail only later, when get() is called.
        assert reduceSeatModelMembersInjector != null;
        this.reduceSeatModelMembersInjector = reduceSeatModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public ReduceSeatModel get() {
        // Construction comes first and member injection second; the cast is needed because
        // injectMembers returns its argument under a generic type.
        return (ReduceSeatModel) MembersInjectors.injectMembers(this.reduceSeatModelMembersInjector, new ReduceSeatModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get()));
    }

    /**
     * Static shortcut that does the same as calling the constructor with these four inputs.
     */
    public static Factory<ReduceSeatModel> create(MembersInjector<ReduceSeatModel> reduceSeatModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ReduceSeatModel_Factory(reduceSeatModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
