/*
 * Holds a total, three average strings, and three series lists of ElectricitylistEntity points
 * (day_wattlist, yeah_wattlist, month_wattlist).
 */
package com.welmeria.system.entity;

import java.util.List;

/**
 * Description：用电量实例对象
 */
public class ElectricityEntity {
    public String day_watt; // 总电量
    public String average_d;
    public String average_h;
    public String average_m;

    public List<ElectricitylistEntity> day_wattlist;
    public List<ElectricitylistEntity> yeah_wattlist;
    public List<ElectricitylistEntity> month_wattlist;

}
