/*
 * Builds price-related addresses. The coal price address has no credentials, while the electricity
 * price and electricity fee addresses have ukey and pwkey appended. The coal action uses the site
 * controller, and the other two use ucenter.
 */
package com.welmeria.system.api;

public class PriceApi {
    public static final String ACTION_GET_COAL_PRICE = "?c=site&a=coalprice";
    public static final String ACTION_GET_ELECTRIC_PRICE = "?c=ucenter&a=djprice";
    public static final String ACTION_GET_MAIN_PRICE = "?c=ucenter&a=watt_price";

    /**
     * The tags here are 5, 6 and 7, all different from each other.
     */
    public static final int API_GET_COAL_PRICE = 5;
    public static final int API_GET_ELECTRIC_PRICE = 6;
    public static final int API_GET_MAIN_PRICE = 7;

    public static String url;


    //煤价
    public static String getCoalPriceUrl() {
        // The coal price address takes no arguments and is the same on every call.
        url = String.format(ACTION_GET_COAL_PRICE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

    //电价
    public static String getElectricPriceUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_ELECTRIC_PRICE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

    //电费
    public static String getMainPriceUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_MAIN_PRICE);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // This matches the electric price builder except for its watt_price action.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

}
