package com.welmeria.system.api;

import com.welmeria.system.util.StringUtil;

/**
 * Description：设备监控相关类
 */
public class ShebeiMonitorApi {
    /**
     * The detail id is also 1, the same as the monitor list, so this value cannot tell them apart.
     */
    public static final int API_GET_SHEBEI_MONITOR = 1;                         // 设备监控
    public static final int API_GET_SHEBEI_MONITOR_DETAIL = 1;                 // 设备监控详情
    public static final int API_GET_ENERGY_CONSERVATION = 2;                    // 节能降排

    public static final String ACTION_GET_SHEBEI_MONITOR = "?c=ucenter&a=sbjk_type_list";       // 设备监控
    public static final String ACTION_GET_SHEBEI_MONITOR_DETAIL = "?c=ucenter&a=sbjk_info";     // 设备监控详情
    public static final String ACTION_GET_ENERGY_CONSERVATION = "?c=ucenter&a=jnjp_list";       // 节能降排
    public static final String ACTION_GET_ENERGY_CONSERVATION_DETAIL = "?c=ucenter&a=jnjp_info"; // 节能降排详细

    /**
     * Holds the action of the latest builder call. Every builder overwrites it.
     */
    public static String url;

    /**
     * 设备监控接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param page  分页  这里用id来分页
     * @return 设备监控接口
     */
    public static String getShebeiMonitorUrl(String ukey, String pwkey, String page) {
        url = String.format(ACTION_GET_SHEBEI_MONITOR);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        // The page value is sent under the key id. It is left out when StringUtil.isEmpty reports
        // it empty.
        if (!StringUtil.isEmpty(page)) {
            urlBuffer.append("&id=").append(page);
        }
        return urlBuffer.toString();
    }

    /**
     * 设备监控详情接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param id    设备监控id
     * @return 设备监控详情接口
     */
    public static String getShebeiMonitorDetailUrl(String ukey, String pwkey, String id) {
        url = String.format(ACTION_GET_SHEBEI_MONITOR_DETAIL);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        // Values are appended unencoded. A null id becomes the text null.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&id=").append(id);
        return urlBuffer.toString();
    }

    /**
     * 节能降耗接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param page  分页
     * @return 节能降排接口
     */
    public static String getEnergyConservationUrl(String ukey, String pwkey, String page) {
        url = String.format(ACTION_GET_ENERGY_CONSERVATION);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        // As in the monitor list, page is sent as id and skipped when empty.
        if (!StringUtil.isEmpty(page)) {
            urlBuffer.append("&id=").append(page);
        }
        return urlBuffer.toString();
    }

    /**
     * 节能降耗详情接口
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param id    id
     * @param type  10天 20月  50年
     * @return 节能降耗详情接口
     */
    public static String getEnergyConservationDetailUrl(String ukey, String pwkey, String id, String type) {
        url = String.format(ACTION_GET_ENERGY_CONSERVATION_DETAIL);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        // The type argument is sent under the key time. Example: type 20 adds &time=20.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&id=").append(id)
                .append("&time=").append(type);
        return urlBuffer.toString();
    }
}
