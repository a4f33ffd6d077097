/*
 * Holds one province's area id and name plus its child cities.
 */
package com.welmeria.system.entity.citymodel;

import java.util.List;

public class ProvinceEntity {
    public String area_id;
    public String area_name;
    public List<CityEntity> child;
}
