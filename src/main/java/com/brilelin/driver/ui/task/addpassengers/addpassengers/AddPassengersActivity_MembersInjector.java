/*
 * Injects an AddPassengersActivity through Dagger's MembersInjector contract. It keeps a presenter
 * provider and, on each injection, hands that provider to the base activity's injector, which
 * fills the inherited presenter field.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPassengersActivity_MembersInjector
        implements MembersInjector<AddPassengersActivity> {
    private final Provider<AddPassengersPresenter> mPresenterProvider;

    public AddPassengersActivity_MembersInjector(Provider<AddPassengersPresenter>
                                                         mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AddPassengersActivity> create(
            Provider<AddPassengersPresenter> mPresenterProvider) {
        return new AddPassengersActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AddPassengersActivity instance) {
        // A null target is rejected with an exception before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed on, not a presenter instance, and this injector does
        // nothing else.
        BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
