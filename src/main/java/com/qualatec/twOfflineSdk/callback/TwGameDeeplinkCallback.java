/*
 * Callback TwOfflineSDK.GetGameDeeplink answers with the configured game center URL.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 游戏中心的跳转链接.
 */
public interface TwGameDeeplinkCallback {
	void resultGameDeeplink(String url);
}
