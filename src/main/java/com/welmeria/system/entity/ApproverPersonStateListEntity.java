/*
 * Serializable per-person approval state. It holds string fields plus two boolean flags that stay
 * false until set.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

public class ApproverPersonStateListEntity implements Serializable {
	public String wr_state;
	public String true_name;
	public String wr_content;
	public String wr_time;
	public String user_id;
	public String wr_id;
	public String wa_state;
	public String wr_img;
	public String wr_type_id;
	public String wr_type;
	public boolean if_approver_ing;
	public boolean if_last;
}
