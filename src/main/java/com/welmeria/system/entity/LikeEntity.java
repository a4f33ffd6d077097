/*
 * Holder matching the wr_ sample in its comment. Every field, including the ids, is a String, and
 * unlike the reply-state class it is not Serializable.
 */
package com.welmeria.system.entity;

public class LikeEntity{
    /**
     * wr_id : 1
     * wr_type_id : 1
     * wr_content : 值班正常。
     * wr_time : 2017-03-17 17:17:49
     * true_name :
     * wr_type : 5
     */

    public String wr_id;
    public String wr_type_id;
    public String wr_content;
    public String wr_time;
    public String true_name;
    public String wr_type;
}
