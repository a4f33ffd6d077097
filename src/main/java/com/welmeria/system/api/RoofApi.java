/*
 * Builds the addresses for roof plate records: the full paged list, the user's own paged list,
 * adding a record, and deleting one record by id. The two list builders and the delete builder
 * append credentials and their own values after the action. The add builder returns the base path
 * plus the action only. Every call overwrites the shared static url.
 */
package com.welmeria.system.api;

public class RoofApi {

    public static final String ACTION_GET_ROOF = "?c=ucenter&a=steel_list";
    public static final String ACTION_GET_MY_ROOF = "?c=ucenter&a=mysteel_list";
    public static final String ACTION_SAVE_ROOF = "?c=ucenter&a=steel_add";
    public static final String ACTION_DELETE_ROOF = "?c=ucenter&a=steel_del";

    /**
     * No tag is defined for the my-list action. The three tags are 1, 2 and 3.
     */
    public static final int API_GET_ROOF = 1;
    public static final int API_SAVE_ROOF = 2;
    public static final int API_DELETE_ROOF = 3;
    public static String url;

    //我的顶板列表
public static String getMyRoofUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_MY_ROOF);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
    // The parameters go on in a second append chain after the action. Page 1 and limit 10 give
    // …a=mysteel_list&ukey=u&pwkey=p&page=1&limit=10.
    urlBuffer.append("&ukey=").append(ukey)
            .append("&pwkey=").append(pwkey)
            .append("&page=").append(page)
            .append("&limit=").append(limit);
    return urlBuffer.toString();
}

    //顶板列表
    public static String getRoofUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_ROOF);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        urlBuffer.append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

    //添加顶板
    public static String getAddRoofUrl(String ukey, String pwkey) {
        url = String.format(ACTION_SAVE_ROOF);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //删除顶板
    public static String getRoofDeleteUrl(String ukey, String pwkey, String id) {
        url = String.format(ACTION_DELETE_ROOF);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // The id argument is sent under the name st_id, so id 5 gives &st_id=5 at the end.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&st_id=").append(id);
        return urlBuffer.toString();
    }

}
