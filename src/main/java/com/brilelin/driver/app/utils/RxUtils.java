/*
 * Wraps Observable chains so their upstream work runs on the IO thread while subscription side
 * effects and results run on the Android main thread. Each transformer binds the chain to the
 * view's lifecycle, and calls the view's hideLoading after the stream completes or errors. Only
 * applySchedulers calls showLoading when the chain is subscribed.
 */
package com.brilelin.driver.app.utils;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Rx生命周期管理,线程调度(带加载圈)
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                // The first subscribeOn, nearest the source, makes the source run on IO; the later
                // subscribeOn to main makes the doOnSubscribe callback above it run on the main
                // thread, so showLoading can touch views.
                return observable.subscribeOn(Schedulers.io())

                        .doOnSubscribe(disposable -> {
                            view.showLoading();//显示加载圈
                        })

                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())

                        .doAfterTerminate(() -> {
                            view.hideLoading();//隐藏

                        })
                        .compose(RxLifecycleUtils.bindToLifecycle(view));
            }
        };
    }

    /**
     * Rx生命周期管理,线程调度(无加载圈)
     */
    public static <T> ObservableTransformer<T, T> applySchedulersUnShow(final IView view) {

        // Same threading and lifecycle binding as applySchedulers, but nothing is shown on
        // subscribe; hideLoading still runs after termination.
        return observable -> observable.subscribeOn(Schedulers.io())

                .doOnSubscribe(disposable -> {
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

                .doAfterTerminate(() -> {
                    view.hideLoading();//隐藏

                })
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }
}
