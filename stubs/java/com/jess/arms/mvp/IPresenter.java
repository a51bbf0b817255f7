/* Stand-in for MVPArms (not served by any registry): an MVP presenter's life: started when built, destroyed with its view. */
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
