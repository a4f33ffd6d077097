/*
 * One GPS reading. Every value, including lng and lat, is a string.
 */
package com.welmeria.system.entity;

/**
 * Description：车辆gps实例类
 */
public class CarGpsEntity {
	public String speed;
	public String course;
	public String lng;
	public String lat;
	public String gps_time;
}
