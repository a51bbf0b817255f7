/* Stand-in for com.yanzhenjie:fragment's CompatActivity (the library no registry serves), written from
   the calls of Album's picker activity: an AppCompatActivity that shows a stack of NoFragments in one
   container, hands a fragment's result to the fragment that started it for a result, and pops the
   stack on back. Built on the support library's fragments. */
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> mStack = new ArrayList<>();

    /** The container the fragments are shown in. */
    protected abstract int fragmentLayoutId();

    public final <T extends NoFragment> T fragment(Class<T> clazz, Bundle argument) {
        return clazz.cast(Fragment.instantiate(this, clazz.getName(), argument));
    }

    public final void startFragment(NoFragment fragment) {
        startFragment(null, fragment, -1);
    }

    final void startFragment(NoFragment from, NoFragment to, int requestCode) {
        to.mRequester = from;
        to.mRequestCode = requestCode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mStack.isEmpty()) transaction.hide(mStack.get(mStack.size() - 1));
        transaction.add(fragmentLayoutId(), to, to.getClass().getName() + mStack.size());
        transaction.commit();
        mStack.add(to);
    }

    /** Closes the top fragment and hands its result on; false when only the first one is left. */
    public boolean onBackStackFragment() {
        if (mStack.size() < 2) return false;
        NoFragment top = mStack.remove(mStack.size() - 1);
        getSupportFragmentManager().beginTransaction()
                .remove(top)
                .show(mStack.get(mStack.size() - 1))
                .commit();
        if (top.mRequester != null) {
            top.mRequester.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResult);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!onBackStackFragment()) finish();
    }
}
