/*
 * Fills AppSetBean's static fields from the app id, the activity's package and version name, and
 * the TwAppKey entry of the twonlinepay.xml asset. Until this runs, buildHead and getTwAppKey see
 * empty strings.
 */
package com.tw.OnLinePaySdk.tools;

import android.app.Activity;

import com.tw.OnLinePaySdk.bean.AppSetBean;

/**
 * 在线支付的工具类.
 */
public class Tools {

	// 由应用id和安装包信息、twonlinepay.xml的TwAppKey设置AppSetBean
	public static void getAppSetBean(Activity activity, String appId) {
		AppSetBean.appId = appId;
		AppSetBean.packageName = activity.getPackageName();
		AppSetBean.versionName = com.qualatec.twgame.tools.Tools.getVerName(activity);
		AppSetBean.twAppKey = com.qualatec.twgame.tools.Tools.getValueFromAssetsByParamName(activity, "twonlinepay.xml",
				"TwAppKey");
	}
}
