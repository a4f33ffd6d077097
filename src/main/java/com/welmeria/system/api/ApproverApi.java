/*
 * Builds the request addresses for the approval features. The approval list and the reply list for
 * one approval add credentials, paging and one filter value as query parameters. The update,
 * cancel and leave-request builders return only the base path plus the action. Every method
 * overwrites the shared static url field.
 */
package com.welmeria.system.api;

public class ApproverApi {

    public static final String ACTION_APPROVER_LIST = "?c=ucenter&a=approval_list";
    public static final String ACTION_UPDATE_APPROVER = "?c=ucenter&a=approval_update";
    public static final String ACTION_APPROVER_CANCEL = "?c=ucenter&a=approval_false";
    public static final String ACTION_ASK_LEAVE = "?c=ucenter&a=approval_add";
    public static final String ACTION_REPLY_LIST = "?c=ucenter&a=spreply_list";
    /**
     * API_APPROVER_LIST, API_GET_ASK_LEAVE and API_REPLY_LIST all equal 1, so the value alone
     * cannot tell these tags apart.
     */
    public static final int API_APPROVER_LIST = 1;
    public static final int API_UPDATE_APPROVER = 4;
    public static final int API_APPROVER_CANCEL = 3;
    public static final int API_GET_ASK_LEAVE = 1;
    public static final int API_REPLY_LIST = 1;
    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //获取审批列表
    public static String getApproverListUrl(String ukey, String pwkey, String page, String limit,String type) {
        url = String.format(ACTION_APPROVER_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit)
                .append("&type=").append(type);

        return urlBuffer.toString();
    }

    //获取回复列表
    public static String getReplyListUrl(String ukey, String pwkey, String page, String limit,String wa_id) {
        url = String.format(ACTION_REPLY_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // This has the same shape as the approval list, but the last parameter is wa_id instead of
        // type. A null argument appears as the text null, because StringBuffer.append writes it
        // that way.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit)
                .append("&wa_id=").append(wa_id);
        return urlBuffer.toString();
    }

    //更新审批
    public static String getUpdateApproverUrl() {
        url = String.format(ACTION_UPDATE_APPROVER);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //取消审批
    public static String getApproverCancelUrl() {
        url = String.format(ACTION_APPROVER_CANCEL);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //提交申请请假
    public static String getAskLeaveUrl() {
        url = String.format(ACTION_ASK_LEAVE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }
}
