/*
 * Result callback shared by TwOfflineSDK and CallbackManager: a numeric code plus JSON.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * SDK各接口的结果回调,msg为结果的JSON.
 */
public interface TwOfflineCallback {
	void onResponse(int code, String msg);
}
