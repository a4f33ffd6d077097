/*
 * Profile and session fields, including the ukey and pwkey that the URL builders append. The
 * booleans default to false and unreadNumber defaults to 0.
 */
package com.welmeria.system.entity;

/**
 * Description：个人信息实体类
 */
public class ConfigEntity {
    public String code;
    public String ukey;
    public String user_id;
    public String username;
    public String pwkey;
    public String true_name;
    public String role_rights;
    public String phone;
    public String point;
    public String level;
    public boolean isFirst;// 程序第一次
    public boolean isLogin;// 登录标示
    public int unreadNumber;// 未读消息数量
}
