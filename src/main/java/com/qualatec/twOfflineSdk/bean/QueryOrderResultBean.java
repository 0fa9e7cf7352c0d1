/*
 * Payload TwOfflineSDK.queryOrder serializes to JSON together with the same code.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 订单查询结果:0已支付,1未支付,2未初始化,3无网络,4计费点不存在.
 */
public class QueryOrderResultBean {
	public int code;
}
