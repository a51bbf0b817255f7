/* Stand-in for MVPArms (not served by any registry): ends an Rx stream with its view's life, through
 * RxLifecycle2. BaseActivity and BaseFragment are LifecycleProviders (the stream ends at their matching
 * closing event, e.g. onDestroy for onCreate); a view without a lifecycle leaves the stream as it is. */
package com.jess.arms.utils;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof LifecycleProvider) {
            return ((LifecycleProvider<?>) view).bindToLifecycle();
        }
        // No lifecycle to follow: a lifecycle that never ends.
        return RxLifecycle.bind(Observable.never());
    }
}
