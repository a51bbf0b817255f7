package com.brilelin.driver;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.brilelin.driver";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 49;

    public static final String VERSION_NAME = "3.6.1";

    public static final String bird = "panda";

    public static final String debugTime = "";

    public static final boolean USE_CANARY = false;

    public static final boolean ISDEBUG = false;

}
