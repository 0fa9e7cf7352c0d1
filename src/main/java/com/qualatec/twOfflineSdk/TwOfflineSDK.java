/*
 * Static facade the game calls for offline payment. launch loads the pay config and creates the
 * channel proxy, init checks it and reports 4000/4001, and later calls go to that proxy. A payment
 * looks up a PayWay by pay code, stores it on the proxy, marks paying and calls channelPay.
 * CallbackManager then delivers the result and, on 9999, calls recordPaid, which keeps a
 * per-pay-code paid flag that queryOrder reads back. State lives in static fields, so launch must
 * run before login, pay, destory, checkOrder or openCertification, because these use proxy without
 * a null check.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckNumberCallback;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.callback.StartGameCenterCallback;
import com.qualatec.twOfflineSdk.callback.TwGameDeeplinkCallback;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.CertificationUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 单机支付SDK的入口:游戏的各接口交给当前渠道的服务类.
 */
public class TwOfflineSDK {

	private static Context appContext;
	private static BaseProxy proxy;
	/**
	 * Set only by a successful init and reset by launch. While false, queryOrder answers 2.
	 */
	private static boolean initialized = false;

	/**
	 * 在Application.onCreate中调用:读取支付配置,创建渠道服务类.
	 */
	public static void launch(Application application) {
		appContext = application;
		// Reset so that after a relaunch, init must run again before queryOrder gives real
		// answers.
		initialized = false;
		QualatecPayConfig.load(application);
		// Any earlier proxy is replaced, and its launch default logs only.
		proxy = new QualatecProxy();
		proxy.launch(application);
	}

	public static void init(Activity activity, String appId, TwOfflineCallback callback) {
		InitResultBean result = new InitResultBean();
		// Gives 4001 when launch was not called or the config lacks a valid applicationId. The
		// appId argument itself is not checked here.
		if (proxy == null || !StringUtils.isStrValid(QualatecPayConfig.getPayConfig().getApplicationId())) {
			LogUtils.e("初始化失败:未调用launch或缺少applicationId");
			result.code = 4001;
		} else {
			proxy.init(activity, appId);
			initialized = true;
			result.code = 4000;
		}
		// The callback always gets the code and the bean as JSON, e.g. 4000 with {"code":4000}.
		callback.onResponse(result.code, new Gson().toJson(result));
	}

