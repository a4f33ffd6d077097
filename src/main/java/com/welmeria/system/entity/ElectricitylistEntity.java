/*
 * One series point, made of two strings: num and watt.
 */
package com.welmeria.system.entity;

/**
 * Description：用电量列表实例对象
 */
public class ElectricitylistEntity {
    public String num;
    public String watt;
}
