/*
 * Single-method listener that receives one boolean for the video ad state.
 */
package com.qualatec.twgame.callback;

/**
 * 视频广告是否可播的回调.
 */
public interface QueryMediaStateCallback {
	void isMedialState(boolean state);
}
