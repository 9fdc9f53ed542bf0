package com.example.com.belviro;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.example.com.belviro";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.9.2";
    public static final int VERSION_CODE = 83;
    public static final boolean isOfficial = true;
}
