package com.qualatec.twgame.Param;

/**
 * 广告SDK的全局参数.
 */
public class GameConstant {

	private static boolean debugMode = false;

	public static boolean isDebugMode() {
		return debugMode;
	}

}
