/*
 * Holds one bottom advert's name, link and content.
 */
package com.welmeria.system.entity;

/**
 * Description：首页底部广告实体类
 */
public class HomeAdv {
    public String name;
    public String link;
    public String content;
}
