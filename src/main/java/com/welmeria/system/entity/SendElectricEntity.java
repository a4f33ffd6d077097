/*
 * Submission fields. How py_price is read depends on the value of py_paytype.
 */
package com.welmeria.system.entity;

/**
 * Description：提交实例对象
 */
public class SendElectricEntity {
    public String pt_no;
    public String py_no;

    public String py_paytype ;       // 类型，1：余额，2：积分，3：优惠券
    public String py_price;       // 要支付的积分，或者优惠券id
}
