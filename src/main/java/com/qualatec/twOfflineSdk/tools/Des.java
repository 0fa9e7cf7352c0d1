/*
 * Encrypts request strings with DES under a fixed key, returns Base64 without line breaks, and
 * passes MD5 hashing through.
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 支付请求的DES加密(ECB,PKCS5填充,Base64输出)和MD5校验.
 */
public class Des {

	// 与拓维支付服务器约定的DES密钥
	private static final String KEY = "tw0ffPay";

	public static String encryption(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 bytes of the UTF-8 key as the DES key.
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		// NO_WRAP keeps the Base64 on one line with no trailing newline.
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String encodeByMD5(String data) throws Exception {
		return MD5.getMD5(data);
	}
}
