// Stand-in for the vivo union SDK (outside code): sign-in, billing, missed orders, real name and exit.
// Sign-in answers a logged-in local account. Billing answers unpaid and finds no missed order, and
// real name is unknown (not a vivo phone), unless a test's own call sets them. Exit asks in a plain
// AlertDialog whose two buttons answer.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    /** Billing's answer: 0 is paid; any other code is not. */
    private static int payResult = -1;
    private static final List<OrderResultInfo> missedOrders = new ArrayList<OrderResultInfo>();
    private static Boolean realName;
    private static int age;

    private static MissOrderEventHandler missOrderHandler;
    private static VivoAccountCallback accountCallback;

    /** Test hook: the result code the next payments answer. */
    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    /** Test hook: a paid order whose goods were not handed out, found by the next missed-order query. */
    public static void queueMissedOrder(OrderResultInfo order) {
        missedOrders.add(order);
    }

    /** Test hook: the real-name answer; null for a phone that cannot tell. */
    public static void setRealNameInfo(Boolean isRealName, int userAge) {
        realName = isRealName;
        age = userAge;
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogin("vivo玩家", "local-open-id", UUID.randomUUID().toString());
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(payResult, new OrderResultInfo(payInfo.getCpOrderNo(),
                payResult == 0 ? "vivo" + System.currentTimeMillis() : "", payInfo.getOrderAmount()));
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
    }

    public static void queryMissOrderResult(String openId) {
        if (missedOrders.isEmpty() || missOrderHandler == null) {
            return;
        }
        List<OrderResultInfo> found = new ArrayList<OrderResultInfo>(missedOrders);
        missedOrders.clear();
        missOrderHandler.process(found);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (realName == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(realName, age);
        }
    }

    /** Status 5: real name cannot be filled in on a phone that is not vivo's. */
    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(5);
    }
}
