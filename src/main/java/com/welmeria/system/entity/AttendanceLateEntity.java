/*
 * Serializable public-field holder for one person's identity, contact and work_time strings.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

public class AttendanceLateEntity implements Serializable {
	public String user_id;
	public String true_name;
	public String zhicheng;
	public String username;
	public String mobile;
	public String work_time;
}
