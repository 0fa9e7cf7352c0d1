/*
 * Reads the ad position config from an assets JSON file and creates and initialises one channel
 * proxy per distinct dsp_id. Each ad request then goes to the proxy of the matching position. Game
 * position numbers become tw_pid strings by prefixing the app id, so init must run before any show
 * call, and a position whose channel has no proxy answers as missing. The proxy of the last native
 * ad is remembered so that its exposure report reaches the same channel.
 */
package com.qualatec.twgame;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.ActiveCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.sdk.TwGameSdkConstant;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.SDKConfig;
import com.qualatec.twgame.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 广告SDK的入口:读取广告位配置,把每个广告位交给投放它的渠道服务类.
 */
public class TwGameSDK {

	// assets下的广告位配置
	private static final String CONFIG_FILE = "TwGameSDKConfig.json";

	private static Activity mActivity;
	private static List<PositionVo> positions = new ArrayList<PositionVo>();
	// 渠道id -> 渠道服务类
	private static Map<String, ITwGameSDKBase> proxies = new HashMap<String, ITwGameSDKBase>();
	// 活动id -> AB测试id
	private static Map<Integer, Integer> activeMap = new HashMap<Integer, Integer>();
	// 最近一次原生广告的渠道
	private static ITwGameSDKBase nativeProxy;

	public static void init(Activity activity, String appId) {
		mActivity = activity;
		GameConstant.AppId = appId;
		// Set before the config is read, because position lookups build tw_pid from AppId.
		GameConstant.UserId = Tools.getAndroidId(activity);

		Gson gson = new Gson();
		// Expects the keys logUrl, debug, activities and positions. A missing key makes get return
		// null and the chained call throws, which ends init.
		JsonObject config = JsonParser.parseString(Tools.getContentFromAssetsByFileName(activity, CONFIG_FILE)).getAsJsonObject();
		GameConstant.LogUrl = config.get("logUrl").getAsString();
		GameConstant.DebugMode = config.get("debug").getAsBoolean();
		// Gson turns the JSON object keys into Integer, e.g. {"1":3} becomes 1 -> 3.
		activeMap = gson.fromJson(config.get("activities"), new TypeToken<Map<Integer, Integer>>() {}.getType());
		positions = gson.fromJson(config.get("positions"), new TypeToken<List<PositionVo>>() {}.getType());

		// Clearing lets a repeated init rebuild the proxies. Positions that share a dsp_id share
		// one proxy, which is initialised once.
		proxies.clear();
		for (PositionVo positionVo : positions) {
			String dspId = positionVo.getDsp().getDsp_id();
			if (!proxies.containsKey(dspId)) {
				ITwGameSDKBase proxy = SDKConfig.getTwGameSDKInstance(dspId);
				// An unknown dsp_id gets no proxy, so its positions report as missing.
				if (proxy != null) {
					proxy.init(activity);
					proxies.put(dspId, proxy);
				}
			}
		}
		LogUtils.i("TwGameSDK init appId:" + appId + " 广告位:" + positions.size() + " 渠道:" + proxies.keySet());
	}

	// 游戏的位置号p对应tw_pid为AppId加两位p的广告位
	private static PositionVo findPosition(int position) {
		// Locale.US keeps the digits ASCII. For example, AppId "100" and position 12 give "10012",
		// and positions above 99 add three digits.
		return findPosition(GameConstant.AppId + String.format(Locale.US, "%02d", position));
	}

	private static PositionVo findPosition(String twPid) {
		for (PositionVo positionVo : positions) {
			// If tw_pid values repeat, the first match wins.
			if (positionVo.getTw_pid().equals(twPid)) {
				return positionVo;
			}
		}
		return null;
	}

	private static ITwGameSDKBase proxyOf(PositionVo positionVo) {
		// A null position and an unregistered dsp_id both give null.
		return positionVo == null ? null : proxies.get(positionVo.getDsp().getDsp_id());
	}

	public static void showScreenView(ScreenCallback callback, int position) {
		PositionVo positionVo = findPosition(position);
		ITwGameSDKBase proxy = proxyOf(positionVo);
		if (proxy == null) {
			callback.onScreenPreparedFailed("广告位不存在:" + position);
			return;
		}
		proxy.showScreenView(callback, positionVo);
	}

	// 第一个视频广告位
	public static void showMedia(MediaCallback callback) {
		// Picks the first position in config order whose type is the video constant.
		for (PositionVo positionVo : positions) {
			if (TwGameSdkConstant.ADTYPE_VIDEO.equals(positionVo.getType())) {
				showMedia(callback, positionVo);
				return;
			}
		}
		callback.onMediaPreparedFailed("没有视频广告位");
	}

	public static void showMedia(MediaCallback callback, int position) {
		showMedia(callback, findPosition(position));
	}

	private static void showMedia(MediaCallback callback, PositionVo positionVo) {
		ITwGameSDKBase proxy = proxyOf(positionVo);
		if (proxy == null) {
			callback.onMediaPreparedFailed("广告位不存在");
			return;
		}
		proxy.showMedia(callback, positionVo);
	}

	public static void showNativeAD(NativeCallback callback, int position) {
		PositionVo positionVo = findPosition(position);
		ITwGameSDKBase proxy = proxyOf(positionVo);
		if (proxy == null) {
			// A missing position answers at once with only the false code in the JSON, and
			// nativeProxy keeps its earlier value.
			NativeData nativeData = new NativeData();
			nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			callback.resultData(new Gson().toJson(nativeData));
			return;
		}
		// Remembered before the request, so onExposuredNativeAD reaches this channel.
		nativeProxy = proxy;
		proxy.showNativeAD(callback, positionVo);
	}

	// 原生广告曝光,交给最近一次原生广告的渠道
	public static void onExposuredNativeAD(View view) {
		if (nativeProxy != null) {
			nativeProxy.onExposuredNativeAD(view);
		}
	}

	public static void queryMediaState(int position, QueryMediaStateCallback callback) {
		// True only when the position exists and the device has a network. The channel itself is
		// not asked.
		callback.isMedialState(findPosition(position) != null && Tools.haveInternet(mActivity));
	}

	public static void activeReward(ActiveCallback callback) {
		// Passes the map read from the config itself, not a copy.
		callback.response(activeMap);
	}

	public static String getDspParamByTwPid(String twPid) {
		PositionVo positionVo = findPosition(twPid);
		// Null for an unknown tw_pid.
		return positionVo == null ? null : positionVo.getDsp().getDsp_param();
	}
}
