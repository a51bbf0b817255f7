/*
 * Creates CancelModel instances from four collaborators. get pulls an IRepositoryManager, a Gson
 * and an Application, calls the constructor with them in that order, and then runs the members
 * injector on the result before returning it. Each call of get builds a fresh model.
 */
package com.brilelin.driver.ui.task.cancel;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CancelModel_Factory
  implements Factory<CancelModel>
{
  private final Provider<Application> applicationProvider;
  private final MembersInjector<CancelModel> cancelModelMembersInjector;
  private final Provider<Gson> gsonProvider;
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  /**
   * Each argument is checked only by assert, which runs only when assertions are enabled.
   * Otherwise a null provider is stored and fails later, inside get.
   */
  public CancelModel_Factory(MembersInjector<CancelModel> cancelModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider)
  {
    assert (cancelModelMembersInjector != null);
    this.cancelModelMembersInjector = cancelModelMembersInjector;
    assert (repositoryManagerProvider != null);
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
    assert (applicationProvider != null);
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point taking the same arguments as the constructor.
   */
  public static Factory<CancelModel> create(MembersInjector<CancelModel> cancelModelMembersInjector, Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider)
  {
    return new CancelModel_Factory(cancelModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The three provided values feed the CancelModel constructor by position, so their order here
   * must match it.
   */
  public CancelModel get()
  {
    return (CancelModel)MembersInjectors.injectMembers(this.cancelModelMembersInjector, new CancelModel((IRepositoryManager)this.repositoryManagerProvider.get(), (Gson)this.gsonProvider.get(), (Application)this.applicationProvider.get()));
  }
}
