/*
 * Callback with the real-name verification status and whether the user is a minor.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 实名认证结果:是否已实名,是否未成年.
 */
public interface CertificationCallback {
	void verifyFinished(boolean isVerified, boolean isYoung);
}
