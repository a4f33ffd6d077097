/*
 * Holds a district's area id and name, with no child list.
 */
package com.welmeria.system.entity.citymodel;

public class DistrictEntity {
    public String area_id;
    public String area_name;
}
