/*
 * Creates a new DialogModel on every get() call. It takes a fresh value from each of the three
 * providers, passes them to the constructor, and then runs the members injector on the new object
 * before returning it. Because each call builds a new instance, any sharing under activity scope
 * has to be applied by whatever wraps this factory.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DialogModel_Factory implements Factory<DialogModel> {

    private final MembersInjector<DialogModel> dialogModelMembersInjector;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DialogModel_Factory(MembersInjector<DialogModel> dialogModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later inside get().
        assert dialogModelMembersInjector != null;
        this.dialogModelMembersInjector = dialogModelMembersInjector;
        assert repositoryManagerProvider != null;
        this.repositoryManagerProvider = repositoryManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DialogModel get() {
        // Constructor arguments are resolved first, and member injection runs only on the finished
        // object, so injected fields are never set before the constructor has run.
        return MembersInjectors.injectMembers(
                dialogModelMembersInjector,
                new DialogModel(
                        repositoryManagerProvider.get(),
                        gsonProvider.get(),
                        applicationProvider.get()));
    }

    /**
     * Static entry point with the same effect as the constructor.
     */
    public static Factory<DialogModel> create(
            MembersInjector<DialogModel> dialogModelMembersInjector,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new DialogModel_Factory(dialogModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
