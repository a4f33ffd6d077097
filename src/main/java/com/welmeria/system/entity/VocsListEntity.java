package com.welmeria.system.entity;

/**
 * Description：VOCS bean类
 */
public class VocsListEntity {
	/**
	 * Readings such as vo_ben are Strings, so they need parsing before any arithmetic.
	 */
	public String id;
	public String type;	/*vocs 废气焚烧炉 废水 */
	public String name;	/* 焚化炉时间*/
	public String vo_ben;
	public String vo_jben;
	public String vo_rjben;
	public String vo_fjwzj;
	public String content;	/* 数据时间 */

	/*
	* vo_ben:烟气量
	* vo_jben:降本值
	* vo_rjben:污染物减排量
	* vo_fjwzj:污染物折减量
	* content:数据时间
	*
	* */

}
