/*
 * Payload CallbackManager.onPayCallBack sends as JSON. payType is always filled from the config's
 * channel id.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付结果:9999成功,1000失败,2000渠道支付失败.
 */
public class PayResultBean {
	public int code;
	public String msg;
	public String orderId;
	public String channelOrderId;
	public String price;
	// 支付方式,即渠道id
	public String payType;
}
