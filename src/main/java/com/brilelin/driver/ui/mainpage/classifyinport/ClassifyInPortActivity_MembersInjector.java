/*
 * Injects the presenter into a ClassifyInPortActivity by handing the stored provider to
 * BaseWEActivity_MembersInjector.
 */
package com.brilelin.driver.ui.mainpage.classifyinport;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassifyInPortActivity_MembersInjector implements MembersInjector<ClassifyInPortActivity> {
  private final Provider<ClassifyInPortPresenter> mPresenterProvider;

  public ClassifyInPortActivity_MembersInjector(Provider<ClassifyInPortPresenter> mPresenterProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider is stored and fails
    // later, at injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassifyInPortActivity> create(Provider<ClassifyInPortPresenter> mPresenterProvider) {
    return new ClassifyInPortActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassifyInPortActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
