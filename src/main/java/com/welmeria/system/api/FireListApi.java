/*
 * Builds the fire alarm list and smoke detector warning addresses. Both follow the same pattern:
 * base path, then action, then ukey and pwkey.
 */
package com.welmeria.system.api;

public class FireListApi {

    public static final String ACTION_GET_FIRE_LIST = "?c=ucenter&a=falarm";
    public static final String ACTION_GET_SMOKE_WARNING_LIST = "?c=ucenter&a=smoke";


    /**
     * Only the fire list has an int tag. The smoke warning action has none in this class.
     */
    public static final int API_GET_FIRE_LIST = 1;


    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //请求报警列表
    public static String getFireUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_FIRE_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

    //烟感器预警
    public static String getSmokeWarningUrl(String ukey, String pwkey) {
        // This differs from the fire alarm builder only in the action string it formats.
        url = String.format(ACTION_GET_SMOKE_WARNING_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

}
