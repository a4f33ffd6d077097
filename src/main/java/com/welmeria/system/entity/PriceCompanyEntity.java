/*
 * Serializable price entry, used both as the list element and as the single value in
 * ElectricDetailEntity.
 */
package com.welmeria.system.entity;

import java.io.Serializable;

public class PriceCompanyEntity implements Serializable {
	public String py_id;
	public String py_no;
	public String py_bjprice;
	public String pt_no;
	public String user_no;
	public String user_id;

	public String py_price;
	public String py_state;
}
