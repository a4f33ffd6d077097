package com.welmeria.system.entity;

/**
 * Description：错误实体类，当请求网络数据返回码为0时，可以从此实体类获取错误信息
 * <p/>
 *
 * @see 根据文档，该类型如：{"error":"user","code":0,"message":"空值 字段为空"}
 */
public class FieldErrors {
    /**
     * Read together with a code of 0 in the same response.
     */
    public String message;
    public String error;
}
