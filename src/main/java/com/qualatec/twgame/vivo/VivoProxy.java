/*
 * Adapts the SDK's ITwGameSDKBase ad calls to VivoGameManager. init reads an app id from an asset
 * XML file and stores the activity; each show method then takes the ad unit id from the
 * PositionVo's dsp parameter and hands it, with the caller's callback, to the manager.
 * Interstitial, video and native requests report a missing id through that callback, and
 * interstitials also report a missing network. Splash requests try a full splash first and
 * otherwise a native flash ad, taking the other id from TwGameSDK by AppId plus a two-digit
 * suffix. init must run before the interstitial and splash paths, which use its stored context.
 */
package com.qualatec.twgame.vivo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.callback.SplashCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;

public class VivoProxy extends ITwGameSDKBase{
	
	/**
	 * Set by init to the activity; the splash paths cast it back to Activity.
	 */
	private Context mContext;

	@Override
	public void init(Activity activity) {
		mContext = activity;
		// getChannelFromAssets gives null when the file or appId element is missing, and that null
		// reaches Init unchanged.
		String appId = Tools.getChannelFromAssets(activity,"TWVivoProxyConfig.xml","appId");
		VivoGameManager.Init(activity,appId);

	}

	
	@Override
	public void showScreenView(final ScreenCallback callback, final PositionVo positionVo) {
		LogUtils.i("Vivo showScreenView begin"+positionVo.getDsp().getDsp_param());

		// Only interstitials check connectivity; video and native requests go to the manager
		// either way.
		if (!Tools.haveInternet(mContext)) {
			LogUtils.i("没有网络链接");
			callback.onScreenPreparedFailed("没有网络连接");
			return;
		}
		
		String adLocalId = positionVo.getDsp().getDsp_param();
		
		if (!StringUtils.isStrValid(adLocalId)) {
			LogUtils.i("传入的广告位不存在!:Position:"+positionVo.getTw_pid());
			callback.onScreenPreparedFailed("传入的广告位不存在!:screenViewPosition:"+positionVo.getTw_pid());
			return;
		}
		VivoGameManager.showAdInterstial(callback, adLocalId);
	}


	@Override
	public void showMedia(MediaCallback callback,PositionVo positionVo) {
		LogUtils.i("vivo showMedia vedioPosition:"+positionVo.getTw_pid());
		String adLocalId = positionVo.getDsp().getDsp_param();
		if (!StringUtils.isStrValid(adLocalId)) {
			LogUtils.i("传入的广告位不存在!:Position:"+positionVo.getTw_pid());
			callback.onMediaPreparedFailed("传入的广告位不存在,或者解析广告参数错误!vedioPosition:"+positionVo.getTw_pid());
			return;
		}
		VivoGameManager.showMediaAd(callback, adLocalId);

	}

	/**
	 * 展示vivo原生广告  --针对应用内推原生广告展示。
	 * @param nativeCallback
	 * @param positionVo
	 */
	@Override
	public void showNativeAD(final NativeCallback nativeCallback, final PositionVo positionVo) {
		
		String nativeId = positionVo.getDsp().getDsp_param();      //原生广告位ID
		LogUtils.i("Vivo showNativeAD begin, nativePostion:"+positionVo.getTw_pid()+" nativeId:"+nativeId);
		if (!StringUtils.isStrValid(nativeId)) {
			LogUtils.i("传入的广告位不存在!:Position:"+positionVo.getTw_pid());   //原生广告位不存在的异常回调
			// A missing id is answered at once with a NativeData JSON whose code is
			// NATIVEDATA_CODE_FALSE, so the callback still receives a result string.
			NativeData nativeData = new NativeData();
			nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			nativeCallback.resultData(new Gson().toJson(nativeData));
			return;
		}
		VivoGameManager.nativeData(nativeId,nativeCallback);

	}
	 
	/**
	 * VivoNative 广告上报曝光数据
	 * @param v
	 */
	@Override
	public void onExposuredNativeAD(View v) {
		LogUtils.i("vivo onExposuredNativeAD Begin "+v.toString());
		VivoGameManager.onExposured(v);
	}
	/**
	 * vivo Native onclick,针对应用内推原生广告点击数据上报
	 */
	@Override
	public void onClickNativeAD(View v) {
		LogUtils.i("vivo onclickNativeAd Begin");
		VivoGameManager.onclickNativeAd(v);

	}


