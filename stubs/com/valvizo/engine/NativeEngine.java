// Stand-in for the game's native engine (C++, reached over JNI): it creates the Java drivers with
// its native pointer, as the engine does, and takes their native callbacks as plain Java methods
// that record and print each call as one line "Name(args)".
package com.valvizo.engine;

import com.valvizo.SexyAppFramework.AndroidShareDriverManager;
import com.valvizo.SexyAppFramework.TWGameAd;
import com.valvizo.purchase.TW.TWPurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeEngine {
    /** The engine's pointer handed to each driver it creates. */
    public static final long NATIVE_DRIVER_PTR = 0x5e47L;

    /** Every native call received, oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        line.append(')');
        calls.add(line.toString());
        System.out.println(line);
    }

    public static AndroidShareDriverManager createShareDriver() {
        return new AndroidShareDriverManager(NATIVE_DRIVER_PTR) {
            @Override
            public void Native_ShareCallback(int result, String platformName) {
                record("Native_ShareCallback", result, platformName);
            }

            @Override
            public void Native_SaveCallback(int result) {
                record("Native_SaveCallback", result);
            }
        };
    }

    public static TWGameAd createAdDriver() {
        return new TWGameAd(NATIVE_DRIVER_PTR) {
            @Override
            public void Native_WatchAdComplete(long nativePtr, int type, int reward) {
                record("Native_WatchAdComplete", nativePtr, type, reward);
            }

            @Override
            public void Native_BannerLoad(boolean success, int id) {
                record("Native_BannerLoad", success, id);
            }
        };
    }

    public static TWPurchase createPurchaseDriver() {
        return new TWPurchase(NATIVE_DRIVER_PTR) {
            @Override
            public void Native_SDKInitStart(long nativePtr) {
                record("Native_SDKInitStart", nativePtr);
            }

            @Override
            public void Native_SDKInitEnd(long nativePtr, int resultCode) {
                record("Native_SDKInitEnd", nativePtr, resultCode);
            }

            @Override
            public void Native_SDKLoginStart(long nativePtr) {
                record("Native_SDKLoginStart", nativePtr);
            }

            @Override
            public void Native_SDKLoginEnd(long nativePtr, int resultCode) {
                record("Native_SDKLoginEnd", nativePtr, resultCode);
            }

            @Override
            public void Native_ExitGame(long nativePtr) {
                record("Native_ExitGame", nativePtr);
            }

            @Override
            public void Native_SDKQueryOrder(String purchaseCode, int resultCode) {
                record("Native_SDKQueryOrder", purchaseCode, resultCode);
            }

            @Override
            public void Native_CallCertification(boolean success, boolean isBan) {
                record("Native_CallCertification", success, isBan);
            }

            @Override
            public void Native_CheckSpecialRedeem(boolean success) {
                record("Native_CheckSpecialRedeem", success);
            }

            @Override
            public void FirePaymentComplete(long nativePtr, int errorCode, String purchaseCode, String purchaseId) {
                record("FirePaymentComplete", nativePtr, errorCode, purchaseCode, purchaseId);
            }

            @Override
            public void FireValidationPaymentComplete(long nativePtr, int errorCode, String purchaseCode,
                    String purchaseId, String purchaseTime, boolean isValid) {
                record("FireValidationPaymentComplete", nativePtr, errorCode, purchaseCode, purchaseId, purchaseTime, isValid);
            }

            @Override
            public void Native_GetGameCenterUrl(String gameDeeplinkUrl) {
                record("Native_GetGameCenterUrl", gameDeeplinkUrl);
            }

            @Override
            public void Native_CheckGameCenterStatus(boolean success) {
                record("Native_CheckGameCenterStatus", success);
            }
        };
    }
}
