/*
 * Serializable holder for one vehicle's id, name and GPS strings.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：车辆实例类
 */
public class CarEntity implements Serializable{
	public String id;
	public String name;
	public String gps_num;
	public String gps_name;
	public String gps_address;
}
