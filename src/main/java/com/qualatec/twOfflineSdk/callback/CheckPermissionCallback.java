/*
 * Callback PermissionManager calls only when all necessary permissions are already granted.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 权限检查结束.
 */
public interface CheckPermissionCallback {
	void checkFinished();
}
