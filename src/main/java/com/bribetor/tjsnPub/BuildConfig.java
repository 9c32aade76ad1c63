package com.bribetor.tjsnPub;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.bribetor.tjsnPub";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "server";
    public final static int VERSION_CODE = 2;
    public final static String VERSION_NAME = "2.0.1";
}
