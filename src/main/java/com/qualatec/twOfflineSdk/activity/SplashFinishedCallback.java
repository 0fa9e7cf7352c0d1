/*
 * Runs when the splash screen finishes and repeats the privacy check from
 * PermisionActivity.onCreate on the held activity, calling startPermiss when "isPrivacyAgreement"
 * is missing or "1" and startPrivacyAgreementDialog otherwise.
 */
package com.qualatec.twOfflineSdk.activity;

import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twgame.tools.Tools;

class SplashFinishedCallback implements TwOfflineCallback {

    final PermisionActivity activity;

    SplashFinishedCallback(PermisionActivity activity) {
        this.activity = activity;
    }

    // 拓维闪屏结束调用的方法
    @Override
    public void onResponse(int code, String msg) {
        System.out.println("TwSplash ended");

        String isprivacyAgreeMent = Tools.getData("isPrivacyAgreement", activity);
        System.out.println("直接开启隐私协议弹窗!isprivacyAgreeMent：" + isprivacyAgreeMent);
        if (isprivacyAgreeMent == null || isprivacyAgreeMent.equals("1")) {
            //如果用户已经选择同意过一次协议,就启动直接获取权限；
            System.out.println("用户已经同意隐私协议,启动获取权限！");

            activity.startPermiss();
        } else {
            System.out.println("用户没有同意隐私协议,启动协议弹窗！");
            activity.startPrivacyAgreementDialog();
        }
    }
}
