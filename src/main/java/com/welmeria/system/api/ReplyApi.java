/*
 * Builds the two fixed addresses for posting a reply and for the reply-agree action. Each is the
 * base path plus the action, with no parameters.
 */
package com.welmeria.system.api;

public class ReplyApi {

    public static final String ACTION_REPLY = "?c=ucenter&a=reply_add";
    public static final String ACTION_REPLY_AGREE = "?c=ucenter&a=sp_reply";

    /**
     * The tags are 1 for a reply and 2 for agree.
     */
    public static final int API_REPLY = 1;
    public static final int API_REPLY_AGREE = 2;
    public static String url;

    //回复
    public static String getReplyUrl() {
        url = String.format(ACTION_REPLY);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //回复同意
    public static String getReplyAgreeUrl() {
        url = String.format(ACTION_REPLY_AGREE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }
}
