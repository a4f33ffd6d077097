/*
 * Serializable record of one sign-in entry, covering content, address, image, time, recipient and
 * location fields. work_lat and work_lon are kept as strings, not numbers.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：签到实例bean类
 */
public class SignListEntity implements Serializable {
	public String work_id;
	public String work_content;
	public String work_address;
	public String work_img;
	public String work_time;
	public String work_tocall;
	public String work_oldtocall;
	public String work_oldtocall_name;
	public String work_seetocall;
	public String true_name;
	public String work_error;
	public String work_lat;
	public String work_lon;
	public String user_id;
	public String site_id;

}
