/*
 * Builds five fixed request addresses: attendance statistics, the statistics list, clocking in,
 * the VOCs list and VOCs detail. Each method formats its action string, appends it to the portal
 * base path and returns the result. None takes arguments, so no query values beyond the action are
 * added here.
 */
package com.welmeria.system.api;

public class AttendanceCountListApi {


    public static final String ACTION_GET_ATTENDANCE_LIST = "?c=ucenter&a=work_tj";
    public static final String ACTION_GET_SIGN = "?c=ucenter&a=work_tj_list";
    public static final String ACTION_GET_ATTENDANCE= "?c=ucenter&a=upworktime";
    public static final String ACTION_GET_VOCS_LIST= "?c=ucenter&a=vocs_list";
    public static final String ACTION_GET_VOCS_INFO= "?c=ucenter&a=vocs_info";


    /**
     * The attendance tags use 1 to 3, and the VOCs tags restart at 1 and 2. So API_GET_VOCS_LIST
     * equals API_GET_ATTENDANCE_LIST, and API_GET_VOCS_INFO equals API_GET_SIGN_LIST.
     */
    public static final int API_GET_ATTENDANCE_LIST = 1;
    public static final int API_GET_SIGN_LIST = 2;
    public static final int API_GET_ATTENDANCE = 3;
    public static final int API_GET_VOCS_LIST = 1;
    public static final int API_GET_VOCS_INFO = 2;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //考勤统计
    public static String getAttendanceCountUrl() {
        // String.format with no arguments returns the action unchanged, because the action
        // contains no format specifiers.
        url = String.format(ACTION_GET_ATTENDANCE_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //考勤统计列表
    public static String getSignUrl() {
        url = String.format(ACTION_GET_SIGN);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //打卡
    public static String getAttendanceUrl() {
        url = String.format(ACTION_GET_ATTENDANCE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //VOCs列表
    public static String getVocsListUrl() {
        url = String.format(ACTION_GET_VOCS_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //VOCs详情
    public static String getVocsInfoUrl() {
        url = String.format(ACTION_GET_VOCS_INFO);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

}
