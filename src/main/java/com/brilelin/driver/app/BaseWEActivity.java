package com.brilelin.driver.app;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.CustomProgress;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

import javax.inject.Inject;

/**
 * Base of the app's MVP screens: holds the injected presenter (BaseWEActivity_MembersInjector sets
 * it), the shared loading dialog, and the screen's title: setTitle(int|String) shows the text on the
 * title bar's tv_toolbar_title (include_toolbar_white); a title set in initView, before the content
 * exists, is shown once the content is set. The bar's back button comes from
 * ActivityLifecycleCallbacksImpl.
 */
public abstract class BaseWEActivity<P extends IPresenter> extends BaseActivity<P> {

    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    private CustomProgress mProgressDialog;

    /** true once the screen has called setTitle (otherwise the bar keeps what its layout or code shows) */
    private boolean mTitleSet;
    /** true once a content view is set (no view lookups before that) */
    private boolean mContentSet;

    /** setTitle(int) comes here too (Activity resolves the id and calls this). */
    @Override
    public void setTitle(CharSequence title) {
        mTitleSet = true;
        super.setTitle(title);
        showTitle();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mContentSet = true;
        if (mTitleSet) {
            showTitle();
        }
    }

    private void showTitle() {
        if (!mContentSet) {
            return;
        }
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(getTitle());
        }
    }

    public void showProgressDialog() {
        showProgressDialog("");
    }

    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgress(this);
        }
        if (message == null || message.isEmpty()) {
            // 无文字时隐藏上一次的提示文字
            View text = mProgressDialog.findViewById(R.id.tv_message);
            if (text != null) {
                text.setVisibility(View.GONE);
            }
        } else {
            mProgressDialog.setMessage(message);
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
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }
}
