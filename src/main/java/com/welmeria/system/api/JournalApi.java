/*
 * Builds the request addresses for work logs. The paged log list and the paged list of logs the
 * user has liked carry credentials and paging. Sending a log and liking one return only the base
 * path plus the action. Each call overwrites the shared static url with its action.
 */
package com.welmeria.system.api;

public class JournalApi {

    public static final String ACTION_GET_JOURNAL_LIKE = "?c=ucenter&a=like_reply";
    public static final String ACTION_GET_MY_LIKE = "?c=ucenter&a=my_like";
    public static final String ACTION_GET_JOURNAL = "?c=ucenter&a=work_log_list";
    public static final String ACTION_GET_SEND_JOURNAL = "?c=ucenter&a=work_log_add";

    /**
     * Some tags share a value. API_GET_MY_LIKE and API_GET_JOURNAL are both 1, and
     * API_GET_SEND_JOURNAL and API_GET_JOURNAL_LIKE are both 2.
     */
    public static final int API_GET_MY_LIKE = 1;
    public static final int API_GET_SEND_JOURNAL = 2;
    public static final int API_GET_JOURNAL_LIKE = 2;
    public static final int API_GET_JOURNAL_UN_LIKE = 3;
    public static final int API_GET_JOURNAL = 1;


    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //工作日志
    public static String getJournalListUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_JOURNAL);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // Parameters follow in the order ukey, pwkey, page, limit. Page 1 and limit 10 give
        // …a=work_log_list&ukey=u&pwkey=p&page=1&limit=10.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);

        return urlBuffer.toString();
    }

    //发送工作日志
    public static String getSendJournalUrl() {
        url = String.format(ACTION_GET_SEND_JOURNAL);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //点赞
    public static String getJournallikeUrl() {
        url = String.format(ACTION_GET_JOURNAL_LIKE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //获取我赞过的日志
    public static String getMyLikeListUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_MY_LIKE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // This has the same shape as the log list builder; only the action differs.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }
}
