/*
 * Single-method listener; the tests parse its string into NativeData with Gson.
 */
package com.qualatec.twgame.callback;

/**
 * 原生广告回调,结果为NativeData的JSON.
 */
public interface NativeCallback {
	void resultData(String msg);
}
