/*
 * Holds one city's area id and name plus its child districts.
 */
package com.welmeria.system.entity.citymodel;

import java.util.List;

public class CityEntity {
    public String area_id;
    public String area_name;
    public List<DistrictEntity> child;
}
