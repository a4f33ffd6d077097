/*
 * Pairs the token string with its expiry, which is stored as a long.
 */
package com.welmeria.system.entity;

/**
 * Description：萤石云token，过期时间回调实例类
 */
public class EZEntity {
    public String accessToken;    // 访问令牌
    public long expireTime;       // 过期时间
}
