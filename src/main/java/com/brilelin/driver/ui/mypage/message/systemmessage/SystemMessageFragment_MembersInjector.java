/*
 * Injects SystemMessageFragment's presenter by handing the presenter provider to the base
 * fragment's injector, which fills the field inherited from BaseWEFragment.
 */
package com.brilelin.driver.ui.mypage.message.systemmessage;

import com.brilelin.driver.app.BaseWEFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemMessageFragment_MembersInjector
        implements MembersInjector<SystemMessageFragment> {
    private final Provider<SystemMessagePresenter> mPresenterProvider;

    public SystemMessageFragment_MembersInjector(
            Provider<SystemMessagePresenter> mPresenterProvider) {
        // assert checks only when assertions are enabled; otherwise a null provider is stored as
        // is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SystemMessageFragment> create(
            Provider<SystemMessagePresenter> mPresenterProvider) {
        return new SystemMessageFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SystemMessageFragment instance) {
        // A null fragment fails at once with a NullPointerException, before the base injector
        // runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseWEFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
