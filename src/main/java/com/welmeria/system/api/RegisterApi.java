/*
 * Builds three fixed addresses: registration, the proxy feedback content, and sending proxy
 * feedback. None appends any parameter, so each returns the base path plus the action only.
 */
package com.welmeria.system.api;

public class RegisterApi {

    public static final String ACTION_REGISTER = "?c=site&a=reg_act";
    public static final String ACTION_SEND_PROXY = "?c=site&a=fb_content";
    public static final String ACTION_PROXY = "?c=site&a=zc_content";

    /**
     * Only two tags are defined for the three actions: register is 2 and proxy is 3.
     */
    public static final int API_GET_REGISTER = 2;
    public static final int API_PROXY = 3;

    public static String url;

    //请求注册
    public static String getRegisterUrl() {
        // String.format leaves the action unchanged, because it has no format specifiers.
        url = String.format(ACTION_REGISTER);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //委托反馈
    public static String getProxyUrl() {
        url = String.format(ACTION_PROXY);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //发送委托反馈
    public static String getSendProxyUrl() {
        // This uses fb_content, while getProxyUrl above uses zc_content.
        url = String.format(ACTION_SEND_PROXY);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

}
