/*
 * Plain pair of name and content strings.
 */
package com.welmeria.system.entity;

public class ProxyEntity {
    public String name;
    public String content;
}
