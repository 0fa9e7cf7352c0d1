/*
 * Callback that receives a network request's returned content as a string.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 网络请求的返回内容.
 */
public interface HttpTaskCallback {
	void responseData(String returnObject);
}
