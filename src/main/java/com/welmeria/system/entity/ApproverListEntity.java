/*
 * Serializable public-field holder for one approval detail. It mixes plain strings with lists of
 * CommunicationEntity people and ApproverPersonStateListEntity states. Serialization needs every
 * nested element type to be Serializable, which both are.
 */
package com.welmeria.system.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description：审批详情bean类
 */
public class ApproverListEntity implements Serializable{
	public String qj_start;					//start_time 开始时间
	public String qj_end;					//end_time 结束时间
	public String qj_hour;
	public String qj_name;
	public String jk_money;
	public String jk_content;
	public String jk_name;
	public String wa_id;
	public String wa_state;
	public String wa_content;				// content 内容
	public String wa_img;
	public String wa_type;
	public String wa_time;
	public String user_id;
	public String true_name;
	public String reply_count;
	public String sp_true_name;
	public List<CommunicationEntity> wa_seespcall;
	public String isap_false;
	public String issp;
	public List<CommunicationEntity> wa_spcall;
	public List<ApproverPersonStateListEntity> wa_spreply_list;
	public List<CommunicationEntity> wa_tocall;

}
