/* Stand-in for MVPArms (not served by any registry): base of the app's presenters. Holds the model and
 * the view, registers itself on the event bus when built (so its @Subscriber methods receive events) and
 * unregisters in onDestroy, which also destroys the model. */
package com.jess.arms.mvp;

import org.simple.eventbus.EventBus;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter() {
        onStart();
    }

    @Override
    public void onStart() {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    /** Whether this presenter takes events from the event bus; true unless a subclass says otherwise. */
    public boolean useEventBus() {
        return true;
    }
}
