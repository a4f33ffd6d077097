/*
 * Builds the addresses for login, password reset, verification code and the user centre index.
 * Only the index builder appends ukey and pwkey. The other three return the base path plus the
 * action.
 */
package com.welmeria.system.api;

public class LoginApi {

    public static final String ACTION_LOGIN = "?c=site&a=login_act";
    public static final String ACTION_SET_PWD = "?c=site&a=updatepw";
    public static final String ACTION_POINT = "?c=ucenter&a=index";
    public static final String ACTION_GET_CODE = "?c=site&a=mobile_code";

    /**
     * API_LOGIN and API_SET_PWD are both 1, and API_POINT and API_GET_CODE are both 2.
     */
    public static final int API_LOGIN = 1;
    public static final int API_SET_PWD = 1;
    public static final int API_POINT = 2;
    public static final int API_GET_CODE = 2;

    /**
     * Each builder overwrites this with its action string, so it keeps only the most recent one.
     */
    public static String url;

    //请求登录
    public static String getLoginUrl() {
        url = String.format(ACTION_LOGIN);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //首页
    public static String getPointUrl(String ukey, String pwkey) {
        url = String.format(ACTION_POINT);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

    //获取验证码
    public static String getCodeUrl() {
        url = String.format(ACTION_GET_CODE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //忘记密码
    public static String getSetPwdUrl() {
        url = String.format(ACTION_SET_PWD);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

}
