/*
 * Puts the presenter into a ReduceSeatActivity by handing the stored provider to the base
 * activity's injector. A null activity is rejected with a NullPointerException.
 */
package com.brilelin.driver.ui.task.reduceseat;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReduceSeatActivity_MembersInjector implements MembersInjector<ReduceSeatActivity> {
    private final Provider<ReduceSeatPresenter> mPresenterProvider;

    public ReduceSeatActivity_MembersInjector(Provider<ReduceSeatPresenter> mPresenterProvider) {
        // This check runs only when assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ReduceSeatActivity> create(Provider<ReduceSeatPresenter> mPresenterProvider) {
        return new ReduceSeatActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ReduceSeatActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field belongs to BaseWEActivity, so that class's injector is the one that
        // assigns it.
        BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
