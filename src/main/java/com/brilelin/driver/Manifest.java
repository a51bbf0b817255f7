/*
 * Holds this package's custom permission names as constants, each containing the application id,
 * grouped in a nested permission class as the platform's Manifest.permission is.
 */
package com.brilelin.driver;

public final class Manifest {
    public static final class permission {
        /**
         * 推送服务
         */
        public static final String driver = "getui.permission.GetuiService.com.brilelin.driver";
        public static final String MIPUSH_RECEIVE = "com.brilelin.driver.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.brilelin.driver.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.brilelin.driver.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.brilelin.driver.permission.JPUSH_MESSAGE";
    }
}
