/*
 * Holds only the response code, stored as a String rather than a number.
 */
package com.welmeria.system.entity;

/**
 * Description：返回码实体类，用于确定网络请求获取的数据是否正确
 *
 * @see根据文档实体类，型如 ：{"code":0}
 */
public class CodeEntity {
	public String code;
}
