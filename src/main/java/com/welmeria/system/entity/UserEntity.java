/*
 * User fields, including ukey and pwkey, which are the values the URL builders append.
 */
package com.welmeria.system.entity;

public class UserEntity {
    public String user_id;
    public String username;
    public String pwkey;
    public String role_rights;
    public String true_name;
    public String point;
    public String ukey;

}
