/*
 * Checks the phone-state and storage-write permissions and requests any that are not granted. If
 * all are granted, the callback fires at once. Otherwise the request goes out with REQUEST_CODE
 * and the outcome reaches the activity's onRequestPermissionsResult, not the callback.
 */
package com.qualatec.twOfflineSdk.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qualatec.twOfflineSdk.callback.CheckPermissionCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏必需的权限:读取手机状态、写存储.
 */
public class PermissionManager {

	// 与PermisionActivity.onRequestPermissionsResult约定的请求码
	public static final int REQUEST_CODE = 100;

	private static final String[] NECESSARY = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * 都已授予时直接回调checkFinished,否则申请缺少的权限,结果回到activity的onRequestPermissionsResult.
	 */
	public static void checkAndRequestPermissions(Activity activity, CheckPermissionCallback callback) {
		List<String> missing = missing(activity);
		if (missing.isEmpty()) {
			callback.checkFinished();
		} else {
			LogUtils.i("申请权限:" + missing);
			// Asks only for the missing ones, e.g. storage alone when phone state is already
			// granted. Activity.requestPermissions and checkSelfPermission need API 23.
			activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
		}
	}

	public static boolean hasNecessaryPMSGranted(Context context) {
		return missing(context).isEmpty();
	}

	private static List<String> missing(Context context) {
		List<String> missing = new ArrayList<String>();
		for (String permission : NECESSARY) {
			// The result keeps the order of NECESSARY.
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		return missing;
	}
}
