/*
 * One main-list row that combines py_ fields, pt_no and user_no with the same site_ company fields
 * found in CompanyEntity. All fields are strings.
 */
package com.welmeria.system.entity;

/**
 * Description：报价主列表实体类
 */
public class MainPriceEntity {
    public String py_id;
    public String py_no;
    public String pt_no;
    public String py_bjprice;
    public String user_no;
    public String py_time;

    public String site_id;
    public String site_no;
    public String site_discount;
    public String site_regp;
    public String site_surplus;
    public String site_discontent;
    public String site_regtime;
    public String site_content;
    public String site_time;
}
