/*
 * Serializable holder for one play-list entry's image, name and port.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：萤石云播放列表实例类
 */
public class EZPlayListEntity implements Serializable{
    public String zb_img;
    public String zb_name;
    public String zb_port;
}
