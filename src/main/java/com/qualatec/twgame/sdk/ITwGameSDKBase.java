/*
 * Abstract contract that each ad channel implements: it is set up with an Activity, then shows
 * interstitial, video, native and splash ads for a PositionVo and reports through the matching
 * callback interfaces. Native ads also take exposure and click reports on the view the game shows.
 * Lifecycle hooks receive pause, resume, destroy and back-press. The one field, gameType, is set
 * through setGameType and left for subclasses.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.callback.SplashCallback;

/**
 * 各广告渠道服务类的基类,由SDKConfig按渠道id创建.
 */
public abstract class ITwGameSDKBase {

	protected String gameType;

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public abstract void init(Activity activity);

	public abstract void showScreenView(ScreenCallback callback, PositionVo positionVo);

	public abstract void showMedia(MediaCallback callback, PositionVo positionVo);

	public abstract void showNativeAD(NativeCallback nativeCallback, PositionVo positionVo);

	public abstract void onExposuredNativeAD(View v);

	public abstract void onClickNativeAD(View v);

	public abstract void flashNativeAD(PositionVo positionVo);

	public abstract void showSplash(PositionVo positionVo);

	public abstract void showSplash(PositionVo positionVo, SplashCallback callback);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onDestory(Activity activity);

	public abstract void onBackPressed();
}
