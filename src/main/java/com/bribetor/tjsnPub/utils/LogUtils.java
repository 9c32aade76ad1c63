/*
 * Thin wrappers around android.util.Log that write every message at the chosen level under the
 * fixed tag Constants.SYS_TAG.
 */
package com.bribetor.tjsnPub.utils;

import android.util.Log;

/**
 * 日志记录类
 */
public class LogUtils {
    public static void d(String msg){
        Log.d(Constants.SYS_TAG,msg);
    }
    public static void e(String msg){
        Log.e(Constants.SYS_TAG,msg);
    }
    public static void i(String msg){
        Log.i(Constants.SYS_TAG,msg);
    }
    public static void w(String msg){
        Log.w(Constants.SYS_TAG,msg);
    }
    public static void v(String msg){
        Log.v(Constants.SYS_TAG,msg);
    }
}
