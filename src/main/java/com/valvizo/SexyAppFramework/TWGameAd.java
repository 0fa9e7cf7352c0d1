/*
 * Connects the game's native code to an ad SDK and reports every ad outcome back through the two
 * native methods. Full-screen and rewarded media ads are shown through SDK callbacks that call
 * Native_WatchAdComplete with the handle stored at construction, a type code and a result code.
 * Native banners are requested per game banner id by LoadBanner, which keeps the parsed data in
 * adsData. ShowBanner1 or ShowBanner2 then build the view for that id on the UI thread and track
 * it in viewMap until CloseBanner removes it. Activity reward info is fetched by
 * CheckActivityInfos and read later by GetActivityInfos, so those calls go in that order.
 */
package com.valvizo.SexyAppFramework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valvizo.pvz2cthd360.R;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ActiveCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class TWGameAd {
	
	/**
	 * Set only by the media-state callback in IsMediaAvailable; it keeps the last reported state
	 * between queries.
	 */
	boolean mMediaAvailable;
	/**
	 * False until the activeReward callback started by CheckActivityInfos has run; while false,
	 * GetActivityInfos returns -1.
	 */
	boolean mCheckedActivityInfos;
	public static int mActivitySize = 0;
	/**
	 * Rewarded-media flag shared by ShowMedia and ShowMediaParam: cleared before each show, set by
	 * the incentive callback, and read on close to choose FINISHED or CLOSED.
	 */
	public boolean mHasAdFinished = false;
	/**
	 * Opaque handle given by the native side, passed back unchanged as the first argument of every
	 * Native_WatchAdComplete call.
	 */
	public long mNativeDriverPtr;
	/**
	 * Activity id to A/B test id pairs, replaced with an empty map on each CheckActivityInfos and
	 * filled by its callback.
	 */
	Map<Integer, Integer> mActivityInfos;
	/**
	 * Keyed by game banner id, so one banner at most per id; an entry means the view is currently
	 * added to the activity. For ids 1, 2 and 3 it holds the inflated root layout; for 4, 5, 6, 61
	 * and 62 it holds the single detached section, and CloseBanner removes whichever view is
	 * stored.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>(); // bar layout map
	/**
	 * Keyed by the game banner id (not the SDK position), written by LoadBanner's callback whether
	 * or not the load succeeded, and read by the ShowBanner methods.
	 */
	private Map<Integer, NativeData> adsData = new HashMap<Integer, NativeData>(); // bar datas
	/**
	 * Result codes sent as the last argument of Native_WatchAdComplete; FINISHED is used only for
	 * media ads whose incentive callback fired before close.
	 */
	public static final int AD_RESULT_SUCCESS  = 0;
	public static final int AD_RESULT_FAILED   = 1;
	public static final int AD_RESULT_CLOSED   = 2;
	public static final int AD_RESULT_CLICKED  = 3;
	public static final int AD_RESULT_FINISHED = 4;

	/**
	 * Type codes sent as the second argument of Native_WatchAdComplete.
	 */
	public static final int AD_TYPE_SCREEN     = 0;
	public static final int AD_TYPE_MEDIA      = 1;
	public static final int AD_TYPE_BANNER     = 2;
	/**
	 * Game-side banner ids. LoadBanner translates ids 1 to 6 into SDK positions, while 61 and 62
	 * are handed to the SDK as their own values.
	 */
	public static final int BANNER_SELECT_LEVEL		 = 1;
	public static final int BANNER_AD_WORLD_SELECT	 = 61;
	public static final int BANNER_AD_BATTLE_STATEMENT = 62;

	public static final int BANNER_BOARD_TOP	 = 2;
	public static final int BANNER_FIGHT_FINISH	 = 3;
	public static final int BANNER_H5_LEFT	 	 = 4;
	public static final int BANNER_H5_RIGHT	 	 = 5;
	public static final int BANNER_AD_BOX	     = 6;

	/**
	 * Media and activity-info flags start false, so IsMediaAvailable reports false and
	 * GetActivityInfos returns -1 until their callbacks run.
	 */
	public TWGameAd(long handle) {
		mNativeDriverPtr = handle;
		mMediaAvailable = false;
		mCheckedActivityInfos = false;
	}
		
	/**
	 * Configures and initializes the shared image loader singleton used to fetch banner icons;
	 * each banner build calls it just before displayImage.
	 */
	public static void initImageLoader(Activity mainActivity){
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
				mainActivity);
		configBuilder.threadPoolSize(5);
		// Thread.NORM_PRIORITY is 5, so the download threads run at priority 3, below the game's
		// normal-priority threads.
		configBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
		configBuilder.denyCacheImageMultipleSizesInMemory();
		// LIFO makes the most recently requested icon load first when several banners queue images
		// at once.
		configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
		configBuilder.memoryCache(new LruMemoryCache(3 * 1024 * 1024));
		configBuilder.memoryCacheSize(5 * 1024 * 1024);
		configBuilder.memoryCacheExtraOptions(480, 800);
		configBuilder.memoryCacheSizePercentage(50);
		configBuilder.diskCacheSize(50 * 1024 * 1024);
		configBuilder.diskCacheFileCount(50);
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		configBuilder.imageDownloader(new BaseImageDownloader(mainActivity));
		configBuilder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		configBuilder.writeDebugLogs();
		ImageLoader.getInstance().init(configBuilder.build());
	}
	
	
	/**
	 * Passes the app id together with the framework's activity singleton to the SDK.
	 */
	public void InitializeSDK(String appid) {
		TwGameSDK.init(SexyAppFrameworkActivity.instance(), appid);
	}

	/**
	 * Returns the field as it stands when queryMediaState returns. This is the answer to this
	 * query only if the SDK calls isMedialState before returning; otherwise it is the state left
	 * by an earlier query, or false if none has answered yet.
	 */
	public boolean IsMediaAvailable(int position_id) {
		TwGameSDK.queryMediaState(position_id, new QueryMediaStateCallback() {
			@Override
			public void isMedialState(boolean state) {
				if(state){
					mMediaAvailable = true;
				}
				else{
					mMediaAvailable = false;
				}
			}
		});
		return mMediaAvailable;
	}

	public void ShowScreenView(int position_id) {
		// Game ids 1 to 4 select the open, pause, level-result and exit positions; any other id,
		// for example 7, keeps this initial value and shows the open-screen position.
		int try_position_id = GameConstant.SCREENVIEWPOSITION_INIT;
		switch (position_id) {
			case 1: try_position_id = GameConstant.SCREENVIEWPOSITION_INIT; break;//开屏
			case 2: try_position_id = GameConstant.SCREENVIEWPOSITION_PAUSE; break;//暂停
			case 3: try_position_id = GameConstant.SCREENVIEWPOSITION_RESULT; break;//关卡结果
			case 4: try_position_id = GameConstant.SCREENVIEWPOSITION_EXIT; break;//退出
		}

		// Each callback reports one result for AD_TYPE_SCREEN, so one show can send several
		// results, for example SUCCESS on exposure and later CLOSED.
		TwGameSDK.showScreenView(new ScreenCallback() {
			@Override
			public void onScreenPreparedFailed(String failedCodeString) {
				//展示加载准备失败回调
				Log.i("AdCheck", failedCodeString);
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_SCREEN, AD_RESULT_FAILED);
			}

			@Override
			public void onScreenExposure() {
				Log.i("AdCheck", "aaa");
				//展示广告曝光回调
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_SCREEN, AD_RESULT_SUCCESS);
			}

			@Override
			public void onScreenClosed() {
				//展示广告关闭回调
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_SCREEN, AD_RESULT_CLOSED);
			}

			@Override
			public void onScreenClicked() {
				//展示广告点击回调
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_SCREEN, AD_RESULT_CLICKED);
			}
		},try_position_id);
	}

	public void ShowMedia() {
		// Cleared before the request so a reward from an earlier ad cannot make this one report
		// FINISHED.
		mHasAdFinished = false;
		TwGameSDK.showMedia(new MediaCallback() {
			@Override
			public void onMediaPreparedFailed(String failedCodeString) {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_FAILED);
			}

			@Override
			public void onMediaIncentived() {
				//激励回调
				mHasAdFinished = true;
			}

			@Override
			public void onMediaExposure() {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_SUCCESS);
			}

			@Override
			public void onMediaClosed() {
				// Example: exposure reports SUCCESS (0); if onMediaIncentived then runs, closing
				// reports FINISHED (4); closing without it reports CLOSED (2).
				if (mHasAdFinished)
					Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_FINISHED);
				else
					Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_CLOSED);
			}

			@Override
			public void onMediaClicked() {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_CLICKED);
			}
		});
	}

	/**
	 * Same result flow as ShowMedia, but asks the SDK for the media ad at the given position
	 * instead of its default one.
	 */
	public void ShowMediaParam(final int position_id) {
		mHasAdFinished = false;
		TwGameSDK.showMedia(new MediaCallback() {
			@Override
			public void onMediaPreparedFailed(String failedCodeString) {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_FAILED);
			}

			@Override
			public void onMediaIncentived() {
				//激励回调
				mHasAdFinished = true;
			}

			@Override
			public void onMediaExposure() {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_SUCCESS);
			}

			@Override
			public void onMediaClosed() {
				if (mHasAdFinished)
					Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_FINISHED);
				else
					Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_CLOSED);
			}

			@Override
			public void onMediaClicked() {
				Native_WatchAdComplete(mNativeDriverPtr, AD_TYPE_MEDIA, AD_RESULT_CLICKED);
			}
		},position_id);
	}
	
	/**
	 * Translates the game banner id into an SDK native-ad position and requests the ad data; the
	 * result comes back asynchronously through Native_BannerLoad with the original game id.
	 */
	public void LoadBanner(final int id) {
		int try_id = GameConstant.NATIVE_BANNER_FIGHT_Begin_PVZ;
		switch(id) {
			case BANNER_SELECT_LEVEL	:   try_id = GameConstant.NATIVE_BANNER_FIGHT_Begin_PVZ;break;//选关卡
			case BANNER_BOARD_TOP 		:   try_id = GameConstant.NATIVE_BANNER_FIGHTING_PVZ;break;//面板上
			case BANNER_FIGHT_FINISH	: 	try_id = GameConstant.NATIVE_BANNER_FIGHT_RESULT_PVZ;break;//关卡结束
			case BANNER_H5_LEFT			: 	try_id = GameConstant.NATIVE_BANNER_H5GAME_LR_PVZ;break;//H5
			case BANNER_H5_RIGHT		: 	try_id = GameConstant.NATIVE_BANNER_H5GAME_R_PVZ;break;//H5
			case BANNER_AD_BOX			: 	try_id = GameConstant.NATIVE_BANNER_FLOAT_CHEST_PVZ;break;//浮标

			// These two ids skip translation and are sent to the SDK as the numbers 61 and 62.
			case BANNER_AD_WORLD_SELECT		: 		try_id = BANNER_AD_WORLD_SELECT;break;
			case BANNER_AD_BATTLE_STATEMENT : 		try_id = BANNER_AD_BATTLE_STATEMENT;break;
			// An unknown id returns before any SDK request, so Native_BannerLoad is never called
			// for it.
			default: return;
		}
		// Copied into a final local because try_id is reassigned in the switch.
		final int success_id = try_id;
		TwGameSDK.showNativeAD(new NativeCallback() {
			@Override
			public void resultData(String msg) {
				Gson gson = new Gson();
				NativeData adData = gson.fromJson(msg, NativeData.class);
				// Stored before the code check, so a failed load still replaces any earlier data
				// for this id.
				adsData.put(id, adData);
				if (adData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)){
					Log.i("TwGameAd", "Load Banner success");
					Native_BannerLoad(true, id);
				} else{
					Log.i("TwGameAd", "Load Banner failure");
					Native_BannerLoad(false, id);
				}
			}
		},success_id);
	}
	
	/**
	 * Builds and shows banners 1, 2, 4 and 5 on the UI thread; world only affects id 2
	 * (BANNER_BOARD_TOP). Other ids do nothing, and any exception while building is caught and
	 * printed.
	 */
	public void ShowBanner1(final int id, final String world) {
		Log.i("AdCheck", "ShowBanner1 id : " + id + " world : " + world);
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			@SuppressLint("NewApi") 
			public void run() {
				try{
					// Relies on LoadBanner's callback having stored data for this id; without it
					// the first getTitle call throws and the catch below handles it.
					NativeData dataTmp = adsData.get(id);
					Activity mainActivity = SexyAppFrameworkActivity.instance();
					switch (id) {
					case BANNER_SELECT_LEVEL: {
						// A banner already in viewMap is left alone, so repeated calls add no
						// duplicates until CloseBanner clears the entry.
						if (viewMap.get(id) == null) {
							
							LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
							View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
							View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
							View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_bottom_layout);

							// The shared layout holds every banner variant; all but the bottom
							// section are hidden so only the bottom banner shows.
							layout.findViewById(R.id.tw_ad_banner_center_layout_below).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_top_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_top_type1_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_left_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_right_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_center_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_top_right_layout).setVisibility(View.INVISIBLE);
							
							// The whole root is added, but it is sized from the bottom section's
							// layout width and height and pinned to bottom centre of the
							// activity's content frame.
							android.widget.FrameLayout.LayoutParams relLayoutParams = new android.widget.FrameLayout.LayoutParams(
									contentViewTmp.getLayoutParams().width,
									contentViewTmp.getLayoutParams().height);
							relLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

							// The root is stored rather than the section so that CloseBanner
							// removes the entire inflated layout.
							viewMap.put(id, rootViewTmp);
							Button b_close = contentViewTmp.findViewById(R.id.bottom_close);
							b_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CloseBanner(id);
								}
							});
							TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_title);
							TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_content);
							ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_image);

							tv_title.setText(dataTmp.getTitle());
							tv_content.setText(dataTmp.getConten());
							
							initImageLoader(mainActivity);
							
							ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
							mainActivity.addContentView(viewMap.get(id), relLayoutParams);
							TwGameSDK.onExposuredNativeAD(viewMap.get(id));
						}

					}
					break;
					case BANNER_BOARD_TOP: {
						if (viewMap.get(id) == null) {
							
							LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
							View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
							View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
							View contentViewTmp = null;
							int leftMargin = 0;

							// The "ScoringPlaytest" world uses the top-right variant with a 50 dp
							// left margin; every other world uses the top variant with 130 dp.
							if (world.equals("ScoringPlaytest")){
								contentViewTmp = layout.findViewById(R.id.tw_ad_banner_top_right_layout);
								Button b_close = contentViewTmp.findViewById(R.id.top_right_close);
								b_close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseBanner(id);
									}
								});
								layout.findViewById(R.id.tw_ad_banner_top_layout).setVisibility(View.INVISIBLE);
								leftMargin = 50;
								
							}else{
								contentViewTmp = layout.findViewById(R.id.tw_ad_banner_top_layout);
								Button b_close = contentViewTmp.findViewById(R.id.top_close);
								b_close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseBanner(id);
									}
								});
								layout.findViewById(R.id.tw_ad_banner_top_right_layout).setVisibility(View.INVISIBLE);
								leftMargin = 130;
							}
							layout.findViewById(R.id.tw_ad_banner_center_layout_below).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_bottom_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_top_type1_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_left_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_right_layout).setVisibility(View.INVISIBLE);
							layout.findViewById(R.id.tw_ad_banner_center_layout).setVisibility(View.INVISIBLE);
							
							android.widget.FrameLayout.LayoutParams relLayoutParams = new android.widget.FrameLayout.LayoutParams(
									contentViewTmp.getLayoutParams().width,
									contentViewTmp.getLayoutParams().height);
							relLayoutParams.gravity = Gravity.TOP;
							// Example: at density 2.0, 130 dp becomes (int)(260 + 0.5) = 260 px of
							// left margin.
							int mForMargin = dip2px(mainActivity.getApplicationContext(), leftMargin);
							relLayoutParams.setMargins(mForMargin, 0, 0, 0);

							viewMap.put(id, rootViewTmp);
							
							TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_top_title);
							TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_top_content);
							ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_top_image);

							tv_title.setText(dataTmp.getTitle());
							tv_content.setText(dataTmp.getConten());
							
							initImageLoader(mainActivity);
							
							ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
							Log.i("AdCheck", "ShowBanner world : " + world);
							// Background is chosen by world name: "dino", "kongfu", "cowboy",
							// "egypt" and "beach" get bg_1; "ScoringPlaytest", the empty name,
							// "eighties", "iceage", "dark" and "future" get bg_3; any other name
							// gets bg_2.
							if(world.equals("dino") 
								|| world.equals("kongfu")
								|| world.equals("cowboy")
								|| world.equals("egypt")
								|| world.equals("beach")){
								Log.i("AdCheck", "ShowBanner R.drawable.ads_battle_1");
								contentViewTmp.setBackgroundResource(R.drawable.ads_battle_bg_1);
								
							}else if(world.equals("ScoringPlaytest") 
									 || world.equals("")
									 || world.equals("eighties") 
									 || world.equals("iceage")
								     || world.equals("dark")
									 || world.equals("future")){
								Log.i("AdCheck", "ShowBanner R.drawable.ads_battle_3");
								contentViewTmp.setBackgroundResource(R.drawable.ads_battle_bg_3);
								
							}else{
								Log.i("AdCheck", "ShowBanner R.drawable.ads_battle_2");
								contentViewTmp.setBackgroundResource(R.drawable.ads_battle_bg_2);
							}
							
							viewMap.get(id).getLayoutParams();
							mainActivity.addContentView(viewMap.get(id), relLayoutParams);
							TwGameSDK.onExposuredNativeAD(viewMap.get(id));
						}

					}
					break;
					case BANNER_H5_LEFT: {
						if (viewMap.get(id) == null) {

							LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
							View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
							View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
							View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_left_layout);
							// Detaching is required because Android refuses to add a view that
							// still has a parent; only this section is then added, not the rest of
							// the layout.
							ViewGroup parent = (ViewGroup) contentViewTmp.getParent();
							parent.removeView(contentViewTmp);

							// The detached section itself is tracked, so CloseBanner removes it
							// from the activity's content frame.
							viewMap.put(id, contentViewTmp);
							Button b_close = contentViewTmp.findViewById(R.id.left_close);
							b_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CloseBanner(id);
								}
							});

							TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_left_title);
							TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_left_content);
							ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_left_image);

							tv_title.setText(dataTmp.getTitle());
							tv_content.setText(dataTmp.getConten());

							initImageLoader(mainActivity);

							ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
							// Reuses the layout params the section got from its parent in the
							// inflated layout; removeView leaves them on the view.
							ViewGroup.LayoutParams rlp = viewMap.get(id).getLayoutParams();
							mainActivity.addContentView(viewMap.get(id), rlp);
							// Exposure is reported with the inflated layout object, not with the
							// section that was added to the activity.
							TwGameSDK.onExposuredNativeAD(layout);
						}

					}
					break;
					case BANNER_H5_RIGHT: {
						if (viewMap.get(id) == null) {

							LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
							View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
							View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
							View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_right_layout);
							ViewGroup parent = (ViewGroup) contentViewTmp.getParent();
							parent.removeView(contentViewTmp);

							viewMap.put(id, contentViewTmp);
							Button b_close = contentViewTmp.findViewById(R.id.right_close);
							b_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CloseBanner(id);
								}
							});

							TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_right_title);
							TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_right_content);
							ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_right_image);

							tv_title.setText(dataTmp.getTitle());
							tv_content.setText(dataTmp.getConten());

							initImageLoader(mainActivity);

							ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
							ViewGroup.LayoutParams rlp = viewMap.get(id).getLayoutParams();
							mainActivity.addContentView(viewMap.get(id), rlp);
							TwGameSDK.onExposuredNativeAD(layout);
						}
					}
					break;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds and shows banners 3, 6, 61 and 62 on the UI thread in the same way as ShowBanner1;
	 * other ids do nothing and exceptions are caught and printed.
	 */
	public void ShowBanner2(final int id) {
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			@SuppressLint("NewApi") 
			public void run() {
				try{
					NativeData dataTmp = adsData.get(id);
					Activity mainActivity = SexyAppFrameworkActivity.instance();
					switch(id)
					{
					case BANNER_FIGHT_FINISH:
						{
							if (viewMap.get(id) == null) {
								
								LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
								View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
								View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_bottom_layout);
								View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
								viewMap.put(id, rootViewTmp);

								Button b_close = contentViewTmp.findViewById(R.id.bottom_close);
								b_close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseBanner(id);
									}
								});

								
								layout.findViewById(R.id.tw_ad_banner_center_layout_below).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_top_layout).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_top_type1_layout).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_left_layout).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_right_layout).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_center_layout).setVisibility(View.INVISIBLE);
								layout.findViewById(R.id.tw_ad_banner_top_right_layout).setVisibility(View.INVISIBLE);
								
								android.widget.FrameLayout.LayoutParams relLayoutParams = new android.widget.FrameLayout.LayoutParams(
										contentViewTmp.getLayoutParams().width,
										contentViewTmp.getLayoutParams().height);
								relLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
								TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_title);
								TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_content);
								ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_bottom_image);

								tv_title.setText(dataTmp.getTitle());
								tv_content.setText(dataTmp.getConten());
								initImageLoader(mainActivity);
								ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
								viewMap.get(id).getLayoutParams();
								mainActivity.addContentView(viewMap.get(id), relLayoutParams);
								TwGameSDK.onExposuredNativeAD(viewMap.get(id));
							}
						}
				        break;
					case BANNER_AD_BOX:
						{
							if (viewMap.get(id) == null) {

								LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
								View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
								layout.findViewById(R.id.tw_ad_banner_layout);
								// The floating box uses the centre-below section, detached from
								// its parent so it can be added alone with its inflated layout
								// params.
								View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_center_layout_below);
								ViewGroup parent = (ViewGroup) contentViewTmp.getParent();
								parent.removeView(contentViewTmp);
								viewMap.put(id, contentViewTmp);

								Button b_close = contentViewTmp.findViewById(R.id.center_close_below);
								b_close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseBanner(id);
									}
								});

								TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_center_title_below);
								TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_center_content_below);
								ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_center_image_below);
								tv_title.setText(dataTmp.getTitle());
								tv_content.setText(dataTmp.getConten());
								initImageLoader(mainActivity);
								ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
								ViewGroup.LayoutParams rlp = viewMap.get(id).getLayoutParams();
								mainActivity.addContentView(viewMap.get(id), rlp);
								TwGameSDK.onExposuredNativeAD(layout);
							}
						}
						break;
					// Both ids share one top-style section; each has its own viewMap entry, so
					// both can be shown at once.
					case BANNER_AD_WORLD_SELECT:
					case BANNER_AD_BATTLE_STATEMENT:
						{	

							Log.i("BANNER_AD_WORLD_SELECT BANNER_AD_BATTLE_STATEMENT ", "ShowBanner2 id : " + id);
								if (viewMap.get(id) == null) {
									LayoutInflater inflater = LayoutInflater.from(mainActivity.getApplicationContext());
									View layout = inflater.inflate(R.layout.tw_ad_banner_layout, null);
									View rootViewTmp = layout.findViewById(R.id.tw_ad_banner_layout);
									View contentViewTmp = layout.findViewById(R.id.tw_ad_banner_top_type1_layout);
									Button b_close = contentViewTmp.findViewById(R.id.top_close);
									b_close.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											CloseBanner(id);
										}
									});

									ViewGroup parent = (ViewGroup) contentViewTmp.getParent();
									parent.removeView(contentViewTmp);
									viewMap.put(id, contentViewTmp);
								
									TextView tv_title = contentViewTmp.findViewById(R.id.tw_ad_banner_top_title);
									TextView tv_content = contentViewTmp.findViewById(R.id.tw_ad_banner_top_content);
									ImageView img_icon = contentViewTmp.findViewById(R.id.tw_ad_banner_top_image);
									tv_title.setText(dataTmp.getTitle());
									tv_content.setText(dataTmp.getConten());
									initImageLoader(mainActivity);
									ImageLoader.getInstance().displayImage(dataTmp.getImgUrl(), img_icon);
									// Unlike BANNER_BOARD_TOP, these banners always use the bg_2
									// background.
									contentViewTmp.setBackgroundResource(R.drawable.ads_battle_bg_2);
									ViewGroup.LayoutParams rlp = viewMap.get(id).getLayoutParams();
									mainActivity.addContentView(viewMap.get(id), rlp);
									TwGameSDK.onExposuredNativeAD(layout);
								}
							}
						break;
					}
				}catch(Exception e){
				e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * Posted to the UI thread because it detaches views; also called by every banner's close
	 * button with that banner's id.
	 */
	public void CloseBanner(final int id) {
		Log.i("AdCheck", "CloseBanner id : " + id);
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			@SuppressLint("NewApi") 
			public void run() {
				try{
					View viewTmp = viewMap.get(id);
					if (viewTmp != null) {
						ViewGroup parent = (ViewGroup) viewTmp.getParent();
						parent.removeView(viewTmp);
						// Removing the entry lets the next ShowBanner call for this id build a
						// fresh view.
						viewMap.remove(id);
						Log.i("AdCheck", "viewMap.remove id : " + id);
					}else{
						Log.i("AdCheck", "viewMap cant find id : " + id);
					}
				}catch(Exception e){
				    e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Returns -1 until CheckActivityInfos' callback has run. After that it appends every stored
	 * pair to the caller's lists without clearing them first, and returns the new size of
	 * activityIdList.
	 */
	public int GetActivityInfos(ArrayList<Integer> activityIdList, ArrayList<Integer> abTestIdList)
	{
		int out = -1;
		if(mCheckedActivityInfos)
		{
			Log.i("GetActivityCheck", "GetPoint");
			Iterator<Entry<Integer, Integer>> entries = mActivityInfos.entrySet().iterator();
			
			while (entries.hasNext())
			{
			    Entry<Integer, Integer> entry = entries.next();
			    Log.i("GetActivityCheck", "GetKey: " + String.valueOf(entry.getKey()));
			    Log.i("GetActivityCheck", "GetValue: " + String.valueOf(entry.getValue()));
			    // Both lists grow together, so index i of one matches index i of the other; the
			    // order follows HashMap iteration.
			    activityIdList.add(entry.getKey());
			    abTestIdList.add(entry.getValue());
			}
			// Counts entries already in the list too. Example: empty lists and a map of two pairs
			// give 2, while a list that already held one id gives 3.
			out = activityIdList.size();
		}
		
		return out;
	}
	
	/**
	 * Starts an asynchronous fetch; until its callback runs, GetActivityInfos returns -1 because
	 * the flag is cleared first.
	 */
	public void CheckActivityInfos()
	{
		if(mCheckedActivityInfos)
		{
			mCheckedActivityInfos = false;
		}
		// A fresh map drops pairs from any earlier fetch, so only the latest response is kept.
		mActivityInfos = new HashMap<Integer, Integer>();
		Log.i("GetActivityCheck", "CheckPointCheckInfos");
		TwGameSDK.activeReward(new ActiveCallback() {

			@Override
			public int response(Map<Integer, Integer> activeMap) {
				Iterator<Entry<Integer, Integer>> entries = activeMap.entrySet().iterator();
				
				while (entries.hasNext())
				{
				    Entry<Integer, Integer> entry = entries.next();
				    Log.i("GetActivityCheck", "CheckKey: " + String.valueOf(entry.getKey()));
				    Log.i("GetActivityCheck", "CheckValue: " + String.valueOf(entry.getValue()));
				    mActivityInfos.put(entry.getKey(), entry.getValue());
				}
				// Set after all pairs are copied, and the number of stored pairs is returned to
				// the SDK.
				mCheckedActivityInfos = true;
				return mActivityInfos.size();
			}
		});
	}
	
	/**
	 * Example: 100 px at density 1.5 gives 66.67 + 0.5, truncated to 67 dp; the 0.5 rounds to the
	 * nearest value instead of down.
	 */
	private int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Example: 50 dp at density 1.5 gives 75 + 0.5, truncated to 75 px.
     */
    private int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	/**
	 * Implemented in native code; reward carries one of the AD_RESULT_* codes and type one of the
	 * AD_TYPE_* codes.
	 */
	public native void Native_WatchAdComplete(long native_ptr, int type, int reward);
	
	/**
	 * Implemented in native code; id is the game banner id LoadBanner received, not the SDK
	 * position.
	 */
	public native void Native_BannerLoad(boolean success, int id);
}
