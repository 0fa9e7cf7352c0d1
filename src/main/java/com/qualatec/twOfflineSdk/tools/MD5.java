/*
 * Computes MD5 digests as lowercase hexadecimal strings from text or bytes.
 */
package com.qualatec.twOfflineSdk.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要.
 */
public class MD5 {

	/**
	 * 字符串UTF-8编码的MD5,小写十六进制.
	 */
	public static String getMD5(String str) throws NoSuchAlgorithmException {
		return getMD5(str.getBytes(java.nio.charset.Charset.forName("UTF-8")));
	}

	public static String getMD5(byte[] data) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(data);
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// The mask maps bytes to 0..255, so negative ones print as two digits, e.g. -1 gives
			// ff. The result is always 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
