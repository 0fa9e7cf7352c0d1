/*
 * Callback for TwOfflineSDK.checkNumber, answered at once from the stored verification status.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 是否已实名认证.
 */
public interface CheckNumberCallback {
	void result(boolean isCheckNumber);
}
