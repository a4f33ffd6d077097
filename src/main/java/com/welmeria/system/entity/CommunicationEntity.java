/*
 * Serializable person record used as list elements in ApproverListEntity. isNotDelete defaults to
 * false.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：已沟通实例对象
 */
public class CommunicationEntity implements Serializable {
	public String username;
	public String user_id;
	public String true_name;
	public String mobile;
	public String zhicheng;
	public String sortLetters;
	public String time;
	public String work_list_count;
	public boolean isNotDelete;
}
