/* Stand-in for com.yanzhenjie:fragment's NoFragment (the library no registry serves), written from
   the calls of Album's picker fragments: a support Fragment inside a CompatActivity that shows its
   menu on its own toolbar, starts other fragments for a result and returns its own. */
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {

    NoFragment mRequester;
    int mRequestCode = -1;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResult;
    private Toolbar mToolbar;

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }

    public final <T extends NoFragment> T fragment(Class<T> clazz, Bundle argument) {
        return compatActivity().fragment(clazz, argument);
    }

    public final void startFragmentForResult(NoFragment fragment, int requestCode) {
        compatActivity().startFragment(this, fragment, requestCode);
    }

    /** The result of a fragment this one started with startFragmentForResult. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public final void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public final void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    /** Closes this fragment, or the activity when it is the only one. */
    public void finish() {
        if (!compatActivity().onBackStackFragment()) compatActivity().finish();
    }

    /** Shows this fragment's options menu on the toolbar; its navigation icon goes back. */
    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public void displayHomeAsUpEnabled(Drawable indicator) {
        mToolbar.setNavigationIcon(indicator);
    }

    public void displayHomeAsUpEnabled(int indicator) {
        mToolbar.setNavigationIcon(indicator);
    }
}
