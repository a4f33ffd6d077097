/*
 * Serializable record of one journal entry whose fields match the keys in the sample comment.
 * log_content1 to log_content3 hold separate text sections. like is a list of JournalListEntity
 * itself, so an entry can nest entries, and the sample shows it arriving as an empty array.
 */
package com.welmeria.system.entity;

import java.io.Serializable;
import java.util.List;

public class JournalListEntity implements Serializable {
    /**
     * log_id : 1
     * log_img :
     * log_state : 1
     * log_time : 2017-03-17 11:09:58
     * site_id : 1
     * true_name :
     * log_content1 : 值班正常。
     * log_content2 : 抄表电量总:25959.00(度)；遥信正常。
     * log_content3 : 无
     * log_tocall :
     * log_deltocall : 0
     * islike : 0
     * like : []
     */

    public String log_id;
    public String log_img;
    public String log_state;
    public String log_time;
    public String site_id;
    public String true_name;
    public String log_content1;
    public String log_content2;
    public String log_content3;
    public String log_tocall;
    public String log_deltocall;
    public String islike;
    public List<JournalListEntity> like;
    public String log_oldtocall_name;
    public String log_seetocall;
    public String log_type;
}
