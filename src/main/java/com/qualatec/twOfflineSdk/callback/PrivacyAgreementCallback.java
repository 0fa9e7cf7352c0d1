/*
 * Callback TwPrivacyAgreementDilog calls with true on agree, false on refuse.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 隐私协议:同意或拒绝.
 */
public interface PrivacyAgreementCallback {
	void isAgreement(boolean flag);
}
