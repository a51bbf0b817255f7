/*
 * Builds a new InterCiryCarpoolModel each time get() is called, pulling a repository manager, a
 * Gson and an Application from their providers and passing them to the constructor. It then runs
 * the members injector on the fresh instance before returning it. The static create method wires
 * this factory into a component and only stores the four collaborators. No instance is cached
 * here, so any sharing of the model must come from the scope the caller applies.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InterCiryCarpoolModel_Factory implements Factory<InterCiryCarpoolModel> {
    private final MembersInjector<InterCiryCarpoolModel> interCiryCarpoolModelMembersInjector;

    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public InterCiryCarpoolModel_Factory(
            MembersInjector<InterCiryCarpoolModel> interCiryCarpoolModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Each assert rejects a null collaborator only when the JVM runs with assertions enabled;
        // otherwise a null is stored and the first provider call in get() throws a
        // NullPointerException.
        assert interCiryCarpoolModelMembersInjector != null;
        this.interCiryCarpoolModelMembersInjector = interCiryCarpoolModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public InterCiryCarpoolModel get() {
        // The constructor runs first with values taken from the providers on this call, and member
        // injection follows on the finished object, so injected members are not yet set while the
        // constructor runs.
        return MembersInjectors.injectMembers(
                interCiryCarpoolModelMembersInjector,
                new InterCiryCarpoolModel(
                        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    public static Factory<InterCiryCarpoolModel> create(
            MembersInjector<InterCiryCarpoolModel> interCiryCarpoolModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new InterCiryCarpoolModel_Factory(interCiryCarpoolModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