	public static void login(Activity activity, TwOfflineCallback callback) {
		CallbackManager.setLoginCallback(callback);
		// The returned UserInfo is not read. The game gets the login result only when the channel
		// calls CallbackManager.onLoginCallBack.
		proxy.loginChannel(activity);
	}

	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		PayWay way = QualatecPayConfig.getPayConfig().getPayWay(payCode);
		startPay(way, payCode, orderNumber, activity, callback);
	}

	// 以指定商品名支付
	public static void order(String payCode, String orderNumber, String goodsName, Activity activity,
			TwOfflineCallback callback) {
		PayWay way = QualatecPayConfig.getPayConfig().getPayWay(payCode);
		if (way != null) {
			// Copies the configured pay point with the caller's goods name. The shared config
			// entry is unchanged because PayWay is immutable.
			way = new PayWay(way.getPayCode(), way.getFeeCode(), way.getPrice(), way.getRealPrice(), goodsName);
		}
		startPay(way, payCode, orderNumber, activity, callback);
	}

	private static void startPay(PayWay way, String payCode, String orderNumber, Activity activity,
			TwOfflineCallback callback) {
		CallbackManager.setPayCallback(callback);
		// Set before the null check, so an unknown pay code also clears the previous pay point and
		// recordPaid cannot mark an older one.
		proxy.setCurPayGood(way);
		if (way == null) {
			// An unknown pay code reports 1000, uses the game order number for both order ids and
			// leaves the price empty. The channel is never called.
			CallbackManager.onPayCallBack(1000, "计费点不存在:" + payCode, orderNumber, orderNumber, "");
			return;
		}
		// Set before channelPay. Only CallbackManager.onPayCallBack clears it.
		QualatecPayConfig.setPaying(true);
		proxy.channelPay(way, orderNumber, activity);
	}

	// 当前计费点支付成功
	public static void recordPaid() {
		// Uses the pay point stored by the latest startPay. For order() this is the copy with the
		// custom goods name, but the key uses only the pay code.
		PayWay way = proxy.getCurPayGood();
		if (way != null) {
			// Stored as paid_<payCode> = "1", e.g. paid_001 for pay code 001. queryOrder builds
			// the same key.
			Tools.storeData("paid_" + way.getPayCode(), "1", appContext);
		}
	}

	public static void queryOrder(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		QueryOrderResultBean result = new QueryOrderResultBean();
		// Checked in order: not initialized gives 2, no network gives 3, unknown pay code gives 4.
		// Otherwise the answer is 0 when the paid flag is "1", else 1.
		if (!initialized) {
			result.code = 2;
		} else if (!Tools.haveInternet(activity)) {
			result.code = 3;
		} else if (QualatecPayConfig.getPayConfig().getPayWay(payCode) == null) {
			result.code = 4;
		} else {
			result.code = "1".equals(Tools.getData("paid_" + payCode, activity)) ? 0 : 1;
		}
		callback.onResponse(result.code, new Gson().toJson(result));
	}

	public static void destory(Activity activity, TwOfflineCallback callback) {
		CallbackManager.setExitCallback(callback);
		proxy.exit(activity);
	}

	// 查询需要补发的订单
	public static void checkOrder(Activity activity, final TwOfflineCallback callback) {
		// Hands the proxy an empty map. The game hears nothing until the proxy calls
		// checkOrderBack.
		proxy.checkOrder(new HashMap<String, CheckOrderResult>(), new CheckOrderCallback() {
			@Override
			public void checkOrderBack(Map<String, CheckOrderResult> checkOrderMap) {
				CheckOrderResultBean result = new CheckOrderResultBean();
				// 6000 when at least one order needs reissue, 6001 for a null or empty map. The
				// map goes into the JSON in both cases.
				result.code = checkOrderMap != null && !checkOrderMap.isEmpty() ? 6000 : 6001;
				result.checkOrderMap = checkOrderMap;
				callback.onResponse(result.code, new Gson().toJson(result));
			}
		});
	}

	public static String getDeclareMsg() {
		return QualatecPayConfig.getPayConfig().getDeclare();
	}

	public static String getChannelId() {
		return QualatecPayConfig.getPayConfig().getChannelId();
	}

	public static String getDeviceId() {
		// Reads ANDROID_ID through appContext, which exists only after launch.
		return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void userInfo(Activity activity, String userId, String userName, String roleId) {
		// Only userId is stored, under the key userid.
		Tools.storeData("userid", userId, activity);
	}

	public static void openCertification(Activity activity, CertificationCallback callback) {
		proxy.showCertification(activity, callback, false);
	}

	public static void openCommunity(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(QualatecPayConfig.getPayConfig().getCommunityUrl())));
	}

	// 道具已发放,删除保存的订单
	public static void consume(String orderTime, String orderNumber, Activity activity) {
		// Deletes the saved order by orderNumber only, through VivoManager.
		VivoManager.deleteOrder(orderNumber);
	}

	public static void checkNumber(Activity activity, CheckNumberCallback callback) {
		callback.result(CertificationUtil.isVerify(activity));
	}

	public static void StartGameCenter(Activity activity, StartGameCenterCallback callback) {
		// True only when the stored isgamecenter value is exactly "1". Any other value, or a null
		// one, gives false.
		callback.isGameCenter("1".equals(Tools.getData("isgamecenter", activity)));
	}

	public static void GetGameDeeplink(Activity activity, TwGameDeeplinkCallback callback) {
		callback.resultGameDeeplink(QualatecPayConfig.getPayConfig().getGameCenterUrl());
	}

	public static void onResume(Activity activity) {
		// The lifecycle forwards check proxy first, so before launch they do nothing.
		if (proxy != null) {
			proxy.onResume(activity);
		}
	}

	public static void onNewIntent(Intent intent) {
		if (proxy != null) {
			proxy.onNewIntent(intent);
		}
	}
}
