/*
 * Builds PersonalDataModel instances for dependency injection. Each get() pulls a repository
 * manager, a Gson instance and the Application from their providers, constructs a new model and
 * runs the members injector on it. The static create method wires the providers together and is
 * the usual entry point.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Keeps a members injector and one provider per constructor argument of the model.
 */
public final class PersonalDataModel_Factory implements Factory<PersonalDataModel> {
  private final MembersInjector<PersonalDataModel> personalDataModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersonalDataModel_Factory(
      MembersInjector<PersonalDataModel> personalDataModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The asserts only take effect with JVM assertions enabled; without them the arguments are
    // stored unchecked.
    assert personalDataModelMembersInjector != null;
    this.personalDataModelMembersInjector = personalDataModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersonalDataModel get() {
    // Each call resolves the three providers again and returns a new model after member injection.
    return MembersInjectors.injectMembers(
        personalDataModelMembersInjector,
        new PersonalDataModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Only forwards its arguments to the constructor.
   */
  public static Factory<PersonalDataModel> create(
      MembersInjector<PersonalDataModel> personalDataModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PersonalDataModel_Factory(
        personalDataModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