	/**
	 * 展示原生开屏，配置了开屏Id时先拉取开屏广告
	 * @param positionVo
	 */
	@Override
	public void flashNativeAD(PositionVo positionVo) {
		LogUtils.i("开始展示原生开屏");
		LogUtils.i( "flashNativeAD:"+positionVo.getTw_pid());
		String flashNativeId = positionVo.getDsp().getDsp_param();   //原生开屏广告Id
		// Here the dsp parameter is the native id and the splash id comes from AppId+"02". A
		// configured splash id wins, and the native id is passed along with it. The empty callback
		// means no splash events reach the caller.
		String nativeSplashId = TwGameSDK.getDspParamByTwPid(GameConstant.AppId+"02");
		if (StringUtils.isStrValid(nativeSplashId)) {
			LogUtils.i("LandSplashId:" + nativeSplashId);
			VivoGameManager.fetchSplashAD((Activity) mContext, nativeSplashId, flashNativeId, positionVo,new SplashCallback() {
				@Override
				public void onSplashPreparedFailed(String errorMessage) {

				}

				@Override
				public void onSplashExposure() {

				}

				@Override
				public void onSplashClicked() {

				}

				@Override
				public void onSplashClosed() {

				}
			});
		}else {
			LogUtils.i("vivo showFlashNative begin: "+positionVo.getTw_pid() + "flashNativeId: "+flashNativeId);
			if(StringUtils.isStrValid(flashNativeId)) {
				VivoGameManager.showFlashNative(flashNativeId, positionVo);
			}
		}
	}


	@Override
	public void showSplash(PositionVo positionVo) {
		LogUtils.i("开始展示横版开屏");
		LogUtils.i( "showSplash:"+positionVo.getTw_pid());
		String landSplashId = positionVo.getDsp().getDsp_param();
		// The reverse of flashNativeAD: the dsp parameter is the splash id and the native id comes
		// from AppId+"01"; with neither configured nothing is shown or reported.
		String nativeSplashId = TwGameSDK.getDspParamByTwPid(GameConstant.AppId+"01");
		if (StringUtils.isStrValid(landSplashId)) {
			LogUtils.i("LandSplashId:" + landSplashId);
			VivoGameManager.fetchSplashAD((Activity) mContext, landSplashId, nativeSplashId, positionVo,new SplashCallback() {
				@Override
				public void onSplashPreparedFailed(String errorMessage) {

				}

				@Override
				public void onSplashExposure() {

				}

				@Override
				public void onSplashClicked() {

				}

				@Override
				public void onSplashClosed() {

				}
			});
		}else {
			LogUtils.i("vivo showFlashNative begin: "+positionVo.getTw_pid() + "flashNativeId: "+nativeSplashId);
			if(StringUtils.isStrValid(nativeSplashId)){
				VivoGameManager.showFlashNative(nativeSplashId,positionVo);
			}
		}
	}

	/**
	 * Same flow as showSplash(PositionVo), but splash events go to the caller's callback. That
	 * callback is not invoked when only the native fallback is shown; when neither id is set it gets
	 * onSplashPreparedFailed.
	 */
	@Override
	public void showSplash(PositionVo positionVo,SplashCallback callback) {
		LogUtils.i("开始展示横版开屏");
		LogUtils.i( "showSplash:"+positionVo.getTw_pid());
		String landSplashId = positionVo.getDsp().getDsp_param();
		String nativeSplashId = TwGameSDK.getDspParamByTwPid(GameConstant.AppId+"01");

		if (StringUtils.isStrValid(landSplashId)) {
			LogUtils.i("LandSplashId:" + landSplashId);
			VivoGameManager.fetchSplashAD((Activity) mContext, landSplashId, nativeSplashId, positionVo,callback);
		}else {
			LogUtils.i("vivo showFlashNative begin: "+positionVo.getTw_pid() + "flashNativeId: "+nativeSplashId);
			if(StringUtils.isStrValid(nativeSplashId)){
				VivoGameManager.showFlashNative(nativeSplashId,positionVo);
			}else {
				callback.onSplashPreparedFailed("没有配置开屏广告Id");
			}
		}
	}

	/**
	 * Lifecycle and back-press hooks do nothing in this adapter.
	 */
	@Override
    public void onPause(Activity activity) {

	}
	@Override
    public void onResume(Activity activity) {

	}
	@Override
    public void onDestory(Activity activity) {

	}
	@Override
    public void onBackPressed() {

	}

}
