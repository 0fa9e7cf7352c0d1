/*
 * Wraps the vivo ad SDK for a game: it initialises the SDK and an image loader, then loads and
 * shows interstitial, rewarded video, native and native-splash ads, and reports results through
 * the game's callback interfaces. All state is static, so Init must run first to set the activity
 * that later calls use, and each new request overwrites the previous ad object and callback.
 * Native ads either come back as a JSON summary for the game to draw, or are drawn here in a
 * full-screen dialog whose countdown is driven by a background thread and a Handler. The splash
 * entry point hands its arguments to SplashActivity through static fields and starts it.
 */
package com.qualatec.twgame.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.callback.SplashCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.List;
import java.util.Random;

public class VivoGameManager {
	/**
	 * NATIVE_FLASH is both the message code posted to mHandler and the value of nativeFlashType
	 * that gives the skippable countdown; NATIVE_MEDIA selects the countdown that grants a reward
	 * when it ends.
	 */
	private static final int NATIVE_FLASH = 1;
	private static final int NATIVE_MEDIA = 2;
	public static VivoVideoAd videoAD;
	/**
	 * Set by Init and used by the ad calls below, so Init has to run before them.
	 */
	private static Activity mActivity;
	private static ScreenCallback mCallback;
	private static AlertDialog mDialog;
	private static MediaCallback mMediaCallback;
	/**
	 * First response of the most recent native load from either initNativeOneData overload;
	 * onExposured and the dialog's click listeners register views against it, so a later load
	 * changes which ad they act on.
	 */
	private static NativeResponse adItem;
	private static VivoNativeAd mVivoNativeAd;
	private static String mNativeOneId;
	/**
	 * Raw screen coordinates of the last finger release on the dialog's native image, written by
	 * its touch listener.
	 */
	private static int mRawX, mRawY;
	private static TextView tv_close;
	/**
	 * Seconds left in the dialog countdown, shared by the countdown thread, the close button
	 * listener and mHandler; oncreateDialog resets it to 5 or 8 each time.
	 */
	private static int time = 10;
	private static int nativeFlashType;
	private static View view;
	private static VivoInterstitialAd mVivoInterstialAd;

	private static VivoSplashAd vivoSplashAd;

	/**
	 * The SDK reports its init result asynchronously and it is only logged; the image loader is
	 * set up here because oncreateDialog displays the ad icon through it.
	 */
	public static void Init(Activity activity, String appId) {
		mActivity = activity;
		VivoAdManager.getInstance().init(activity.getApplication(), appId,
				new VInitCallback() {

					@Override
					public void suceess() {
						LogUtils.i("SDKInit, suceess");

					}

					@Override
					public void failed(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
						LogUtils.i("SDKInit, failed");

					}
				});

		LogUtils.i("init:" + appId);
		initImageLoader(activity);
	}

	/**
	 * Only loads the ad; it is shown from iAdListener.onAdReady once loading finishes. Each call
	 * builds a new ad object and replaces both mVivoInterstialAd and mCallback.
	 */
	public static void showAdInterstial(ScreenCallback callback, String screenId) {
		mCallback = callback;

		InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(
				screenId);
		mVivoInterstialAd = new VivoInterstitialAd(mActivity,
				builder.build(), iAdListener);
		mVivoInterstialAd.load();
	}

	/**
	 * One listener serves every interstitial request and reports through mCallback, which is the
	 * callback passed by the most recent showAdInterstial call.
	 */
	public static IAdListener iAdListener = new IAdListener() {
		public void onAdShow() {
			LogUtils.i("Interstial onAdShow");
			mCallback.onScreenExposure();
		}

		public void onAdReady() {
			LogUtils.i("Interstial onAdReady");
			if (mVivoInterstialAd != null) {
				mVivoInterstialAd.showAd();
			}
		}

		public void onAdFailed(VivoAdError adError) {
			LogUtils.i("Interstial onAdFailed erroCode:"
					+ adError.getErrorCode() + ",erroMsg"
					+ adError.getErrorMsg());
			if (mCallback != null) {
				mCallback.onScreenPreparedFailed(adError.getErrorMsg());
			}
		}

		public void onAdClosed() {
			LogUtils.i("Interstial onAdClosed");
			mCallback.onScreenClosed();
		}

		public void onAdClick() {
			LogUtils.i("Interstial onAdClick");
			mCallback.onScreenClicked();
		}
	};

