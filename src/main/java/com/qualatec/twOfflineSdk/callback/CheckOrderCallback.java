/*
 * Callback with the orders needing reissue, keyed by order time string, as TwOfflineSDK.checkOrder
 * reads it.
 */
package com.qualatec.twOfflineSdk.callback;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;

import java.util.Map;

/**
 * 补单查询结果:下单时间 -> 需要补发的订单.
 */
public interface CheckOrderCallback {
	void checkOrderBack(Map<String, CheckOrderResult> checkOrderMap);
}
