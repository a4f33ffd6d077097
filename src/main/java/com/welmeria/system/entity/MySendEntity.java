/*
 * Holds one item's pt_id, pt_no, pt_start and pt_end strings.
 */
package com.welmeria.system.entity;

public class MySendEntity {
    public String pt_id;
    public String pt_no;
    public String pt_start;
    public String pt_end;
}
