/*
 * Holds one game callback each for login, pay and exit, and turns channel results into result
 * beans sent as Gson JSON. TwOfflineSDK registers a callback before it calls the proxy, and each
 * setter replaces the previous one, so only the latest request of a kind is answered. Pay results
 * also clear the paying flag and, on 9999, record the pay point as paid.
 */
package com.qualatec.twOfflineSdk.callback;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.LogUtils;

/**
 * 保存登录、支付、退出的回调,把渠道结果以JSON交给游戏.
 */
public class CallbackManager {

	private static TwOfflineCallback loginCallback;
	private static TwOfflineCallback payCallback;
	private static TwOfflineCallback exitCallback;

	public static void setLoginCallback(TwOfflineCallback callback) {
		loginCallback = callback;
	}

	public static void setPayCallback(TwOfflineCallback callback) {
		payCallback = callback;
	}

	public static void setExitCallback(TwOfflineCallback callback) {
		exitCallback = callback;
	}

	public static void onLoginCallBack(int code, String userId, String userName, String token) {
		LoginResultBean result = new LoginResultBean();
		result.code = code;
		result.userId = userId;
		result.userName = userName;
		result.token = token;
		send(loginCallback, code, result);
	}

	/**
	 * 支付结束:清除支付中状态,成功(9999)时记录该计费点已支付.
	 */
	public static void onPayCallBack(int code, String msg, String orderId, String channelOrderId, String price) {
		// Cleared for every result, including the 1000 sent for an unknown pay code.
		QualatecPayConfig.setPaying(false);
		if (code == 9999) {
			// Runs before payCallback, so a queryOrder made from inside the game's callback
			// already sees the paid flag.
			TwOfflineSDK.recordPaid();
		}
		PayResultBean result = new PayResultBean();
		result.code = code;
		result.msg = msg;
		result.orderId = orderId;
		result.channelOrderId = channelOrderId;
		result.price = price;
		result.payType = TwOfflineSDK.getChannelId();
		send(payCallback, code, result);
	}

	public static void onExitCallBack(int code) {
		ExitResultBean result = new ExitResultBean();
		result.code = code;
		send(exitCallback, code, result);
	}

	private static void send(TwOfflineCallback callback, int code, Object result) {
		String msg = new Gson().toJson(result);
		LogUtils.i("回调游戏:" + msg);
		// With no callback registered, the result is only logged.
		if (callback != null) {
			callback.onResponse(code, msg);
		}
	}
}
