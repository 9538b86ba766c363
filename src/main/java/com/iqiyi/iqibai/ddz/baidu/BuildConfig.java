package com.iqiyi.iqibai.ddz.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.iqiyi.iqibai.ddz.baidu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "13744";
    public static final int VERSION_CODE = 20045041;
    public static final String VERSION_NAME = "2.0.97";
}
