/*
 * Builds request URLs for the electricity quotation endpoints. Each static method starts from the
 * base address, appends a fixed action query that begins with "?", then appends any caller values
 * as "&name=value" pairs exactly as given, so callers must pass values that are already URL-ready.
 * Every builder first writes its action into the shared static url field and then appends that
 * field. The int constants are request ids kept separate from the action strings.
 */
package com.welmeria.system.api;

/**
 * Description：电力相关类
 */
public class SendElectricApi {
    /**
     * API_GET_COMPANY and API_SEND_ELECTRIC are both 1, and the two list ids are both 2, so one
     * handler can only tell these requests apart if each pair never shares a dispatcher.
     */
    public static final int API_GET_COMPANY = 1;                // 查询企业信息
    public static final int API_GET_MAIN_PRICE_LIST = 2;        // 主列表-公司列表
    public static final int API_SEND_ELECTRIC = 1;              // 发电力
    public static final int API_GET_PRICE_DETAIL_LIST = 2;      // 报价详情列表

    /**
     * Each action already carries the leading "?", so it must come directly after the base
     * address, before any "&" parameters.
     */
    public static final String ACTION_GET_COMPANY = "?c=ucenter&a=co_details";
    public static final String ACTION_GET_MAIN_PRICE_LIST = "?c=ucenter&a=sd_company";          // 主列表-公司列表
    public static final String ACTION_SEND_ELECTRIC = "?c=ucenter&a=pro_add";                   // 发电力
    public static final String ACTION_GET_PRICE_DETAIL_LIST = "?c=ucenter&a=pro_info";          // 报价详情列表

    /**
     * Scratch field overwritten by every builder. After a call it holds only the most recent
     * action string, not the full URL.
     */
    public static String url;

    public static String getSendElectricUrl() {
        // String.format with no arguments returns the action unchanged because it has no format
        // specifiers. A "%" placed in an action would make this call throw.
        url = String.format(ACTION_SEND_ELECTRIC);
        return new StringBuffer("https://api.example/index.php").append(url).toString();
    }

    /**
     * 报价详情列表接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param pt_id pt_no
     * @return 报价详情列表接口
     */
    public static String getPriceDetailUrl(String ukey, String pwkey, String pt_id) {
        // pt_id is sent under the name pt_no, and type is always 1. For example, ukey "u", pwkey
        // "p" and pt_id "7" give "...?c=ucenter&a=pro_info&ukey=u&pwkey=p&pt_no=7&type=1".
        url = String.format(ACTION_GET_PRICE_DETAIL_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&pt_no=").append(pt_id)
                .append("&type=1");
        return urlBuffer.toString();
    }

    /**
     * 报价公司列表接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param page  分页标示
     * @param limit 每页多少条
     * @return 报价公司列表接口
     */
    public static String getMainPriceUrl(String ukey, String pwkey, String page, String limit) {
        // page and limit are strings passed through unchanged. A null argument is written as the
        // text "null", because StringBuffer.append(String) does that.
        url = String.format(ACTION_GET_MAIN_PRICE_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

    /**
     * 查询企业信息
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param id    企业id
     * @return 查询企业信息
     */
    public static String getCompanyUrl(String ukey, String pwkey, String id) {
        // The enterprise id is sent under the parameter name site_id.
        url = String.format(ACTION_GET_COMPANY);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&site_id=").append(id);
        return urlBuffer.toString();
    }

    /**
     * 收藏公司
     *
     * @param ukey  唯一标示
     * @param pwkey 较验值
     * @param page  分页标示
     * @param limit 每页多少条
     * @return 收藏企业
     */
    public static String getCollectUrl(String ukey, String pwkey, String page, String limit) {
        // Uses the same action and parameters as getMainPriceUrl with favorite=1 appended last, so
        // the two URLs differ only by that flag.
        url = String.format(ACTION_GET_MAIN_PRICE_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit)
                .append("&favorite=1");
        return urlBuffer.toString();
    }
}
