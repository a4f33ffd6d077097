/*
 * Holder for one alarm entry with all fields as strings. cost holds the numeric event code listed
 * beside it.
 */
package com.welmeria.system.entity;

/**
 * Description：火警实体类
 */
public class FireEntity {
	public String id;
	public String sb_value;
	public String sb_name;
	public String name;
	public String company;
	public String type;
	public String cost;	/*10 故障15告警1实效2火警3自动5联动7系统 90接近预警值 110接近故障值*/
}
