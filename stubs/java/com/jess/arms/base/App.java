/* Stand-in for MVPArms (not served by any registry): an Application that holds the app-wide AppComponent. */
package com.jess.arms.base;

import android.support.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface App {
    @NonNull
    AppComponent getAppComponent();
}
