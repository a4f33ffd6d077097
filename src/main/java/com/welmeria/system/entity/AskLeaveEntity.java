/*
 * Serializable holder for one application's fields. Unlike ApproverListEntity, wa_tocall and
 * wa_spcall are single strings here rather than lists.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

/**
 * Description：请假申请详情bean类
 */
public class AskLeaveEntity implements Serializable {
    public String wa_type;
    public String qj_start;             //start_time 开始时间
    public String qj_end;               //end_time 结束时间
    public String qj_hour;
    public String qj_name;

    public String jk_money;
    public String jk_name;
    public String jk_content;

    public String wa_tocall;
    public String wa_spcall;
    public String wa_content;           // content 内容
    public String wa_img;
}
