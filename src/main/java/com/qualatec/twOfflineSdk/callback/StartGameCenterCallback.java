/*
 * Callback TwOfflineSDK.StartGameCenter answers from the stored isgamecenter flag.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 是否从游戏中心启动.
 */
public interface StartGameCenterCallback {
	void isGameCenter(boolean isGameCenter);
}
