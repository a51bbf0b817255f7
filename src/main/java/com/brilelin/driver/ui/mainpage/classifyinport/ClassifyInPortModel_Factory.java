/*
 * Builds a ClassifyInPortModel on each get() call from the values of the repository manager, Gson
 * and Application providers, then runs the members injector on it before returning it. The static
 * create method is the entry point that wraps the four dependencies.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassifyInPortModel_Factory implements Factory<ClassifyInPortModel> {
  private final MembersInjector<ClassifyInPortModel> classifyInPortModelMembersInjector;
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public ClassifyInPortModel_Factory(
      MembersInjector<ClassifyInPortModel> classifyInPortModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {  
    // Each null check is an assert, active only with assertions enabled; otherwise a null
    // dependency surfaces as a NullPointerException at the first get().
    assert classifyInPortModelMembersInjector != null;
    this.classifyInPortModelMembersInjector = classifyInPortModelMembersInjector;  
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;  
  }

  @Override
  public ClassifyInPortModel get() {  
    // Nothing is cached: two get() calls build two separate ClassifyInPortModel objects, each with
    // its own constructor call and injection.
    return MembersInjectors.injectMembers(
        classifyInPortModelMembersInjector, new ClassifyInPortModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<ClassifyInPortModel> create(
      MembersInjector<ClassifyInPortModel> classifyInPortModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {  
    return new ClassifyInPortModel_Factory(
        classifyInPortModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
