/*
 * Static settings for the ad SDK that TwGameSDK.init fills from the app id, the Android id and the
 * assets config. It also holds fixed position numbers for interstitial and native banner slots,
 * plus the codes NativeData uses.
 */
package com.qualatec.twgame.Param;

/**
 * 广告SDK的全局参数和游戏的广告位.
 */
public class GameConstant {

	// 应用id,广告位id为它加上两位的位置号
	public static String AppId = "";

	// 用户id(Android_id)
	public static String UserId = "";

	// 广告日志上报地址
	public static String LogUrl = "";

	public static boolean DebugMode = false;

	// NativeData的code:有可展示的广告/没有
	public static final String NATIVEDATA_CODE_TRUE = "1";
	public static final String NATIVEDATA_CODE_FALSE = "0";

	// 插屏广告位
	public static final int SCREENVIEWPOSITION_INIT = 11;
	public static final int SCREENVIEWPOSITION_PAUSE = 12;
	public static final int SCREENVIEWPOSITION_RESULT = 13;
	public static final int SCREENVIEWPOSITION_EXIT = 14;

	// 原生banner广告位
	public static final int NATIVE_BANNER_FIGHT_Begin_PVZ = 21;
	public static final int NATIVE_BANNER_FIGHTING_PVZ = 22;
	public static final int NATIVE_BANNER_FIGHT_RESULT_PVZ = 23;
	public static final int NATIVE_BANNER_H5GAME_LR_PVZ = 24;
	public static final int NATIVE_BANNER_H5GAME_R_PVZ = 25;
	public static final int NATIVE_BANNER_FLOAT_CHEST_PVZ = 26;

	/**
	 * Empty until TwGameSDK.init stores the Android id.
	 */
	public static String getUserId() {
		return UserId;
	}

	public static boolean isDebugMode() {
		return DebugMode;
	}

}
