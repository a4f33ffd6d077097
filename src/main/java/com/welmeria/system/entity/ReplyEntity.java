/*
 * One wr_ row, with the same keys as LikeEntity plus state, user_id and image.
 */
package com.welmeria.system.entity;

public class ReplyEntity {
	public String wr_id;
	public String wr_type_id;
	public String wr_state;
	public String wr_type;
	public String wr_content;
	public String wr_time;
	public String user_id;
	public String true_name;
	public String wr_img;
}
