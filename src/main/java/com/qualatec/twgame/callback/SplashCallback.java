/*
 * Listener for splash events; VivoProxyTest records the order in which they arrive.
 */
package com.qualatec.twgame.callback;

/**
 * 开屏广告回调.
 */
public interface SplashCallback {
	void onSplashPreparedFailed(String errorMessage);

	void onSplashExposure();

	void onSplashClicked();

	void onSplashClosed();
}
