/*
 * One price row of num, price and coalprice strings, used by HomePriceEntity.
 */
package com.welmeria.system.entity;

public class PriceEntity {
    public String num;
    public String price;
    public String coalprice;
}
