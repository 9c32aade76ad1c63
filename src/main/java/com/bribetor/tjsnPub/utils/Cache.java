/*
 * Process-wide static state shared by the app: screen metrics, a drawable cache, the server and
 * login context, and device identifiers. Nothing here is synchronized or filled in beyond the
 * defaults shown, so readers see null or zero until some caller assigns the fields.
 */
package com.bribetor.tjsnPub.utils;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统缓存数据
 */
public class Cache {
    public static int screenWidth;
    public static int screenHeight;
    public static DisplayMetrics DISPLAY;
    public static int SCREENWIDTH = 0;//手机宽
    /**
     * Entries hold SoftReferences, so a found entry's get() can return null once its drawable has
     * been collected; callers must check it.
     */
    public static Map<String,SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    //基本配置
    public static String serverUrl;
    public static String CLIENT_VER;//客户端版本号
    public static String USER_TOWN_CODE;//当前登录用户所属乡镇代码
    public static String USER_VILLAGE_CODE;//当前登录用户所属村代码
    public static String USER_CITY_CODE = "120000";//当前登录用户所属直辖市代码
    public static String USER_COUNTY_CODE = "120223000000";//当前登录用户所属县代码
    public static String USER_ORG_TYPE = "1";//当前登录用户所属组织

    /**
     * 手机属性
     */
    public static String IMEI;//设备识别码
    public static String IMSI;//国际移动用户识别码,用于识别每一个手机用户
    public static String OS_VER;//操作系统版本
    public static String PHONE_MODEL;//手机型号
    public static String USER_ID;

}
