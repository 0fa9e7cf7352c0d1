package com.valvizo.SexyAppFramework;

/**
 * Base of the purchase drivers the native engine creates; it keeps the engine's pointer.
 */
public class ThirdpartyPurchaseDriver {
    public long mNativeDriverPtr;

    public ThirdpartyPurchaseDriver(long nativeDriverPtr) {
        mNativeDriverPtr = nativeDriverPtr;
    }
}
