package com.welmeria.system.entity;

/**
 * Description：企业详情实体类，用于报价管理
 */
public class CompanyEntity {
    /**
     * Favorite holds the text "1" or "0", not a boolean. All amounts stay strings.
     */
    public String site_id;
    public String site_no;
    public String site_discount;    // 企业抵扣券
    public String site_downy;       // 下月实析电量
    public String site_upy;         // 上月实析电量
    public String site_regp;        // 企业用电预约
    public String site_content;     // 企业介绍
    public String site_regtime;     // 接电力用时
    public String site_surplus;     // 说明
    public String site_discontent;  // 说明
    public String phone;            // 联系方式
    public String favorite;         // 是否收藏 1,0
}
