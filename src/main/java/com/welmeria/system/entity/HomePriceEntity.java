/*
 * Splits price rows into five lists, dj_A to dj_E, each holding PriceEntity rows.
 */
package com.welmeria.system.entity;

import java.util.List;

/**
 * Description：首页报价列表实体类
 */
public class HomePriceEntity {
    public List<PriceEntity> dj_A;
    public List<PriceEntity> dj_B;
    public List<PriceEntity> dj_C;
    public List<PriceEntity> dj_D;
    public List<PriceEntity> dj_E;
}
