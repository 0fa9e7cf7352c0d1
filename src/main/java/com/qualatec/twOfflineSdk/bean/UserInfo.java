package com.qualatec.twOfflineSdk.bean;

/**
 * 渠道登录的用户信息.
 */
public class UserInfo {
}
