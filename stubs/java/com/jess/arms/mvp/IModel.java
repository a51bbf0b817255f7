/* Stand-in for MVPArms (not served by any registry): an MVP model, released when its presenter is destroyed. */
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
