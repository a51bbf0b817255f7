/*
 * Base fragment for MVP screens. It holds an injected presenter and one loading dialog per
 * fragment, created on first use with the host activity as its context and reused by later calls.
 * onDestroy dismisses the dialog before the base teardown and ends the presenter after it.
 */
package com.brilelin.driver.app;

import android.support.annotation.Nullable;

import com.brilelin.driver.ui.widget.CustomProgress;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

import javax.inject.Inject;

/**
 * Base of the app's MVP fragments: holds the injected presenter (BaseWEFragment_MembersInjector sets
 * it) and the shared loading dialog.
 */
public abstract class BaseWEFragment<P extends IPresenter> extends BaseFragment<P> {

    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    private CustomProgress mProgressDialog;

    public void showProgressDialog() {
        // No dialog is made without a live, non-finishing host, because the dialog needs an
        // activity window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgress(getActivity());
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }
}
