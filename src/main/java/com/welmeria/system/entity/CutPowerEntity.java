/*
 * Holder for one item's id, title and create_time, all strings.
 */
package com.welmeria.system.entity;

public class CutPowerEntity {
	public String id;
	public String title;
	public String create_time;
}
