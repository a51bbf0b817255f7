/*
 * Builds interCityDetailModel instances for Dagger. get() takes an IRepositoryManager, a Gson and
 * an Application from the three stored providers and passes them to the model's constructor. It
 * then runs the stored members injector on the new object before returning it. The providers are
 * read again on every call, so each get() returns a fresh model.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class interCityDetailModel_Factory implements Factory<interCityDetailModel>
{
    /**
     * Runs after construction to fill any injected fields or methods;
     * MembersInjectors.injectMembers hands back the same instance it was given.
     */
    private final MembersInjector<interCityDetailModel> interCityDetailModelMembersInjector;

    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public interCityDetailModel_Factory(MembersInjector<interCityDetailModel> interCityDetailModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // These null checks run only when assertions are enabled; otherwise a null argument is
        // stored as it is.
        assert interCityDetailModelMembersInjector != null;
        this.interCityDetailModelMembersInjector = interCityDetailModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public interCityDetailModel get() {
        return MembersInjectors.injectMembers(interCityDetailModelMembersInjector, new interCityDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
    }

    /**
     * Static entry point that takes the constructor's four arguments in the same order and wraps
     * them.
     */
    public static Factory<interCityDetailModel> create(MembersInjector<interCityDetailModel> interCityDetailModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new interCityDetailModel_Factory(interCityDetailModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
