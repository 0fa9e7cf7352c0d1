/*
 * Static fields hold the app's identity for payment requests. They start empty, are filled by the
 * OnLinePaySdk Tools.getAppSetBean, and buildHead then serialises three of them as JSON.
 */
package com.tw.OnLinePaySdk.bean;

import org.json.JSONObject;

/**
 * 应用信息:支付请求的head和与拓维服务器约定的key.
 */
public class AppSetBean {

	public static String appId = "";
	public static String packageName = "";
	public static String versionName = "";
	public static String twAppKey = "";

	// 支付请求的head:应用id、包名和版本
	public static String buildHead() {
		JSONObject head = new JSONObject();
		try {
			head.put("appId", appId);
			head.put("packageName", packageName);
			head.put("versionName", versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return head.toString();
	}

	public static String getTwAppKey() {
		return twAppKey;
	}
}
