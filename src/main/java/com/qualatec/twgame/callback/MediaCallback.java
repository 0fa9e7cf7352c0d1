/*
 * Listener for video ad events: failure with a code string, reward, exposure, close and click.
 */
package com.qualatec.twgame.callback;

/**
 * 视频广告回调.
 */
public interface MediaCallback {
	void onMediaPreparedFailed(String failedCodeString);

	void onMediaIncentived();

	void onMediaExposure();

	void onMediaClosed();

	void onMediaClicked();
}
