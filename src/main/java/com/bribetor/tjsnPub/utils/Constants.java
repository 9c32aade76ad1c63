/*
 * Shared configuration values: preference key names, relative server endpoint paths, response
 * field names and codes, and integer codes for the title bar's left and right button modes.
 */
package com.bribetor.tjsnPub.utils;

/**
 * 配置参数
 */
public class Constants {
    //访问来源系统标识
    public static final String SYS_TAG = "MUDP";
    /**
     * 缓存文件名
     */
    public static final String SAVE_SETTING_INFO = "tap_setting_info";

    /**
     * 用户登录名
     */
    public static final String USER_NAME = "user_name";

    /**
     * 用户手机号码
     */
    public static final String USER_MDN = "user_MDN";

    /**
     * 用户密码 USER_PASSWORD
     */
    public static final String USER_PASSWORD = "user_password";

    /**
     * The only non-final field here, so it is mutable shared state rather than a constant.
     */
    public static String indexStr;

    /**
     * 用户ID
     */
    public static final String USER_ID = "user_id";

    /**
     * 消息通知Action
     */
    public static final String MDUP_ERROR_ACTION = "com.bribetor.tjsnPub.action.NOTIFY_ERROR";

    /**
     * 不可修改数据提示
     */
    public static final String NOT_EDIT_DATA = "您不能修改该数据！";


    /**
     * 信息编码方式
     */
    public static final String CHAR_SET = "UTF-8";
    /**
     * 调试日志标记
     */
    public static final String DEBUG_LOG = Configuration.getDebugLogSign();
    /**
     * MUDP开关
     */
    public static final boolean MUDP_SWITCH = true;

    /**
     * login
     */
    public static final String LOGIN = "leaderApp/login/appLogin";
    /**
     * 获取最后一次客户端状态
     */
    public static final String GET_LAST_CLIENTINFO = "client/getLastClientInfo";

    /**
     * 用户登录接口
     */
    public static final String USER_LOGIN = "loginService/userLogin";

    /**
     * 切换单位
     */
    public static final String LOGINS_ERVICE_CHANGE = "loginService/change";

    /**
     * 意见反馈接口
     */
    public static final String OPINION_FEEDBACK = "feedback/feedBackService";

    /**
     * 结构独立错误代码
     */
    public static final String SUCCESS = "1";//执行成功
    /**
     * These are Strings, so compare them with equals, never with ==.
     */
    public static final String ERROR = "0";//服务器异常

    /**
     * 调用MDUP所对应的reponse information
     */
    public static final String RESPONSE_CODE = "res_code";
    public static final String RESPONSE_MSG = "res_msg";
    /**
     * The success and failure code values are the same strings as SUCCESS and ERROR above.
     */
    public static final String RESPONSE_SUCCESS = "1";
    public static final String RESPONSE_FAILED = "0";
    public static final String DATA = "data";

    /**
     * 授权Key
     */
    public static final String VALIEDATE_KEY = "1234567";//授权Key

    /**
     * 右侧按钮显示方式
     */
    public static final int RIGHT_TYPE_HIDDEN = 0;//隐藏右侧按钮
    /**
     * Right-button modes are distinct ints from 0 to 7; MESSAGE (4) and MESSAGE_UNREAD (5) carry
     * the same label but are separate modes.
     */
    public static final int RIGHT_TYPE_NOMAL = 1;//一般显示方式
    public static final int RIGHT_TYPE_DELETE = 2;//删除
    public static final int RIGHT_TYPE_FAV = 3;//收藏
    public static final int RIGHT_TYPE_MESSAGE = 4;//消息
    public static final int RIGHT_TYPE_MESSAGE_UNREAD = 5;//消息
    public static final int RIGHT_TYPE_SCAN = 6;//二维码扫描类型
    public static final int RIGHT_TYPE_FILTER = 7;//过滤

    /**
     * 左侧按钮显示方式
     */
    public static final int LEFT_TYPE_HIDDEN = 0;//隐藏左侧按钮
    /**
     * Left-button codes reuse the numbers 0 to 2, so a left code and a right code with the same
     * number mean different things; keep the two sets apart.
     */
    public static final int LEFT_TYPE_NOMAL = 1;//一般显示方式
    public static final int LEFT_TYPE_BACK = 2;//后退显示方式
}
