/*
 * Acts as a gate in front of the game's launch activity: on create it records where the launch
 * came from, then goes either straight to the permission step or first to a privacy-agreement
 * dialog, based on the stored "isPrivacyAgreement" value. startPermiss chooses from the channel id
 * and the Android version whether to request runtime permissions, and the accepted paths end in
 * jumpToLaunchActivity. That method starts the class named by the "launchActivity" meta-data in a
 * fresh task. Request times stored under "GrantedStateXm" and checked by isTime limit repeat
 * requests to one per two days on some channels, and permission results update the static
 * isGranted flag and the stored state.
 */
package com.qualatec.twOfflineSdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.CheckPermissionCallback;
import com.qualatec.twOfflineSdk.callback.PrivacyAgreementCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.tools.Des;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.PermissionManager;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.twOfflineSdk.ui.TwPrivacyAgreementDilog;

import java.util.Calendar;
import java.util.Date;

public class PermisionActivity extends Activity {

	/**
	 * Static so other code can read it without an instance; it is set to false when a permission
	 * result shows the necessary permissions are still missing.
	 */
	public static boolean isGranted = true;
	private AlertDialog dialog;

	/**
	 * Storage key; the value "1" is written under it whenever the permission results leave
	 * necessary permissions ungranted.
	 */
	public static final String isGrantedState = "GrantedState";

	public static boolean recervedPush = false;

	/**
	 * Storage key holding the time of the last permission request as a millisecond string, which
	 * is parsed and passed to isTime.
	 */
	public static final String isGrantedStateXm = "GrantedStateXm";

	public static int permisionNumber;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.i("PermisionActivity onCreate getFlags:"+getIntent().getFlags());

		fromIntent();

