/*
 * Holds one carousel slide as four strings: Id, pciture, title and picUrl.
 */
package com.welmeria.system.entity;

/**
 * Description：广告轮播图实体类
 */
public class TopInfo {
    public String Id;
    public String pciture;
    public String title;
    public String picUrl;
}
