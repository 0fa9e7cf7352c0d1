/*
 * Builds the vivo payment signature from a parameter map and an app key, using the MD5 helper.
 */
package com.qualatec.twOfflineSdk;

import com.qualatec.twOfflineSdk.tools.MD5;
import com.qualatec.twgame.tools.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * vivo支付参数签名.
 */
public class VivoSignUtils {

	/**
	 * 非空参数按参数名排序拼成k=v&k=v,再接上"&"和appKey的小写MD5,整体取小写MD5.
	 */
	public static String getVivoSign(Map<String, String> params, String appKey) {
		StringBuilder content = new StringBuilder();
		// TreeMap sorts keys in natural order, and invalid values are skipped. The trailing '&'
		// stays, e.g. {b=2, a=1, c=""} gives a=1&b=2&.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (StringUtils.isStrValid(entry.getValue())) {
				content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		try {
			// Any exception gives an empty signature instead of being thrown.
			return MD5.getMD5(content + MD5.getMD5(appKey));
		} catch (Exception e) {
			return "";
		}
	}
}
