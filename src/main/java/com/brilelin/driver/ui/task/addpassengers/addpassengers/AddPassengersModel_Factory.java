/*
 * Supplies AddPassengersModel instances to Dagger. It keeps providers for the repository manager,
 * Gson and Application, plus a members injector. On each request it constructs a model from the
 * resolved dependencies and passes it through the injector before returning it.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddPassengersModel_Factory implements Factory<AddPassengersModel> {
    private final MembersInjector<AddPassengersModel> addPassengersModelMembersInjector;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public AddPassengersModel_Factory(MembersInjector<AddPassengersModel> addPassengersModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // These null checks are Java assertions, so they run only when assertions are enabled;
        // otherwise a null is stored and fails later, when it is used.
        assert addPassengersModelMembersInjector != null;
        this.addPassengersModelMembersInjector = addPassengersModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddPassengersModel get() {
        // Each call builds a new model and calls each of the three providers once.
        return MembersInjectors.injectMembers(addPassengersModelMembersInjector, new AddPassengersModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    /**
     * Static entry point equivalent to the constructor, taking its arguments in the same order.
     */
    public static Factory<AddPassengersModel> create(MembersInjector<AddPassengersModel> addPassengersModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new AddPassengersModel_Factory(addPassengersModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
