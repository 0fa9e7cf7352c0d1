/*
 * Abstract channel service that TwOfflineSDK hands lifecycle, login, pay, certification and
 * order-check calls to. Subclasses implement the lifecycle hooks and channel operations, while
 * init, launch, uploadUsrinfoTGA and initPush have logging-only defaults. It also holds the pay
 * point of the payment in progress: TwOfflineSDK.startPay sets it before channelPay, and
 * recordPaid reads it after a 9999 result.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twgame.tools.CertificationUtil;
import com.qualatec.twgame.tools.LogUtils;

import java.util.Map;

/**
 * 渠道服务类的基类:TwOfflineSDK把各接口交给它.
 */
public abstract class BaseProxy {

	// 当前支付的计费点
	private PayWay curPayGood;

	public void init(Activity activity, String appGameId) {
		LogUtils.i("BaseProxy init appGameId:" + appGameId);
	}

	public void launch(Application application) {
		LogUtils.i("BaseProxy launch");
	}

	public PayWay getCurPayGood() {
		return curPayGood;
	}

	/**
	 * Package-private, so only this package (TwOfflineSDK.startPay) sets it. It is set to null as
	 * well when the pay code is unknown, which makes recordPaid do nothing.
	 */
	void setCurPayGood(PayWay payWay) {
		curPayGood = payWay;
	}

	// 记录玩家的实名状态
	public void uploadUsrinfoTGA(Activity activity) {
		// Logs only. The status comes from CertificationUtil.isVerify and is not sent anywhere
		// here.
		LogUtils.i("玩家实名状态:" + CertificationUtil.isVerify(activity));
	}

	// 该渠道没有推送
	public void initPush() {
		LogUtils.i("该渠道没有推送");
	}

	public abstract void onCreate(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract UserInfo loginChannel(Activity activity);

	public abstract void exit(Activity activity);

	/**
	 * Called only after startPay has stored the pay point and marked paying. The paying flag stays
	 * true until CallbackManager.onPayCallBack runs.
	 */
	public abstract void channelPay(PayWay way, String orderId, Activity activity);

	public abstract void showCertification(Activity activity, CertificationCallback callback, boolean isQueryFromServer);

	/**
	 * TwOfflineSDK always passes a fresh empty map. It answers the game only when checkOrderBack
	 * is called.
	 */
	public abstract void checkOrder(Map<String, CheckOrderResult> returnMap, CheckOrderCallback callback);

	public abstract int getPayIconByType(Context context, String payType);
}
