/*
 * Turns a channel code into a live ad-channel proxy object. A static block fills classType once,
 * when the class is first used, mapping each channel code from TwGameSdkConstant to its proxy
 * class name. getTwGameSDKInstance(String) looks the code up, loads the class by reflection,
 * builds it with its no-argument constructor and passes the code to setGameType. The overload that
 * takes a class name skips the map and setGameType. Both catch exceptions, print the stack trace
 * and return null.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.sdk.TwGameSdkConstant;

import java.util.HashMap;
import java.util.Map;

/**
 *  渠道的配置
 */
public class SDKConfig {
  /**
   * A lookup with an unknown or null code returns null rather than throwing.
   */
  private static Map<String,String> classType = new HashMap<String, String>();
  static {
    // Every channel code field in TwGameSdkConstant is put here, so a new channel needs both its
    // constants and a put line.
    classType.put(TwGameSdkConstant.TWGAME_ADVIEW, TwGameSdkConstant.TWGAME_ADVIEW_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_YUMI, TwGameSdkConstant.TWGAME_YUMI_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_TW, TwGameSdkConstant.TWGAME_TW_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_YODO1, TwGameSdkConstant.TWGAME_YODO1_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_OPPO, TwGameSdkConstant.TWGAME_OPPO_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_VIVO, TwGameSdkConstant.TWGAME_VIVO_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_BD, TwGameSdkConstant.TWGAME_BD_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_XM, TwGameSdkConstant.TWGAME_XM_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_360, TwGameSdkConstant.TWGAME_360_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_UC, TwGameSdkConstant.TWGAME_UC_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_HEMEDIA, TwGameSdkConstant.TWGAME_HEMEDIA_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_ANZHI, TwGameSdkConstant.TWGAME_ANZHI_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_JINSHANYUN, TwGameSdkConstant.TWGAME_JINSHANYUN_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_MTG, TwGameSdkConstant.TWGAME_MTG_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_ANZHI_VEDIO, TwGameSdkConstant.TWGAME_ANZHI_VEDIO_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO, TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO_CLASS);
    // The 4399 code is paired with the class name field ending in _VEDIO_CLASS.
    classType.put(TwGameSdkConstant.TWGAME_4399, TwGameSdkConstant.TWGAME_4399_VEDIO_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_DOUYIN, TwGameSdkConstant.TWGAME_DOUYIN_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_JINLI, TwGameSdkConstant.TWGAME_JINLI_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_HUAWEI, TwGameSdkConstant.TWGAME_HUAWEI_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_TOPON, TwGameSdkConstant.TWGAME_TopOn_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_LEDOU, TwGameSdkConstant.TWGAME_LEDOU_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_GDT, TwGameSdkConstant.TWGAME_GDT_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_BBX, TwGameSdkConstant.TWGAME_BBX_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_NEWBD, TwGameSdkConstant.TWGAME_NEWBD_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_CHUANSHANJIA, TwGameSdkConstant.TWGAME_CHUANSHANJIA_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_MZ, TwGameSdkConstant.TWGAME_MZ_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_SX, TwGameSdkConstant.TWGAME_SX_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_233, TwGameSdkConstant.TWGAME_233_CLASS);
    classType.put(TwGameSdkConstant.TWGAME_MMY, TwGameSdkConstant.TWGAME_MMY_CLASS);

  }
  
  
  /**
   * Returns the same map object, not a copy, so a put by a caller changes later lookups in
   * getTwGameSDKInstance.
   */
  public static Map<String, String> getClassType() {
    return classType;
  }
  
  /**
   * 根据提供的渠道 type 类型 得到对应的 获取服务对象；
   * @param type
   * @return
   */
  public static ITwGameSDKBase getTwGameSDKInstance(String type) {
    // When the code is not in the map, className is null. Class.forName(null) then throws a
    // NullPointerException, which the catch below turns into a null result.
    String className = classType.get(type);
    LogUtils.i("className:"+className);
    ITwGameSDKBase  twGameSDK = null;
    try {
      
       // The proxy needs a public no-argument constructor and must implement ITwGameSDKBase.
       // Otherwise the failure is caught as an Exception. An Error such as a failing static
       // initializer in the proxy is not caught.
       twGameSDK = (ITwGameSDKBase) Class.forName(className).newInstance();
       if (twGameSDK != null) {
           // Passes the looked-up channel code to the new instance.
           twGameSDK.setGameType(type);
       }
    } catch (Exception e) {
     e.printStackTrace();
    } 
    // Null when lookup, loading, construction or the cast fails, so callers must check for it.
    return twGameSDK;
  }
  
 /**
  * Takes a full class name instead of a channel code, and unlike the other overload it does not
  * call setGameType.
  */
 public static ITwGameSDKBase getTwGameSDKInstance(Context context,String className) {
    ITwGameSDKBase  twGameSDKBase = null;
    try {
      
        twGameSDKBase = (ITwGameSDKBase) Class.forName(className).newInstance();
    } catch (Exception e) {
     e.printStackTrace();
    } 
    // Null when the class cannot be loaded, built or cast to ITwGameSDKBase.
    return twGameSDKBase;
      
    }


}
