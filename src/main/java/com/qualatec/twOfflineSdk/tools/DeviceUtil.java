/*
 * Reads device and package facts: the signing certificate MD5, plus orientation and network checks
 * passed on to Tools.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

/**
 * 设备和安装包信息.
 */
public class DeviceUtil {

	/**
	 * 安装包签名证书的MD5;取不到时为"".
	 */
	public static String getSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// A missing or empty signature array gives "", the same as a failure.
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			// Only the first signature's encoded bytes are hashed, giving 32 lowercase hex
			// characters.
			return MD5.getMD5(info.signatures[0].toByteArray());
		} catch (Exception e) {
			LogUtils.w("获取签名失败:" + e.getMessage());
			return "";
		}
	}

	public static boolean isLandScape(Context context) {
		return Tools.isLandScape(context);
	}

	public static boolean haveInternet(Context context) {
		return Tools.haveInternet(context);
	}
}
