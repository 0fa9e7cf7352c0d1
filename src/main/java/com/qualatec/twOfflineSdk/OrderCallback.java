/*
 * Single-method callback that receives an order query result as a string.
 */
package com.qualatec.twOfflineSdk;

/**
 * 订单查询结果,"0"为支付成功,否则为交易状态码.
 */
public interface OrderCallback {
	void payResult(String result);
}
