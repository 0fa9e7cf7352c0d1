/*
 * Payload CallbackManager.onLoginCallBack fills from the channel login and sends as JSON.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录结果:3000成功.
 */
public class LoginResultBean {
	public int code;
	public String userId;
	public String userName;
	public String token;
}
