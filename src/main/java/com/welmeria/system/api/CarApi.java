/*
 * Builds the request addresses for the vehicle list, a vehicle's GPS history over a time range,
 * and saving a vehicle. The list and GPS builders carry ukey and pwkey as query parameters. The
 * save builder returns only the base path plus the action.
 */
package com.welmeria.system.api;

public class CarApi {

    public static final String ACTION_GET_CAR_GPS = "?c=cargps&a=gps_history";
    public static final String ACTION_GET_CAR = "?c=cargps&a=car_list";
    public static final String ACTION_SAVE_CAR = "?c=cargps&a=car_save";

    /**
     * The three tags differ from each other: list is 1, GPS is 2 and save is 3.
     */
    public static final int API_GET_CAR_GPS = 2;
    public static final int API_GET_CAR = 1;
    public static final int API_SAVE_CAR = 3;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //请求车辆列表
    public static String getCarUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_CAR);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

    //请求车辆GPS
    public static String getCarGpsUrl(String ukey, String pwkey,String id, String begin_time, String end_time, String limit) {
        url = String.format(ACTION_GET_CAR_GPS);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // Six values follow the action, in order. With id 7, begin_time a, end_time b and limit
        // 50, the tail reads &id=7&begin_time=a&end_time=b&limit=50, and the time strings go in
        // exactly as given.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&id=").append(id)
                .append("&begin_time=").append(begin_time)
                .append("&end_time=").append(end_time)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

    //保存车辆：ukey、pwkey、id、gps_name、gps_num、gps_address 作为表单参数发送
    public static String getSaveCarUrl() {
        url = String.format(ACTION_SAVE_CAR);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

}
