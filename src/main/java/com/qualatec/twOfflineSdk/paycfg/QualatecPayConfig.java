/*
 * Loads the offline pay configuration from an assets XML file into one process-wide instance.
 * Scalar settings are read through Tools by parameter name, and each good element becomes a PayWay
 * keyed by its payCode. TwOfflineSDK.launch calls load, and until then getPayConfig returns null.
 * The static paying and simState flags live here too: TwOfflineSDK.startPay sets paying and
 * CallbackManager.onPayCallBack clears it.
 */
package com.qualatec.twOfflineSdk.paycfg;

import android.content.Context;
import android.util.Xml;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 支付配置,来自assets下的twOfflinePay.xml.
 */
public class QualatecPayConfig {

	private static final String CONFIG_FILE = "twOfflinePay.xml";

	/**
	 * Null until load runs. Each load replaces it with a new instance.
	 */
	private static QualatecPayConfig payConfig;
	// 是否有支付正在进行
	private static boolean paying = false;
	// SIM卡运营商标识
	private static String simState = "00";

	private String applicationId;
	private String channelId;
	private String declare;
	private String communityUrl;
	private String gameCenterUrl;
	// 计费代码 -> 计费点
	private final Map<String, PayWay> payWays = new HashMap<String, PayWay>();

	public static QualatecPayConfig load(Context context) {
		QualatecPayConfig config = new QualatecPayConfig();
		config.applicationId = Tools.getValueFromAssetsByParamName(context, CONFIG_FILE, "applicationId");
		config.channelId = Tools.getValueFromAssetsByParamName(context, CONFIG_FILE, "channelId");
		config.declare = Tools.getValueFromAssetsByParamName(context, CONFIG_FILE, "declare");
		config.communityUrl = Tools.getValueFromAssetsByParamName(context, CONFIG_FILE, "communityUrl");
		config.gameCenterUrl = Tools.getValueFromAssetsByParamName(context, CONFIG_FILE, "gameCenterUrl");
		try {
			InputStream stream = context.getAssets().open(CONFIG_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "UTF-8");
			// Walks every event but reads only start tags named good, so nesting and other
			// elements have no effect.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "good".equals(parser.getName())) {
					PayWay way = new PayWay(parser.getAttributeValue(null, "payCode"),
							parser.getAttributeValue(null, "feeCode"), parser.getAttributeValue(null, "price"),
							parser.getAttributeValue(null, "realPrice"), parser.getAttributeValue(null, "goodsName"));
					// A later good with the same payCode overwrites the earlier one. A good
					// without payCode is stored under a null key, which HashMap allows.
					config.payWays.put(way.getPayCode(), way);
				}
			}
			stream.close();
		} catch (Exception e) {
			// A parse failure keeps the pay points read so far and still publishes the config.
			// init can then succeed with fewer pay points.
			LogUtils.e("读取计费点失败:" + e.getMessage());
		}
		payConfig = config;
		return config;
	}

	public static QualatecPayConfig getPayConfig() {
		return payConfig;
	}

	public static boolean isPaying() {
		return paying;
	}

	public static void setPaying(boolean isPaying) {
		paying = isPaying;
	}

	/**
	 * simState stays "00" until this stores the operator sign from Tools.
	 */
	public static void parseSimState(Context context) {
		simState = Tools.getOperatorSign(context);
		LogUtils.i("SIM卡运营商:" + simState);
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getDeclare() {
		return declare;
	}

	public String getCommunityUrl() {
		return communityUrl;
	}

	public String getGameCenterUrl() {
		return gameCenterUrl;
	}

	// 计费代码对应的计费点,不存在时为null
	public PayWay getPayWay(String payCode) {
		// Exact, case-sensitive lookup, null for unknown codes. Callers turn null into 1000 (pay)
		// or 4 (query).
		return payWays.get(payCode);
	}
}
