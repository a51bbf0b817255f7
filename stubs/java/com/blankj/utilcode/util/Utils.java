/* Stand-in for AndroidUtilCode (com.blankj.utilcode, not served here): keeps the Application the other util
   classes use. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    /** The Application given to init (IllegalStateException before init). */
    public static Application getApp() {
        if (sApplication == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }
}
