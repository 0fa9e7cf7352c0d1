/*
 * Shows a modal agree/refuse dialog for the user agreement and privacy policy and reports the
 * choice through PrivacyAgreementCallback. Instances come from getPrivacyAgreementDialog, and each
 * call to showPrivacyAgreementDialog builds and shows a new dialog.
 */
package com.qualatec.twOfflineSdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qualatec.twOfflineSdk.callback.PrivacyAgreementCallback;
import com.qualatec.twgame.tools.Tools;

/**
 * 隐私协议弹窗:同意后记录isPrivacyAgreement为"1".
 */
public class TwPrivacyAgreementDilog {

	private final Activity activity;
	private final PrivacyAgreementCallback callback;

	/**
	 * Private, so instances are made only through the factory method.
	 */
	private TwPrivacyAgreementDilog(Activity activity, PrivacyAgreementCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public static TwPrivacyAgreementDilog getPrivacyAgreementDialog(Activity activity, PrivacyAgreementCallback callback) {
		return new TwPrivacyAgreementDilog(activity, callback);
	}

	public void showPrivacyAgreementDialog() {
		// setCancelable(false) means back presses and outside taps cannot close it without a
		// choice. As with any AlertDialog, show must run on the UI thread.
		new AlertDialog.Builder(activity)
				.setTitle("用户协议与隐私政策")
				.setMessage("欢迎进入游戏!我们会收集设备信息(设备标识、手机状态)用于生成游戏账号和保存游戏进度,"
						+ "收集存储权限用于保存游戏数据。请您阅读并同意用户协议与隐私政策后开始游戏。")
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored before the callback, so code that reacts to true already sees the
						// flag. Refusing stores nothing.
						Tools.storeData("isPrivacyAgreement", "1", activity);
						callback.isAgreement(true);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.isAgreement(false);
					}
				})
				.setCancelable(false)
				.show();
	}
}
