/*
 * Dagger members injector for DialogActivity. It keeps the presenter Provider and, for each
 * activity handed in, delegates to the BaseWEActivity injector to set its presenter field.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link Dagger2} 提供的依赖工厂
 */
public final class DialogActivity_MembersInjector implements MembersInjector<DialogActivity> {
    private final Provider<DialogPresenter> mPresenterProvider;

    public DialogActivity_MembersInjector(Provider<DialogPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<DialogActivity> create(
            Provider<DialogPresenter> mPresenterProvider) {
        return new DialogActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(DialogActivity instance) {
        // A null activity throws a NullPointerException with this message before any provider is
        // used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