	/**
	 * The music stream volume is read before loading so it can be restored when the video ends;
	 * for example, an index of 7 at call time is set back to 7 on close or completion.
	 */
	public static void showMediaAd(final MediaCallback mediaCallback, String medioPosId) {
		LogUtils.i("调用vivo视频接口:medioPosId:" + medioPosId);
		LogUtils.i("获取当前媒体音量!");
		final AudioManager audioManager = (AudioManager) (mActivity
				.getSystemService(Context.AUDIO_SERVICE));
		final int audioIndex = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		LogUtils.i("当前音量audioIndex:" + audioIndex);

		VideoAdParams.Builder builder = new VideoAdParams.Builder(medioPosId);
		videoAD = new VivoVideoAd(mActivity, builder.build(),
				new VideoAdListener() {
					@Override
					public void onAdLoad() {
						// 展示广告
						LogUtils.i("onAdLoad完毕");
						// Loading does not show the video directly; it goes through
						// mVedioCallback, which calls videoAD.showAd on mActivity.
						if (mediaCallback != null) {
							mVedioCallback.vedioLoad();
						}
					}

					@Override
					public void onAdFailed(String code) {
						LogUtils.i("onAdFailed,error" + code);
						mediaCallback.onMediaPreparedFailed("error:" + code);
					}

					@Override
					public void onNetError(String code) {
						LogUtils.i("onNetError,error:" + code);
						mediaCallback.onMediaPreparedFailed("onNetError,error:"
								+ code);
					}

					@Override
					public void onFrequency() {
						LogUtils.i("onFrequency:频繁请求广告（一分钟内只能请求一次）!");
						mediaCallback.onMediaPreparedFailed("onFrequency:频繁请求广告（一分钟内只能请求一次）!");
					}

					@Override
					public void onVideoCached() {
					}

					@Override
					public void onVideoStart() {
						// 视频开始播放时的回调
						LogUtils.i("onVideoStart!");
						mediaCallback.onMediaExposure();
					}

					@Override
					public void onVideoError(String error) {
						LogUtils.i("onVideoError,视频播放错误:error:" + error);
						mediaCallback
								.onMediaPreparedFailed("onVideoError,视频播放错误:error:"
										+ error);
					}

					// Closing reports only onMediaClosed, so the reward is granted only by
					// onVideoCompletion.
					@Override
					public void onVideoClose(int palyDuration) {
						LogUtils.i("onVideoClose,currentPosition:"
								+ palyDuration);
						mediaCallback.onMediaClosed();
						// 开启音量
						LogUtils.i("关闭广告后开启音量!");
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, audioIndex,
								AudioManager.FLAG_PLAY_SOUND);
					}

					@Override
					public void onVideoCompletion() {
						// 视频播放完成回调。
						LogUtils.i("onVideoCompletion,视频播放完成!");
						// Reward is reported before close so the game can credit it before
						// resuming.
						mediaCallback.onMediaIncentived();
						mediaCallback.onMediaClosed();
						// 开启音量
						LogUtils.i("播放完成关闭广告后开启音量!");
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, audioIndex,
								AudioManager.FLAG_PLAY_SOUND);

					}

					@Override
					public void onRequestLimit() {
					}

					@Override
					public void onVideoCloseAfterComplete() {
						LogUtils.i("视频播放完成，回到游戏界面");
					}

					@Override
					public void onRewardVerify() {
					}
				});
		videoAD.loadAd();
	}

	public static void nativeData(String nativeId, final NativeCallback back) {
		initNativeOneData(mActivity, nativeId, back);
	}

	/**
	 * Loads one native ad and reduces its first response to a NativeData whose code marks it
	 * usable or not, then passes the Gson JSON of it to callback.resultData; an empty list, a null
	 * item, a rejected style and onNoAD all still deliver JSON with the false code.
	 */
	private static void initNativeOneData(final Activity activity,
			String nativeOneId, final NativeCallback callback) {
		final NativeData data = new NativeData();
		LogUtils.i("initNativeOneData-----------NativeOneId:" + nativeOneId);
		NativeAdParams.Builder builder = new NativeAdParams.Builder(nativeOneId);
		mVivoNativeAd = new VivoNativeAd(activity, builder.build(),
				new NativeAdListener() {
					@Override
					public void onADLoaded(List<NativeResponse> nativeResponses) {
						LogUtils.i("onADLoaded");
						if (nativeResponses != null
								&& nativeResponses.size() > 0) {
							adItem = nativeResponses.get(0);
							if (adItem != null) {
								LogUtils.i("onADLoaded:type:"
										+ adItem.getAdType() + ",desc"
										+ adItem.getDesc());
								LogUtils.i("icon:"
										+ adItem.getIconUrl()
										+ ",title："
										+ adItem.getTitle()
										+ ",conten:"
										+ adItem.getDesc());
								LogUtils.i("getAdMarkText:"
										+ adItem.getAdMarkText()
										+ ",getAdMarkUrl:"
										+ adItem.getAdMarkUrl());

								// Styles are chosen by image count and size: 0 image URLs or 3 and
								// more are rejected; with 1 or 2 URLs, a first image dimension of
								// 720 gives the large style and 200 gives the small style. Both
								// accepted styles fill the same fields.
								if (adItem.getImgUrl() != null
										&& adItem.getImgUrl().size() == 0) {
									// 展示无图片样式信息流广告
									LogUtils.i("//展示无图片样式信息流广告,不符合展示的要求");
									data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
								} else if (adItem.getImgUrl() != null
										&& adItem.getImgUrl().size() >= 3) {
									// 展示组图样式信息流广告
									LogUtils.i("//展示组图样式信息流广告，不符合展示的要求");
									data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
								} else if (adItem.getImgUrl() != null
										&& adItem.getImgDimensions()[0] > 240) {
									// 展示大图样式信息流广告
									LogUtils.i("//展示大图样式信息流广告");
									// Falls back to the ad mark URL and ad mark text when the icon
									// URL or title is not a valid string.
									if (StringUtils.isStrValid(adItem
											.getIconUrl())) {
										data.setImgUrl(adItem.getIconUrl());
									} else {
										data.setImgUrl(adItem.getAdMarkUrl());
									}
									if (StringUtils.isStrValid(adItem.getTitle())) {
										data.setTitle(adItem.getTitle());
									} else {
										data.setTitle(adItem.getAdMarkText());
									}

									data.setCode(GameConstant.NATIVEDATA_CODE_TRUE);
									data.setConten(adItem.getDesc());
								} else {
									// 展示小图样式信息流广告
									LogUtils.i("//展示小图样式信息流广告");
									if (StringUtils.isStrValid(adItem
											.getIconUrl())) {
										data.setImgUrl(adItem.getIconUrl());
									} else {
										data.setImgUrl(adItem.getAdMarkUrl());
									}
									if (StringUtils.isStrValid(adItem.getTitle())) {
										data.setTitle(adItem.getTitle());
									} else {
										data.setTitle(adItem.getAdMarkText());
									}
									data.setCode(GameConstant.NATIVEDATA_CODE_TRUE);
									data.setConten(adItem.getDesc());

								}

								callback.resultData(new Gson().toJson(data));
							} else {
								LogUtils.i("adItem is null");
								data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
								callback.resultData(new Gson().toJson(data));
							}
						} else {
							LogUtils.i("nativeResponses size is null");
							data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
							callback.resultData(new Gson().toJson(data));
						}
					}

					@Override
					public void onAdShow(NativeResponse adItems) {
					}

					@Override
					public void onNoAD(AdError adError) {
						LogUtils.i("onNoAD,errorCode:"
								+ adError.getErrorCode() + ",errorMsg:"
								+ adError.getErrorMsg());
						data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
						data.setConten(adError.toString());
						callback.resultData(new Gson().toJson(data));
					}

					@Override
					public void onClick(NativeResponse nativeResponse) {
						LogUtils.i("initNativeOneData onClick");
					}
				});
		// This overload starts loading itself, unlike the PositionVo overload, which leaves loadAd
		// to its caller.
		mVivoNativeAd.loadAd();
	}

	/**
	 * Requires a native ad to have loaded first, since it uses adItem, and the view must be a
	 * VivoNativeAdContainer or the cast fails.
	 */
	public static void onExposured(View nativeview) {
		LogUtils.i("设置view点击事件-----------------view:" + nativeview.toString());
		adItem.registerView((VivoNativeAdContainer) nativeview, null, null);
		LogUtils.i("设置view点击事件-----------------111");
	}

	/**
	 * Picks a random point with x in 0..width-1 and y in 0..height-1 of the screen and writes it
	 * to the log.
	 */
	public static void onclickNativeAd(View nativeview) {
		DisplayMetrics metric = mActivity.getResources().getDisplayMetrics();

		int screenOneWidth = metric.widthPixels;
		int screenOneHeight = metric.heightPixels;
		int randomIntX = new Random().nextInt(screenOneWidth);
		int randomIntY = new Random().nextInt(screenOneHeight);
		LogUtils.i("randomIntX:" + randomIntX + " randomIntY:" + randomIntY);

		LogUtils.i("点击广告");

	}

	/**
	 * Stores the placement id in mNativeOneId and shows the native splash on mActivity.
	 */
	public static void showFlashNative(String nativeOneId, PositionVo positionVo) {
		LogUtils.i("原生开屏nativeOneId:" + nativeOneId);
		mNativeOneId = nativeOneId;
		showFalshNativeOne(mActivity, mNativeOneId, positionVo);
	}

	public static void showFalshNativeOne(final Activity activity,
			String nativeOneId, final PositionVo positionVo) {
		// nativeFlashType is set before loading because oncreateDialog reads it to choose the
		// countdown length and label.
		nativeFlashType = NATIVE_FLASH;
		initNativeOneData(activity, nativeOneId, positionVo);
		// The PositionVo overload only builds the ad, so loading starts here.
		mVivoNativeAd.loadAd();
	}

	/**
	 * On load, shows the first response in the splash dialog; onNoAD is only logged, so no
	 * callback tells the game that nothing was shown.
	 */
	private static void initNativeOneData(final Activity activity,
			String nativeOneId, final PositionVo positionVo) {
		NativeAdParams.Builder builder = new NativeAdParams.Builder(nativeOneId);
		mVivoNativeAd = new VivoNativeAd(activity, builder.build(),
				new NativeAdListener() {
					@Override
					public void onADLoaded(List<NativeResponse> nativeResponses) {
						if (nativeResponses != null
								&& nativeResponses.size() > 0) {
							adItem = nativeResponses.get(0);
							if (adItem != null) {
								LogUtils.i("onADLoaded:type:"
										+ adItem.getAdType() + ",desc"
										+ adItem.getDesc());
								LogUtils.i("loguFile:"
										+ adItem.getIconUrl()
										+ ",title："
										+ adItem.getTitle()
										+ ",conten:"
										+ adItem.getDesc());
								// The dialog is built on the UI thread because views and dialogs
								// have to be created there.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										oncreateDialog(activity,
												adItem.getIconUrl(),
												adItem.getTitle(),
												adItem.getDesc(),
												adItem.getAdLogo(), positionVo);
									}
								});
							}
						}
					}

					@Override
					public void onAdShow(NativeResponse adItems) {

					}

					@Override
					public void onNoAD(AdError adError) {
						LogUtils.i("onNoAD,errorCode:"
								+ adError.getErrorCode() + ",errorMsg:"
								+ adError.getErrorMsg());
					}

					@Override
					public void onClick(NativeResponse nativeResponse) {
						LogUtils.i("点击了原生广告！");
					}
				});
	}

	/**
	 * Builds a full-screen, non-cancellable dialog for a native ad, picking the landscape or
	 * portrait layout and finding every view by resource name through Resource. A countdown label
	 * closes it, and clicks report to UploadLogs and mMediaCallback.
	 */
	public static void oncreateDialog(final Activity activity,
			String iconUrl, String title, String conten, Bitmap adLogo,
			final PositionVo positionVo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				Resource.getStyle(activity, "tw_ad_BaseDialog"));
		// 横屏
		if (Tools.isLandScape(activity)) {
			view = View.inflate(activity,
					Resource.getLayout(activity, "activity_nativeflash_l"),
					null);
		} else {
			// 竖屏
			view = View.inflate(activity,
					Resource.getLayout(activity, "activity_nativeflash_p"),
					null);
		}
		final VivoNativeAdContainer nativeContainer = view
				.findViewById(Resource.getId(activity, "vn_container"));
		final FrameLayout bgLayout = view.findViewById(Resource
				.getId(activity, "nativebg"));
		final FrameLayout topLayout = view.findViewById(Resource
				.getId(activity, "bgtop_l"));
		final ImageView imgIcon = view.findViewById(Resource
				.getId(activity, "img_icon"));
		ImageLoader.getInstance().displayImage(iconUrl, imgIcon);
		ImageView logo = view.findViewById(Resource.getId(activity,
				"imglogo"));
		logo.setImageBitmap(adLogo);
		logo.setVisibility(View.VISIBLE);
		TextView tvTitle = view.findViewById(Resource.getId(
				activity, "tv_title"));
		tvTitle.setText(title);
		TextView tvContent = view.findViewById(Resource.getId(
				activity, "tv_content"));
		tvContent.setText(conten);
		TextView tvonclick = view.findViewById(Resource.getId(
				activity, "tv_onclick"));
		tv_close = view.findViewById(Resource.getId(activity,
				"tv_close"));
		// Flash mode counts down 5 seconds with a skip prefix on the label; any other mode counts
		// 8 seconds with the number only.
		if (nativeFlashType == NATIVE_FLASH) {
			time = 5;
			tv_close.setText("跳过" + time + "s");
		} else {
			time = 8;
			tv_close.setText(time + "s");
		}
		if (tv_close != null) {
			tv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In flash mode, skipping sets time to 0 so the countdown thread leaves its
					// loop; in media mode the button only closes the dialog after the countdown
					// has reached 0, and it grants the reward then.
					if (nativeFlashType == NATIVE_FLASH) {
						time = 0;
						mDialog.dismiss();
					} else if (nativeFlashType == NATIVE_MEDIA && time == 0) {
						mDialog.dismiss();
						if (mMediaCallback != null) {
							LogUtils.i("展示原生开屏广告视频类型:发放奖励!");
							mMediaCallback.onMediaIncentived();
							LogUtils.i("展示原生开屏广告视频类型:关闭!");
							mMediaCallback.onMediaClosed();
						}
					}
				}
			});
		}
		// Each second the thread decrements time and posts NATIVE_FLASH so mHandler refreshes the
		// label, then dismisses the dialog when time is no longer positive; from 5 the label shows
		// 4, 3, 2, 1, 0 over about five seconds. On an exception it forces time to 0 and posts one
		// last update.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (time > 0) {
						Thread.sleep(1000);
						time--;
						mHandler.sendEmptyMessage(NATIVE_FLASH);
					}
					mDialog.dismiss();
				} catch (Exception e) {
					time = 0;
					mHandler.sendEmptyMessage(NATIVE_FLASH);
				}

			}

		}).start();

		final ImageView imgNative = view.findViewById(Resource
				.getId(activity, "img_native"));

		if (imgNative != null) {

			// Returning false lets the touch continue to the click listener, so recording
			// coordinates does not consume the tap.
			imgNative.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mRawX = (int) event.getRawX();
						mRawY = (int) event.getRawY();
					}
					return false;
				}
			});
			imgNative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each click is logged through UploadLogs with type "1", the placement's DSP
					// id and parameters, its tw_pid, bid and the user id.
					UploadLogs.uploadLogs(activity, positionVo.getDsp().getDsp_id(),
							"1",
							positionVo.getTw_pid(), positionVo.getDsp()
									.getDsp_param(), positionVo.getBid(),
							GameConstant.getUserId());
					mDialog.dismiss();
					if (mMediaCallback != null) {
						LogUtils.i("展示原生开屏广告视频类型:发放奖励!");
						mMediaCallback.onMediaIncentived();
						LogUtils.i("展示原生开屏广告视频类型:关闭!");
						mMediaCallback.onMediaClosed();
					}

				}
			});
		}
		// A tap on the background logs and grants the reward but leaves the dialog open.
		if (bgLayout != null) {
			bgLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UploadLogs.uploadLogs(activity, positionVo.getDsp().getDsp_id(),
							"1",
							positionVo.getTw_pid(), positionVo.getDsp()
									.getDsp_param(), positionVo.getBid(),
							GameConstant.getUserId());
					if (mMediaCallback != null) {
						LogUtils.i("展示原生开屏广告视频类型:发放奖励!");
						mMediaCallback.onMediaIncentived();
						LogUtils.i("展示原生开屏广告视频类型:关闭!");
						mMediaCallback.onMediaClosed();
					}
				}
			});
		}
		// A view holds a single click listener, so this replaces the upload-and-dismiss listener
		// set above; a tap on the image then only registers the container with the ad.
		if (imgNative != null) {
			imgNative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.i("点击了下载");
					adItem.registerView(nativeContainer, null, null);
				}
			});
		}

		if (topLayout != null) {
			topLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.i("点击了下载");
					adItem.registerView(nativeContainer, null, null);
				}
			});
		}
		// setCancelable(false) keeps the back key from closing the dialog, so it ends only through
		// the countdown or the listeners above; requestWindowFeature has to run before the dialog
		// shows its content.
		mDialog = builder.create();
		// MATCH_PARENT makes the dialog fill the screen.
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		mDialog.setCancelable(false);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.show();
		// 设置弹窗位置
		WindowManager.LayoutParams layoutParams = mDialog.getWindow()
				.getAttributes();
		// After show, the window is re-centred at full width and height and the decor padding is
		// removed so the content spans the whole screen.
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		mDialog.getWindow().setAttributes(layoutParams);
		// The content view is attached after show and after the window attributes are set.
		mDialog.setContentView(view);
		// Exposure is reported to mMediaCallback and logged through UploadLogs each time a dialog
		// is shown.
		if (mMediaCallback != null) {
			LogUtils.i("展示原生开屏广告视频类型!");
			mMediaCallback.onMediaExposure();
		}
		UploadLogs.uploadLogs(activity, positionVo.getDsp().getDsp_id(),
				"1", positionVo.getTw_pid(),
				positionVo.getDsp().getDsp_param(), positionVo.getBid(),
				GameConstant.getUserId());
	}

	/**
	 * The no-argument constructor binds to the Looper of the thread that initialises this class,
	 * and the label updates below assume that is the UI thread.
	 */
	private static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NATIVE_FLASH:
				if (nativeFlashType == NATIVE_MEDIA) {
					tv_close.setText(time + "s");
				} else {
					tv_close.setText("跳过" + time + "s");
				}
				// In media mode the countdown reaching 0 grants the reward and reports close from
				// here, and the label changes to a close prompt.
				if (time == 0 && nativeFlashType == NATIVE_MEDIA) {
					tv_close.setText("关闭");
					LogUtils.i("展示原生开屏广告视频类型:发放奖励!");
					mMediaCallback.onMediaIncentived();
					LogUtils.i("展示原生开屏广告视频类型:关闭!");
					mMediaCallback.onMediaClosed();

				}
				break;

			}
		}
	};

	/**
	 * Sets up the shared ImageLoader: 5 loader threads at priority 3 (NORM_PRIORITY 5 minus 2),
	 * newest request first, a 3 MB LRU memory cache, and a disk cache of up to 50 MB or 50 files
	 * named by MD5 hash.
	 */
	public static void initImageLoader(Activity activity) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(activity);
		config.threadPoolSize(5);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.memoryCache(new LruMemoryCache(3 * 1024 * 1024));
		config.memoryCacheSize(5 * 1024 * 1024);
		config.memoryCacheExtraOptions(480, 800);
		config.memoryCacheSizePercentage(50);
		config.diskCacheSize(50 * 1024 * 1024);
		config.diskCacheFileCount(50);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(activity));
		config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * Passes the splash id, native fallback id, placement and callback to SplashActivity through
	 * its static fields, which have to be set before the activity starts.
	 */
	public static void fetchSplashAD(Activity activity, String spalshId,
			String flashNativeId, PositionVo positionVo,
			SplashCallback spalcallback) {
		SplashActivity.splashId = spalshId;
		SplashActivity.flashNativeId = flashNativeId;
		SplashActivity.positionVo = positionVo;
		SplashActivity.callback = spalcallback;
		activity.startActivity(new Intent(activity, SplashActivity.class));

	}

	/**
	 * Shows the loaded rewarded video on mActivity; it is reached from the onAdLoad callback in
	 * showMediaAd.
	 */
	public static VedioCallback mVedioCallback = new VedioCallback() {
		@Override
		public void vedioLoad() {
			LogUtils.i("开始播放广告! ");
			videoAD.showAd(mActivity);
		}
	};

}
