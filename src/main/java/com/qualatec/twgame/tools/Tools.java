/*
 * Static helpers for the SDK. They save and read string values in a private preferences file, open
 * asset files as a stream, read them as text or search them for one XML element's text, and look
 * up device, SIM, network, orientation, version and manifest details. Several lookups catch their
 * own exceptions and return an empty string, zero, false or null instead of throwing. A single
 * progress dialog lives in a static field: startProgressDialog shows it and schedules
 * stopProgressDialog, which dismisses it and clears the field so the next start builds a new one.
 */
package com.qualatec.twgame.tools;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class Tools {

    /**
     * Null before the first start and after each stop has dismissed it; a dialog the player
     * cancelled stays here, no longer showing, until the next start replaces it.
     */
    private static TwgameProgressDialog progressDialog;

    //保存轻量级数据
    public static void storeData(String key, String value, Context mContext) {
        // Both storeData and getData use the same private "qualatec" preferences file, so keys
        // written here are read back there.
        SharedPreferences data = mContext.getSharedPreferences("qualatec", Context.MODE_PRIVATE);
        // apply writes to memory at once and to disk in the background, so an immediate getData
        // sees the new value without waiting for the write.
        SharedPreferences.Editor edit = data.edit();
        edit.putString(key, value);
        edit.apply();
    }

    // 获取预留数据
    public static String getData(String key, Context mContext) {
        SharedPreferences data = mContext.getSharedPreferences("qualatec", Context.MODE_PRIVATE);
        // A key never stored comes back as an empty string, not null, so it cannot be told apart
        // from a stored empty value.
        String value = data.getString(key, "");
        return value;
    }

    //输出打开assets目录下的文件的inputstream对象
    public static InputStream getInputStreamFromAssetsByFileName(Context context,String fn){

        // Bad arguments are only logged; the open below still runs, and any failure there, a null
        // context included, is caught and leaves the result null.
        if (context==null||!StringUtils.isStrValid(fn)){
            LogUtils.e("getInputStreamFromAssetsByFileName方法参数不正确");
        }

        // The caller owns the returned stream and must close it; null means the asset could not be
        // opened.
        InputStream is = null;
        try {
            is = context.getAssets().open(fn);
        } catch (Exception e) {
            LogUtils.e("打开assets目录下的"+fn+"文件出错"+e.getMessage());
        }

        return is;
    }

    //输出打开assets目录下的指定参数
    public static String getContentFromAssetsByFileName(Context context,String fn) {

        if (context==null||!StringUtils.isStrValid(fn)){
            LogUtils.e("getContentFromAssetsByFileName方法参数不正确");
        }

        String confXml ="";

        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fn),"UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";

            // readLine drops line endings and lines are joined with nothing between them, so a
            // file holding a, newline, b reads back as "ab"; if reading fails midway the text
            // gathered so far is returned, and an open failure returns an empty string.
            while((line = bufReader.readLine()) != null)
                confXml += line;

            inputReader.close();
            bufReader.close();
        } catch (Exception e) {
            LogUtils.e("打开assets目录下的"+fn+"文件出错:"+ e.getMessage());
        }
        return confXml;
    }

    //输出从xml文件中根据参数名获得的参数值
    public static String getValueFromAssetsByParamName(Context context,String assetsFn,String destParamName) {
        // Every start tag in the whole document is checked, so if the element appears more than
        // once the last one's text wins: <p>1</p><p>2</p> gives "2". A missing file or element, or
        // a parse error, leaves the empty string.
        String value = "";
        try {
            InputStream stream = context.getAssets().open(assetsFn);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            //设置输入流 并指明编码方式
            xmlPullParser.setInput(stream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // nextText accepts only text content; an element with child tags makes it
                        // throw, which ends the scan and returns what was found before.
                        if (destParamName.equals(xmlPullParser.getName())) {
                            value = xmlPullParser.nextText();
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            stream.close();
        }catch(Exception e) {
            LogUtils.w("获取参数异常:"+e.getMessage());
        }

        return value;
    }

    // 获得Channel
    public static String getChannelFromAssets(Context context,String assetsFn,String destParamName) {
        // Same scan as getValueFromAssetsByParamName, but the default is null, so a missing
        // element or failed read gives null rather than an empty string.
        String value = null;
        try {
            InputStream stream = context.getResources().getAssets().open(assetsFn);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            //设置输入流 并指明编码方式
            xmlPullParser.setInput(stream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (destParamName.equals(xmlPullParser.getName())) {
                            value = xmlPullParser.nextText();
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            stream.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        return value;
    }

    //判断悬浮标是否可用
    public static boolean getAppOps(Context context) {
        try {
            // checkOp(int, int, String) is found by reflection and called with op code 24, the
            // calling uid and this package name; the result is true only when it returns
            // MODE_ALLOWED.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, args);
            if( mode== AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception ex) {
        }
        // Any exception from lookup or invocation, and every mode other than MODE_ALLOWED, ends
        // here as false.
        return false;
    }
 
	public static float getPriceBySellOff(float price,String sellOff,boolean isCeil){
    	// A null sellOff or a price below 1 returns price unchanged; otherwise sellOff is read as
    	// a whole percentage, and a non-numeric value makes parseInt throw to the caller.
    	if (sellOff==null||price<1) {
    		return price;
    	}
    	// Example: 9.99 with "80" gives 9.99*80/100 = 7.992; with isCeil true, floor turns it into
    	// 7.0.
    	price = price*Integer.parseInt(sellOff)/100;
    	if (isCeil) {
    		price = (float) Math.floor(price);  //向下取整
		}
    	return price;
    }
    
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
    
	/**
	 * 判断网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean haveInternet(Context context) {
        // Only the active default network is consulted: connected gives true, while no active
        // network or one not yet connected gives false.
        if (context==null) {
			return false;
		}
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
	
	
	/**
	 * 由Map类型的参数转化为参数样式的字符串
	 * @param params
	 * @return
	 */
	public static String getUrlParamsByMap(Map<String, String> params) {

		if (params == null) {
			return "";
		}
		// Entries are joined raw, without URL encoding, in the map's iteration order, and the last
		// & is cut off: a LinkedHashMap {a=1, b=2} becomes "a=1&b=2", an empty map gives "" and a
		// null value is written as the text null.
		StringBuffer sb = new StringBuffer();
		Set<Entry<String, String>> entrys = params.entrySet();
		for (Entry<String, String> entry : entrys) {
			sb.append(entry.getKey() + "=" + entry.getValue());
			sb.append("&");
		}
		String s = sb.toString();
		if (s.endsWith("&")) {
			s = s.substring(0, s.length() - 1);
			
		}
		LogUtils.i("s:"+s);
		return s;
	}
	/**
	 * 获取Android_id
	 * */
	public static String getAndroidId(Activity mActivity){
		// The id is read through the given activity's content resolver and also written to the
		// log.
		String android_id = Settings.System.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		LogUtils.i("Android_id:"+android_id);
		return android_id;
	}
	/**
	 * 获取运营商标识：（00，其他（没有卡）；01，中国移动；02，中国联通；03，中国电信）
	 * @return
	 */
	public static String getOperatorSign(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		// The SIM operator code is compared with fixed values; an empty code (no SIM) or any value
		// not listed keeps "00".
		String operatorSign = "00";
		if (operator.equals("46001")) {
			operatorSign = "02";
		}else if(operator.equals("46003")){
			operatorSign = "03";
		}else if(operator.equals("46000")||operator.equals("46002")||operator.equals("46007")){
			operatorSign = "01";
		}
		return operatorSign;
	}
	
	/**
	 * 获取省份标识
	 * @return
	 */
	public static String getProvinceSign(Context context){
		ICCID iccid = new ICCID(context);
		return iccid.getArea();
	}


	//DEBUG模式查看调试信息
	public static void showToast(final Activity mContext,final String msg){
        // In debug mode the toast is posted with runOnUiThread, so callers may be on any thread;
        // otherwise msg is dropped and only a fixed line is logged.
        if (GameConstant.isDebugMode()) {
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
					toast.show();
				}
			});
        }else{
        	LogUtils.i("DEBUG_MODE is false");
        }
	}

	public static String getImei(Context mContext) {
		
		// Stays empty if the lookup throws, for example a SecurityException without phone-state
		// permission; getDeviceId itself can also return null.
		String imei = "";  
		
		try {  
			TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);   
			imei = telManager.getDeviceId();  
		} catch (Exception e) {  
  
		}  
		return imei;  
	}

	public static String getIccid(Context mContext) {
		String iccid = "";  
		try {  
			TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);   
			iccid = telManager.getSimSerialNumber();
		} catch (Exception e) {  
  
		}  
		return iccid;
	}

	public static String getTime() {
		// All fields come from one Calendar snapshot, giving the year then two-digit month, day,
		// 24-hour hour, minute and second with no separators; a field below 10 gets a leading
		// zero, so 7 becomes "07", and MONTH is zero-based, hence the +1.
		Calendar calendar = Calendar.getInstance();
		String year = calendar.get(Calendar.YEAR)+"";
		String month = (calendar.get(Calendar.MONTH)+1)<10?("0"+(calendar.get(Calendar.MONTH)+1)):((calendar.get(Calendar.MONTH)+1)+"");
		String date = calendar.get(Calendar.DATE)<10?("0"+calendar.get(Calendar.DATE)):calendar.get(Calendar.DATE)+"";
		String hour = calendar.get(Calendar.HOUR_OF_DAY)<10?("0"+calendar.get(Calendar.HOUR_OF_DAY)):calendar.get(Calendar.HOUR_OF_DAY)+"";
		String minute = calendar.get(Calendar.MINUTE)<10?("0"+calendar.get(Calendar.MINUTE)):calendar.get(Calendar.MINUTE)+"";
		String second = calendar.get(Calendar.SECOND)<10?("0"+calendar.get(Calendar.SECOND)):calendar.get(Calendar.SECOND)+"";

		String time = year + month + date + hour + minute + second;
		LogUtils.i("time："+time);
		return time;
	}

	public static boolean isLandScape(Context mContext) {
        // A null context counts as landscape; otherwise only ORIENTATION_LANDSCAPE gives true, so
        // portrait and undefined give false.
        if (mContext == null){
            return true;
        }
		int ori  = mContext.getResources().getConfiguration().orientation;     //获取屏幕方向
		if(ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}else{
			return false;
		}
	}

	public static void startProgressDialog(Context context, int seconds){
		// One static dialog is shared. A second call before it is dismissed reuses it and ignores
		// the new context; one the player cancelled is built anew.
		if (progressDialog == null || !progressDialog.isShowing()){
			progressDialog = TwgameProgressDialog.createDialog(context);
		}
		LogUtils.i("显示加载广告进度条!");
		progressDialog.show();

		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, normally the UI thread; each call schedules its own stop after
		// seconds*1000 ms, computed as a long so large values do not overflow.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("10秒后自动停止广告进度条!");
				stopProgressDialog();
			}
		}, seconds * 1000L);
	}

	public static void stopProgressDialog(){
		// Does nothing when no dialog exists or the current one is no longer showing; only an
		// actual dismiss clears the field.
		if (progressDialog != null && progressDialog.isShowing()){
			LogUtils.i("关闭加载广告进度条!");
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 获取当前应用程序的版本号
	 * @param context
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}

	/**
	 * 获取当前应用程序的版本name
	 * @param context
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			// Empty string when the lookup fails; versionName itself is null if the manifest sets
			// none.
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * 获取当前联网网络状态
	 * @param mContext
	 * @return 1 移动网络   2 无线网络  0 无网络
	 */
	public static String getNetworkStatus(Activity mContext){
		String networkType = "";
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Mobile is tested before Wi-Fi, so when both report connected the result is "1"; neither
		// gives "0".
		if (gprs != null && gprs.isConnected()) networkType = "1";
		else if (wifi != null && wifi.isConnected())  networkType = "2";
		else networkType = "0";
		return networkType;
	}

	/**
	 * 读取application的meta-data,没有时为null
	 */
	public static String getMetaData(String key, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getString gives null for a key that is missing or holds a non-string value,
			// such as a numeric entry.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSON字符串转对象
	 */
	public static Object ToObject(String json, Class<?> cls) {
		// A new Gson is made per call; the caller casts the result, malformed JSON throws
		// JsonSyntaxException, and a null json returns null.
		return new Gson().fromJson(json, cls);
	}

}
