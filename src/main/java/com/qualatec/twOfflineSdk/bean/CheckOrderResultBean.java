/*
 * Gson payload TwOfflineSDK.checkOrder sends with its code and order map.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.Map;

/**
 * 补单查询结果:6000有需要补发的订单,6001没有.
 */
public class CheckOrderResultBean {
	public int code;
	public Map<String, CheckOrderResult> checkOrderMap;
}
