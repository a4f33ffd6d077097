/*
 * Serializable rooftop record of st_ prefixed strings for state, contact, address, area, three
 * image fields and times. It carries both st_id and a separate id.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：屋顶出租实体类
 */
public class RoofEntity implements Serializable {
	public String st_id;
	public String id;
	public String st_state;
	public String st_text;
	public String st_text2;
	public String st_contacts;
	public String st_tel;
	public String st_address;
	public String st_area;
	public String st_addressall;
	public String st_areall;
	public String st_ztimg;
	public String st_otimg;
	public String st_wdimg;
	public String st_time;
	public String st_right;
	public String st_createtime;
}
