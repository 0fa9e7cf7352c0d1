/*
 * Reads the SIM serial once, at construction, and cuts a two-character area code out of it.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

/**
 * SIM卡序列号(ICCID)的解析.
 */
public class ICCID {

	private String iccid;

	public ICCID(Context context) {
		iccid = Tools.getIccid(context);
	}

	/**
	 * 省份编码:ICCID第9、10位;没有卡时为"".
	 */
	public String getArea() {
		// A null serial or one shorter than 10 characters gives an empty code.
		if (iccid == null || iccid.length() < 10) {
			return "";
		}
		return iccid.substring(8, 10);
	}

}