		// A relaunch onto an existing task only closes this instance, so the agreement and
		// permission flow is not run twice.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {// 重启的时候acitvity会变为初始Activity。
		// 关闭非初始Activity
			LogUtils.i("finish1");
			finish();
		}else {
			
			// The background drawable is looked up by resource name at runtime, so it must exist
			// in the host app's resources.
			getWindow().getDecorView().setBackground(getResources().getDrawable(Resource.getDrawable(this,"tw_login_back")));

			String isTwSplash = Tools.getValueFromAssetsByParamName(PermisionActivity.this, "twOfflinePay.xml", "splashTwScreen");
			isTwSplash.equals("true");
			boolean safetyScreen = false;
			LogUtils.i("拓维开始闪屏 isTwSplash："+safetyScreen);
			String isprivacyAgreeMent = Tools.getData("isPrivacyAgreement", PermisionActivity.this);
			System.out.println("直接开启隐私协议弹窗!isprivacyAgreeMent："+isprivacyAgreeMent);
			// A missing value and "1" both skip the dialog; any other stored value shows it first.
			if(isprivacyAgreeMent == null || isprivacyAgreeMent.equals("1")) {
						//如果用户已经选择同意过一次协议,就启动直接获取权限；
					System.out.println("用户已经同意隐私协议,启动获取权限！");

					startPermiss();
			}else {
					System.out.println("用户没有同意隐私协议,启动协议弹窗！");
					startPrivacyAgreementDialog();
			}
		}
	}
	/**
	 * On acceptance, channel 1030 gets an extra explanation dialog before startPermiss runs; other
	 * channels call startPermiss at once.
	 */
	public void startPrivacyAgreementDialog() {
		System.out.println("开启隐私协议弹窗,主线程中运行!");
		TwPrivacyAgreementDilog.getPrivacyAgreementDialog(PermisionActivity.this, new PrivacyAgreementCallback() {
			@Override
			public void isAgreement(boolean flag) {
				if(flag){
					String cid = TwOfflineSDK.getChannelId();
					System.out.println("同意协议，开始获取权限!cid:"+cid);
					if(TwOfflineSDK.getChannelId().equals("1030")){
						new AlertDialog.Builder(PermisionActivity.this).setTitle("授权提示").setMessage("为了更好地为您提供游戏服务，我们需要获取以下权限以便于生成您的游戏账号以及保存您的游戏进度：获取手机号及通话状态的权限。")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										startPermiss();
									}
								}).create().show();
					}else{
						startPermiss();
					}
				}else{
					System.out.println("拒绝协议，退出游戏");
					PermisionActivity.this.finish();
					// Ending the process after refusal means neither the permission step nor the
					// game activity is started.
					System.exit(0);
				}
			}
		}).showPrivacyAgreementDialog();
	}

	/**
	 * Parses the SIM state, then reads package info only to log the version and the DES-encrypted
	 * package name and signature. A failure there is only printed, so the launch still goes ahead.
	 */
	private void jumpToLaunchActivity() {
		QualatecPayConfig.parseSimState(this);
		PackageManager packageManager = getPackageManager();        //获取PackageManager
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = null;
		String versionCode = null;
		String packageName = null;

		if (packageInfo != null) {
			// A null versionName is replaced by the literal text "null" so the log line can still
			// be built.
			versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
			versionCode = packageInfo.versionCode + "";
			packageName = getPackageName();
			try {
				String sign = Des.encryption(DeviceUtil.getSignature(PermisionActivity.this));
				packageName = Des.encryption(packageName);
				LogUtils.e("packageName:" + packageName);
				LogUtils.e("singMd5:" + sign);
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogUtils.e("versionName:" + versionName);
			LogUtils.e("versionCode:" + versionCode);
		}


		String mainActivity = Tools.getMetaData("launchActivity",PermisionActivity.this);
		System.out.println("launchActivity:"+mainActivity);

		Intent intent_start = new Intent();

		// NEW_TASK together with CLEAR_TASK removes the activities already in the task, this one
		// included, before the game activity starts.
		intent_start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent_start.setClassName(PermisionActivity.this,mainActivity);
		startActivity(intent_start);
		// Channels 132 and 1027 also call finish() explicitly after the start.
		if( TwOfflineSDK.getChannelId().equals("132") ||
				TwOfflineSDK.getChannelId().equals("1027")){
			finish();
		}
	}


	/**
	 * Stores "isgamecenter" as "1" only when the "fromPackage" extra equals one specific package
	 * name; an empty or missing extra, or any other value, stores "0".
	 */
	public void fromIntent(){
		System.out.println("从启动的Activity里面获取Intent");
		Intent intent = getIntent();
		if(intent != null){
			String isfrom = intent.getStringExtra("fromPackage");
			System.out.println("获取来源的from："+isfrom);
			if(!TextUtils.isEmpty(isfrom) && isfrom.equals("com.vivo.game")){
				System.out.println("是从游戏中心打开记录为1");
				Tools.storeData("isgamecenter","1",PermisionActivity.this);
			}else{
				System.out.println("不是从游戏中心打开记录为0");
				Tools.storeData("isgamecenter","0",PermisionActivity.this);
			}
		}
	}


	/**
	 * Static entry point that other activities can call: for channels 274, 1027, 258, 78 and 1013
	 * on API 23 or later, it requests permissions at most once per two days. Its callback is
	 * empty, so unlike startPermiss it never launches anything.
	 */
	public static void startChanPermiss(Activity activity) {
		if (TwOfflineSDK.getChannelId().equals("274") || TwOfflineSDK.getChannelId().equals("1027") || TwOfflineSDK.getChannelId().equals("258")
		  || TwOfflineSDK.getChannelId().equals("78") || TwOfflineSDK.getChannelId().equals("1013")){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//距上次请求超过2天才再次请求权限
				String lastRequestTime = Tools.getData(PermisionActivity.isGrantedStateXm, activity);
				System.out.println("isGrantedState："+lastRequestTime);
				if (TwOfflineSDK.getChannelId().equals("274") || TwOfflineSDK.getChannelId().equals("1027") || TwOfflineSDK.getChannelId().equals("258")
				  || TwOfflineSDK.getChannelId().equals("78") || TwOfflineSDK.getChannelId().equals("1013")) {
					// An empty stored value means no earlier request, so the two-day check is
					// skipped and the request goes ahead.
					if (!lastRequestTime.equals("")) {
						if (!isTime(Long.parseLong(lastRequestTime))) {
							System.out.println("跳转mainActivity,关闭PermisionActivityactivity！");
							return;
						}
					}
				}

				//记录时间戳
				Tools.storeData(PermisionActivity.isGrantedStateXm, String.valueOf(System.currentTimeMillis()),activity);

				// The timestamp above is written before this request, so a request the user never
				// answers still starts the two-day wait.
				PermissionManager.checkAndRequestPermissions(activity, new CheckPermissionCallback() {
					@Override
					public void checkFinished() {

					}
				});
			}
		}
	}



	/**
	 * Channels 274, 78, 1013 and 1027 launch the game without any request here. The inner channel
	 * test can therefore match only 258, which is the one channel limited to one request per two
	 * days on this path.
	 */
	public void startPermiss() {
		if (TwOfflineSDK.getChannelId().equals("274") || TwOfflineSDK.getChannelId().equals("78") || TwOfflineSDK.getChannelId().equals("1013")  || TwOfflineSDK.getChannelId().equals("1027")) {
			jumpToLaunchActivity();
		}else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//距上次请求超过2天才再次请求权限
				String lastRequestTime = Tools.getData(PermisionActivity.isGrantedStateXm, PermisionActivity.this);
				System.out.println("isGrantedState："+lastRequestTime);

				if (TwOfflineSDK.getChannelId().equals("274") || TwOfflineSDK.getChannelId().equals("1027") || TwOfflineSDK.getChannelId().equals("258")
				  || TwOfflineSDK.getChannelId().equals("78") || TwOfflineSDK.getChannelId().equals("1013")) {
					if (!lastRequestTime.equals("")) {
					    if (!isTime(Long.parseLong(lastRequestTime))) {
					    	System.out.println("跳转mainActivity,关闭PermisionActivityactivity！");
							jumpToLaunchActivity();
					        return;
					    }
					}
				}

				// Launching from the completion callback, rather than right after this call, keeps
				// the game activity from starting before the check is done.
				PermissionManager.checkAndRequestPermissions(PermisionActivity.this, new CheckPermissionCallback() {
					@Override
					public void checkFinished() {
						jumpToLaunchActivity();
						System.out.println("1获取权限成功跳转mainActivity,关闭PermisionActivityactivity！");
					}
				});
			} else {
				System.out.println("跳转mainActivity,关闭PermisionActivityactivity！");
				jumpToLaunchActivity();
			}
		}
	}

	/**
	 * For channel 78 an extra block first launches when the first result is granted. The general
	 * block then launches whether or not the necessary permissions are held; when they are
	 * missing, it also clears isGranted and stores "1" and the current time.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (TwOfflineSDK.getChannelId().equals("78")) {
			if (requestCode == PermissionManager.REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (!PermissionManager.hasNecessaryPMSGranted(PermisionActivity.this)) {
						shouldShowRequestPermissionRationale(permissions[0]);
						jumpToLaunchActivity();
						isGranted = false;
						Tools.storeData(PermisionActivity.isGrantedState, "1",PermisionActivity.this);
					}else {
						jumpToLaunchActivity();
					}
				}
			}
		}
		System.out.println("requestCode"+requestCode + "permissions[0]"+permissions.length + "grantResults "+grantResults.length);
		if (permissions.length > 0 && grantResults.length > 0){
			System.out.println("permissions[0]"+permissions[0] + "grantResults "+grantResults[0]);
			if (requestCode == PermissionManager.REQUEST_CODE  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				//检查权限是否都开启了
				if (!PermissionManager.hasNecessaryPMSGranted(PermisionActivity.this)) {
					shouldShowRequestPermissionRationale(permissions[0]);
					jumpToLaunchActivity();
					isGranted = false;
					Tools.storeData(PermisionActivity.isGrantedState, "1",PermisionActivity.this);
					Tools.storeData(PermisionActivity.isGrantedStateXm, String.valueOf(System.currentTimeMillis()),PermisionActivity.this);
				}else {
					jumpToLaunchActivity();
				}
			}
		}else {
			System.out.println("jumpToLaunchActivity xxx");
			isGranted = false;
			Tools.storeData(PermisionActivity.isGrantedState, "1",PermisionActivity.this);
			Tools.storeData(PermisionActivity.isGrantedStateXm, String.valueOf(System.currentTimeMillis()),PermisionActivity.this);
		}
	}

	/**
	 * Applies the same necessary-permission check as the framework callback, but it records only
	 * GrantedState and not the request time.
	 */
	public void onRequestPermissionsResult(String[] permissions, int requestCode, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("permissions[0]"+permissions[0] + "grantResults "+grantResults[0]);
		if (requestCode == PermissionManager.REQUEST_CODE  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//检查权限是否都开启了
			if (!PermissionManager.hasNecessaryPMSGranted(PermisionActivity.this)) {
				shouldShowRequestPermissionRationale(permissions[0]);
				jumpToLaunchActivity();
				isGranted = false;
				Tools.storeData(PermisionActivity.isGrantedState, "1",PermisionActivity.this);
			}else {
				jumpToLaunchActivity();
			}
		}
	}

	private void showDialogTipUserGoToAppSettting() {

		// The dialog is kept in a field so onActivityResult can dismiss it. It cannot be
		// cancelled, so the user must either open settings or choose to continue without the
		// permission.
		dialog = new AlertDialog.Builder(this)
				.setTitle("存储权限不可用")
				.setMessage("请在-应用设置-权限-中，允许使用存储权限来保存用户数据")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						goToAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(PermisionActivity.this,"权限获取失败",Toast.LENGTH_SHORT).show();
						System.out.println("获取权限失败,关闭权限界面,进入游戏-----------！");
						jumpToLaunchActivity();
					}
				})
				.setCancelable(false)
				.show();
	}

	// 跳转到当前APP权限申请页面
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", this.getPackageName(), null);
		intent.setData(uri);
		// Request code 123 is the value onActivityResult checks when the user returns from the
		// settings screen.
		startActivityForResult(intent, 123);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从-权限申请页面-跳转回APP后
		if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// If the permissions are still missing, the same dialog is shown again, so the loop
			// continues until they are granted or the user cancels.
			if (!PermissionManager.hasNecessaryPMSGranted(this)) {
				System.out.println("提示用户应该去应用设置界面手动开启权限");
				showDialogTipUserGoToAppSettting();
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(PermisionActivity.this,"权限获取成功",Toast.LENGTH_SHORT).show();
				jumpToLaunchActivity();
			}
		}
	}

	/**
	 * Returns true once the current time is more than two calendar days past lastTime. For
	 * example, a request made on day 100 at 12:00 gives a limit of day 102 at 12:00, and only
	 * later times return true.
	 */
	static boolean isTime(long lastTime) {
		Date date = new Date(lastTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);//将该date对象中存放的年月日放到Calendar对象的年月日中
		// Calendar is lenient by default, so going past the end of the year rolls over: December
		// 31 plus 2 becomes January 2 of the following year.
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 2);
		if (System.currentTimeMillis() > cal.getTimeInMillis()) {
			return true;
		} else return false;
	}

}
