/*
 * Adapts the SDK's generic proxy lifecycle to the vivo union SDK. init stores the activity and
 * game id in static fields and starts vivo; loginChannel shows a full-screen login or guest
 * dialog; channelPay copies order data into static fields and then pays, either directly or after
 * a vivo login; showCertification queries or fills in real-name info. Payment state is shared
 * through public static flags (hasCallBack, beginVivoPay, isCallback) that VivoHttpAsyncTask also
 * writes. onResume reads these flags to report a payment as failed when the app returns without a
 * result. init must run before the other calls because they use the static activity.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.CertificationUtil;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.Tools;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

public class QualatecProxy extends BaseProxy {
	/**
	 * Set to true by channelPay after a successful vivo login, so later payments skip the login
	 * step.
	 */
	public static boolean isLogin = false;
	// 获取的订单号
	public static String checkPaycode;
	public static String checkOrderNum;

	private Map<String, CheckOrderResult> returnMap;
	private CheckOrderResult checkOrderResult;
	public Dialog mDialog;
	private int index = 0;
	/**
	 * Set to true by VivoHttpAsyncTask once it has reported a payment failure, so onResume does
	 * not report that failure again.
	 */
	public static boolean hasCallBack = false;
	public static boolean beginVivoPay = false;
	/**
	 * Cleared at the start of each channelPay; when it is true on resume, onResume clears it and
	 * skips its failure check for that one resume.
	 */
	private static boolean isCallback = false;
	public static String orderNum;
	private static String payOrderId;
	public static String price;
	/**
	 * Stored by init; login, exit, pay and intent handling all use it, so they depend on init
	 * having run first.
	 */
	private static Activity mActivity;
	private static String appGameId;
	public static String feeCode;
	public static String saveOrderTime ;
	public static String orderId;

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
		LogUtils.i("vivo onStart");
	}

	@Override
	public void onResume(Activity activity) {
		LogUtils.i("vivo onResume");
		LogUtils.i("isCallback:" + isCallback);
		// A set flag is consumed here, so only the next resume after it is skipped.
		if (isCallback) {
			LogUtils.i("有回调,不进行失败的回调!");
			isCallback = false;
			LogUtils.i("isCallback设置为false");
		} else {
			// All five conditions must hold: no result reported yet, order number and price set by
			// channelPay, the pay config still marked as paying, and the vivo pay step started.
			// Only then is returning to the app treated as a failed payment with code 1000.
			if (!hasCallBack && orderNum != null && price != null
					&& QualatecPayConfig.isPaying() && beginVivoPay) {
				LogUtils.i("onResume 支付失败!");
				beginVivoPay = false;
				hasCallBack = false;
				// The full orderId, not the shortened orderNum, is passed in both order-id
				// positions.
				CallbackManager.onPayCallBack(1000, "支付失败", orderId, orderId, price);
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtils.w("onNewIntent");
		// 获取来源from
		fromIntent(intent);
	}

	// 获取来源from
	public void fromIntent(Intent intent) {
		System.out.println("从启动的Activity里面获取Intent");
		// A null intent stores nothing, which leaves any earlier isgamecenter value in place.
		if (intent != null) {
			String from = intent.getStringExtra("fromPackage");
			System.out.println("获取来源的from：" + from);
			// Any other or missing fromPackage stores "0", so the flag always reflects the latest
			// launch.
			if (!TextUtils.isEmpty(from) && from.equals("com.vivo.game")) {
				System.out.println("是从游戏中心打开记录为1");
				Tools.storeData("isgamecenter", "1", mActivity);
			} else {
				System.out.println("不是从游戏中心打开记录为0");
				Tools.storeData("isgamecenter", "0", mActivity);
			}
		}
	}

	/****************************************** 分支SDK重写部分 ****************************************/

	@Override
	public UserInfo loginChannel(final Activity context) {
		LogUtils.i("登录begin loginChannel");

		// The dialog is built on the UI thread of the stored activity, while the method itself
		// returns null at once. The outcome arrives later through CallbackManager from the
		// dialog's buttons.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mDialog = new Dialog(context, android.R.style.Theme);
				View layout = LayoutInflater.from(mActivity).inflate(
						DeviceUtil.isLandScape(context) ? Resource.getLayout(context,
								"tw_offline_login_l") : Resource.getLayout(context,
								"tw_offline_login_p"), null);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE;
				mDialog.getWindow().getDecorView()
						.setSystemUiVisibility(uiOptions);
				mDialog.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				Window w = mDialog.getWindow();
				// On Android P and later the dialog may draw into the display cutout area. This
				// branch replaces the system UI flags set above with only layout-fullscreen and
				// layout-stable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					WindowManager.LayoutParams lp = w.getAttributes();
					lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					w.setAttributes(lp);
					w.getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}

				mDialog.setContentView(layout);
				Button btnLogin = mDialog.findViewById(Resource.getId(
						context, "tw_offline_login"));
				Button btnGuest = mDialog.findViewById(Resource.getId(
						context, "tw_offline_guest"));

				btnLogin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtils.i("进行vivo登陆!");
						final String applicationId = QualatecPayConfig
								.getPayConfig().getApplicationId();
						// For this one application id the vivo login waits 1000 ms before
						// starting; every other id logs in at once.
						if (applicationId.equals("1000010")) {
							LogUtils.i("进行vivo登陆!");
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									VivoManager.loginVivo(mDialog);
								}
							}, 1000);
						} else {
							VivoManager.loginVivo(mDialog);
						}
					}
				});
				btnGuest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guest play reports code 3000 with empty strings in all three fields,
						// then closes the dialog.
						CallbackManager.onLoginCallBack(3000, "", "",
								"");
						mDialog.dismiss();
					}
				});

				// The dialog is not cancelable, so the back key cannot close it without a choice.
				mDialog.setCancelable(false);
				mDialog.show();
			}
		});
		return null;
	}

	@Override
	public void init(Activity activity, String appGameId) {
		super.init(activity, appGameId);
		try {
			LogUtils.i("VivoManager.initVivo");
			// The activity and game id are stored before the vivo calls, so they are set even if
			// initVivo throws. Any exception is printed and not passed to the caller.
			mActivity = activity;
			QualatecProxy.appGameId = appGameId;
			VivoManager.initVivo(activity, appGameId);
			VivoUnionSDK.onPrivacyAgreed(activity);
			initPush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void launch(Application application) {
		super.launch(application);
		try {
			LogUtils.i("launch -------------begin!");
			VivoManager.oncreateVivo(application);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit(Activity context) {
		VivoManager.exitGame(mActivity);
	}

	@Override
	public void channelPay(PayWay way, String orderId, Activity context) {
		LogUtils.i("进行渠道支付");
		isCallback = false;
		QualatecProxy.orderId = orderId;
		// Long ids are cut down: for a 20-character orderId, substring(4, 19) keeps 15 characters
		// and drops the last one. Ids of 16 characters or fewer are used whole.
		QualatecProxy.orderNum = orderId.length() > 16 ? orderId.substring(
				orderId.length() - 16, orderId.length() - 1) : orderId;
		QualatecProxy.price = way.getRealPrice();
		QualatecProxy.feeCode = way.getFeeCode();
		// vivoPay reads the static fields set above, so they must be stored before either branch
		// runs.
		if (isLogin) {
			LogUtils.i("已登录,进行支付!");
			vivoPay();
		} else {
			LogUtils.i("未登录,进行登录后支付!");
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					VivoManager.loginVivo(new VivoLoginCallback() {
						@Override
						void islogin(boolean result) {
							// A failed login reports code 1000 and never starts payment. isLogin
							// stays false, so the next payment tries to log in again.
							if (result) {
								LogUtils.i("登录成功!noLogin set true");
								isLogin = true;
								vivoPay();
							} else {
								LogUtils.i("登录失败,不进行支付!");
								CallbackManager.onPayCallBack(1000, "登录失败,不进行支付!",
										QualatecProxy.orderId, QualatecProxy.orderId, price);
							}
						}
					});
				}
			});
		}

	}

	@Override
	public void showCertification(Activity activity,
			CertificationCallback callback, boolean isQueryFromServer) {
		LogUtils.i("vivo openCertification");
		openCertification(activity, callback);
	}
	private void openCertification(final Activity activity,
			final CertificationCallback callback) {
		// 获取实名信息,获取失败时打开实名制界面
		VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
			@Override
			public void onGetRealNameInfoSucc(boolean isRealName, int age) {
				LogUtils.i("vivo openCertification age:"
						+ age
						+ " isRealName:"
						+ (isRealName ? "true" : "false"));
				// The second verifyFinished argument is true only for a verified user under 18.
				// For example, age 16 gives (true, true) and age 30 gives (true, false). Age and
				// verification are saved before the callback runs.
				if (isRealName) {
					CertificationUtil.saveAge(activity, age);
					CertificationUtil.saveVerify(activity, true);
					uploadUsrinfoTGA(activity);
					if (age < 18) {
						callback.verifyFinished(true, true);
					} else {
						callback.verifyFinished(true, false);
					}

				} else {
					callback.verifyFinished(false, false);
				}
			}

			@Override
			public void onGetRealNameInfoFailed() {
						LogUtils.i("vivo openCertification onGetRealNameInfoFailed");
						VivoUnionSDK.fillRealNameInfo(mActivity,
								new FillRealNameCallback() {

									@Override
									public void onRealNameStatus(int status) {
										// Statuses 0 and 1 count as verified with no under-18
										// flag, because this callback receives no age. Statuses 2,
										// 3 and 5 count as not verified. Any other status makes no
										// callback, so the caller gets no answer.
										switch (status) {
										case 0:
											LogUtils.i("用户已实名!");
											callback.verifyFinished(true, false);
											break;
										case 1:
											LogUtils.i("用户实名制成功!");
											callback.verifyFinished(true, false);
											break;
										case 2:
											LogUtils.i("用户实名制失败!");
											callback.verifyFinished(false, false);
											break;
										case 3:
											LogUtils.i("用户实名状态未知!");
											callback.verifyFinished(false, false);
											break;
										case 5:
											LogUtils.i("用户实名制失败,非vivo手机不支持!");
											callback.verifyFinished(false, false);
											break;

										default:
											break;
										}

									}
								});
			}
		});
	}

	public void vivoPay() {
		// Pays with the order number, fee code and price that channelPay stored in static fields,
		// plus the goods name from getCurPayGood(). It therefore relies on channelPay having run
		// first.
		String payOrderNum = orderNum;
		LogUtils.i("payOrderNum:" + payOrderNum);

		VivoManager.getOrderInfo(mActivity, feeCode, payOrderNum, getCurPayGood().getGoodsName(),
				price);
	}

	@Override
	public void checkOrder(Map<String, CheckOrderResult> returnMap, CheckOrderCallback callback) {
		LogUtils.i("进行查询补单");
		try {
			// Without a network, or if the network check throws, the method returns without
			// calling the callback.
			if (!DeviceUtil.haveInternet(mActivity)) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		index = 0;

		// VivoManager.vivoQueryOrder receives a fresh, empty map together with the callback.
		HashMap<String, CheckOrderResult> paramMap = new HashMap<String, CheckOrderResult>();
		VivoManager.vivoQueryOrder(paramMap, callback);

	}

	@Override
	public int getPayIconByType(Context context, String payType) {
		// Every pay type maps to the same vivo drawable.
		return Resource.getDrawable(context, "tw_vivozf");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	/**
	 * Subclasses override islogin, and the base version does nothing. This is a non-static inner
	 * class, so each instance holds a QualatecProxy.
	 */
	public abstract class VivoLoginCallback {
		void islogin(boolean result) {
		}
	}

}
