/*
 * Data holder for one order to reissue, serialized by Gson in check results.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 一笔需要补发的订单.
 */
public class CheckOrderResult {
	public String payCode;
	// 游戏的订单号
	public String orderNumber;
	// 渠道的订单号
	public String cOrederNumber;
	public String amount;
}
