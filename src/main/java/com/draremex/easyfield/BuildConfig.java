package com.draremex.easyfield;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.draremex.easyfield";

    public static final String BUILD_TYPE = "debug";

    public static final int VERSION_CODE = 68;

    public static final String VERSION_NAME = "6.12.8";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
