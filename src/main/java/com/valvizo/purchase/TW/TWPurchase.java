/*
 * Bridges a native game driver to an offline payment and account SDK, forwarding each SDK callback
 * to a native method that receives the driver pointer from the base class. InitializeSDK must run
 * first: it starts SDK init and, once init reports success, starts login, reporting both stages to
 * native code. The static m_initSuccess flag, cleared only by a failed init, gates most other
 * entry points so they become no-ops or return empty strings. Payments, order queries, redeem
 * checks, certification and game-center lookups are asynchronous: results arrive in SDK callbacks
 * rather than as return values, except GetRedeemOrders, which polls state filled by
 * CheckRedeemOrders.
 */
package com.valvizo.purchase.TW;

import android.util.Log;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckNumberCallback;
import com.qualatec.twOfflineSdk.callback.StartGameCenterCallback;
import com.qualatec.twOfflineSdk.callback.TwGameDeeplinkCallback;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TWPurchase extends ThirdpartyPurchaseDriver {
	
	/**
	 * Result codes passed to Native_SDKInitEnd and Native_SDKLoginEnd; the SDK's own numeric codes
	 * are mapped onto these two values in the init and login callbacks.
	 */
	static public final int INIT_RESULT_SUCCESS = 0;
	static public final int INIT_RESULT_FAILED = 1;
	static public final int LOGIN_RESULT_SUCCESS = 0;
	static public final int LOGIN_RESULT_FAILED = 1;
	
	/**
	 * Codes passed to Native_SDKQueryOrder; QueryOrder maps SDK codes 0 to 4 onto these constants
	 * one to one, so each constant equals the SDK code it replaces.
	 */
	static public final int QUERY_ORDER_RESULT_SUCCESS = 0;
	static public final int QUERY_ORDER_RESULT_NO_ORDER = 1;
	static public final int QUERY_ORDER_RESULT_INIT_FAILED = 2;
	static public final int QUERY_ORDER_RESULT_NO_INTERNET = 3;
	static public final int QUERY_ORDER_RESULT_QUERY_FAILED = 4;
	
	
	/**
	 * Starts true and is set false only when init reports code 4001, so calls made before init has
	 * answered are not blocked; being static, it is shared by every instance.
	 */
	public static boolean m_initSuccess = true;
	public static boolean m_sdkSuccess = true;
	
	String mPurchaseCode = "";
	String mAppId = "";
	String mUniqueID = "";
	
	boolean mRequestWhiteBlack = false;
	boolean mNeedWhite = true;
	boolean mNeedChannelActivity = false;
	
	/**
	 * Keyed by order time; replaced with a new empty map on each CheckRedeemOrders call and filled
	 * only inside the SDK callback.
	 */
	Map<String, RedeemInfo> mRedeemOrders;
	/**
	 * Becomes true once the checkOrder callback has run with any code, telling GetRedeemOrders
	 * that mRedeemOrders is ready to read.
	 */
	boolean mCheckedRedeemOrders = false;
	
	public TWPurchase(long theNativeDriverPtr) {
		super(theNativeDriverPtr);
	}
	public native void Native_SDKInitStart(long theNativeDriverPtr);
	public native void Native_SDKInitEnd(long theNativeDriverPtr, int theResultCode);
	public native void Native_SDKLoginStart(long theNativeDriverPtr);
	public native void Native_SDKLoginEnd(long theNativeDriverPtr, int theResultCode);
	public native void Native_ExitGame(long theNativeDriverPtr);
	public native void Native_SDKQueryOrder(String thePurchaseCode, int theResultCode);
	public native void Native_CallCertification(boolean theSuccess, boolean theIsBan);
	public native void Native_CheckSpecialRedeem(boolean theSuccess);
	
	/**
	 * Stores the app id, then does all SDK work on the UI thread. Native code sees InitStart, then
	 * InitEnd; only on init code 4000 does it also see LoginStart and LoginEnd, because login is
	 * started inside the init callback. Codes other than 4000 and 4001 produce no InitEnd call.
	 */
	public void InitializeSDK(String theAppId) {

		Log.v("TWPurchase", "TW_InitializeSDK");
		mAppId = theAppId;

		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			public void run() {
				
				Native_SDKInitStart(mNativeDriverPtr);
				TwOfflineSDK.init(SexyAppFrameworkActivity.instance(), mAppId, new TwOfflineCallback() {
					public void onResponse(int event, String msg) {
		        		Log.v("TWPurchase", "TW_InitializeSDKResponse: code: " + String.valueOf(event) + "result: " + msg);
		                System.out.println("onResponse result is " + msg);
		                InitResultBean initorderBean = (InitResultBean) Tools.ToObject(msg, InitResultBean.class);
		                switch (initorderBean.code) {
		                    case 4000: {
		                    	// 初始化成功
		                    	m_sdkSuccess = true;
		                    	Native_SDKInitEnd(mNativeDriverPtr, INIT_RESULT_SUCCESS);
		                        Native_SDKLoginStart(mNativeDriverPtr);
		                        TwOfflineSDK.login(SexyAppFrameworkActivity.instance(), new TwOfflineCallback() {
		                			@Override
		                			public void onResponse(int code, String result) {
		                				Log.v("TWPurchase", "TW_LoginSDKResponse: code: " + String.valueOf(code) + "result: " + result);
		                                System.out.println("onResponse result is " + result);
		                                LoginResultBean orderBean = (LoginResultBean)Tools.ToObject(result, LoginResultBean.class);
		                                // userId is stored before the code is checked, so
		                                // GetUniqueID returns whatever the login response carried
		                                // even when login fails.
		                                mUniqueID = orderBean.userId;
		                                System.out.println("onResponse mUniqueID is " + mUniqueID);
		                                // Codes 3000 and 3006 report success; 3001, 3002 and any
		                                // other code report failure, so native code receives
		                                // exactly one LoginEnd per login response.
		                                switch(orderBean.code) {
		                                    case 3000: {
		                                    	Log.v("TWPurchase", "TW_LoginSDKResponseSuccess");
		                                    	Native_SDKLoginEnd(mNativeDriverPtr, LOGIN_RESULT_SUCCESS);
		                                        break;
		                                    }
		                                    case 3001: {
		                                    	Log.v("TWPurchase", "TW_LoginSDKResponseFail");
		                                    	Native_SDKLoginEnd(mNativeDriverPtr, LOGIN_RESULT_FAILED);
		                                        break;
		                                    }
		                                    case 3002: {
		                                    	Log.v("TWPurchase", "TW_LoginSDKResponseCancel");
		                                    	Native_SDKLoginEnd(mNativeDriverPtr, LOGIN_RESULT_FAILED);
		                                        break;
		                                    }
		                                    case 3006: {
		                                    	Log.v("TWPurchase", "TW_LoginSDKResponseGuest");
		                                    	Native_SDKLoginEnd(mNativeDriverPtr, LOGIN_RESULT_SUCCESS);
		                                        break;
		                                    }
		                                    default: {
		                                    	Native_SDKLoginEnd(mNativeDriverPtr, LOGIN_RESULT_FAILED);
		                                    }
		                                }
		                			}
		                        });
		                        break;
		                    }
		                    case 4001: {
		                    	m_initSuccess = false;
		                    	Log.v("TWPurchase", "TW_InitializeSDKResponseFail");
		                    	Native_SDKInitEnd(mNativeDriverPtr, INIT_RESULT_FAILED);
		                        break;
		                    }
		                }
					}
				});				
			}
		});
	}
	
	/**
	 * Returns without doing anything when init failed; otherwise asks the SDK to tear down on the
	 * UI thread and calls Native_ExitGame only if the response code is 5000, so any other code
	 * leaves the game running.
	 */
	public void OnExit() {
		
		if (!m_initSuccess) {
			return;
		}
		
		Log.v("TWPurchase", "TW_OnExit");

		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			public void run() {
				TwOfflineSDK.destory(SexyAppFrameworkActivity.instance(), new TwOfflineCallback() {
					public void onResponse(int event, String msg) {
		                System.out.println("onResponse result is " + msg);
		                ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(msg, ExitResultBean.class);
		                switch (exitResultBean.code) {
		                    case 5000: {
		                       Native_ExitGame(mNativeDriverPtr);
		                    }
		                }
					}
				});
			}
		});
		
	}
	
	public native void FirePaymentComplete(long theNativeDriverPtr, int theErrorCode, String thePurchaseCode, String thePurchaseID);
	public native void FireValidationPaymentComplete(long theNativeDriverPtr, int theErrorCode, String thePurchaseCode, String thePurchaseID, String thePurchaseTime, boolean theIsValid);
	
	/**
	 * Runs on the caller's thread, not the UI thread, and tags the query with a fresh order number
	 * made from the first 17 characters of a random UUID, for example
	 * "123e4567-e89b-12d3-a456-..." gives "123e4567-e89b-12d". Response codes outside 0 to 4
	 * produce no native call at all.
	 */
	public void QueryOrder(final String thePurchaseCode) {
		if (!m_initSuccess) {
			return;
		}
		String payCode = thePurchaseCode;
		String orderNumber = UUID.randomUUID().toString().substring(0,17);
		System.out.println("orderNumber is " + orderNumber);
		TwOfflineSDK.queryOrder(payCode, orderNumber, SexyAppFrameworkActivity.instance(), new TwOfflineCallback() {
			@Override
			public void onResponse(int event, String msg) {
                QueryOrderResultBean queryOrderResultBean = (QueryOrderResultBean)Tools.ToObject(msg, QueryOrderResultBean.class);
                switch (queryOrderResultBean.code) {
                case 0: {
                	Native_SDKQueryOrder(thePurchaseCode, QUERY_ORDER_RESULT_SUCCESS);
                    break;
                }
                case 1: {
                	Native_SDKQueryOrder(thePurchaseCode, QUERY_ORDER_RESULT_NO_ORDER);
                    break;
                }
                case 2: {
                	Native_SDKQueryOrder(thePurchaseCode, QUERY_ORDER_RESULT_INIT_FAILED);
                    break;
                }
                case 3: {
                	Native_SDKQueryOrder(thePurchaseCode, QUERY_ORDER_RESULT_NO_INTERNET);
                    break;
                }
                case 4: {
                	Native_SDKQueryOrder(thePurchaseCode, QUERY_ORDER_RESULT_QUERY_FAILED);
                    break;
                }
                }
			}
		});
	}
	
	/**
	 * getOrderType returns an empty string for every code, so RequestPay routes to RequestPaySub;
	 * a non-empty type would instead route to RequestOrderSub with that type as the order name.
	 */
	public void RequestPay(final String thePurchaseCode, final String theUserNumber) {
		Log.v("TWPurchase", "TW_RequestPay( " + thePurchaseCode + " )");			
		String theType = getOrderType(thePurchaseCode);
		if(theType.isEmpty()){
			Log.v("TWPurchase", "TW_RequestPay( " + thePurchaseCode + " )");			
			RequestPaySub(thePurchaseCode, theUserNumber);
		}else{
			Log.v("TWPurchase", "TW_RequestOrder( " + thePurchaseCode + " )");			
			RequestOrderSub(thePurchaseCode, theType, theUserNumber);
		}
	}
	
	/**
	 * theUserNumber is used directly as the SDK order number. mPurchaseCode is set on the UI
	 * thread before the SDK call, so it holds the most recent requested code, not necessarily the
	 * one whose callback is running.
	 */
	private void RequestPaySub(final String thePurchaseCode,final String theUserNumber) {
		if (!m_initSuccess) {
			return;
		}
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			public void run() {
				mPurchaseCode = thePurchaseCode;
				String payCode = thePurchaseCode;
				String orderNumber = theUserNumber;
				Log.v("TWPurchase", "TW_RequestPay( " + thePurchaseCode + " )");			
				System.out.println("orderNumber is " + orderNumber);
				TwOfflineSDK.pay(payCode, orderNumber, SexyAppFrameworkActivity.instance(), 
	                    new TwOfflineCallback() {

	                        @Override
	                        public void onResponse(int event, String msg) {
	                            System.out.println("onResponse result is " + msg);
	                            PayResultBean payResultBean = (PayResultBean) Tools.ToObject(msg, PayResultBean.class);
	                            String orderNum = payResultBean.orderId;
	                            String channelId = payResultBean.payType;
	                            // Maps SDK codes to native error codes: 9999 gives 0, 2000 gives
	                            // 2, and 1000 or any other code gives 1. The SDK orderId is passed
	                            // in the native purchase-code slot and payType in the purchase-ID
	                            // slot.
	                            switch (payResultBean.code) {
	                                case 1000: {
	                                	FirePaymentComplete(mNativeDriverPtr,1,orderNum,channelId);
	                                    break;
	                                }
	                                case 2000: {
	                                	FirePaymentComplete(mNativeDriverPtr,2,orderNum,channelId);
	                                	break;
	                                }
	                                case 9999: {
	                                	FirePaymentComplete(mNativeDriverPtr,0,orderNum,channelId);
	                                	break;
	                                }
	                                default: {
	                                	FirePaymentComplete(mNativeDriverPtr,1,orderNum,channelId);
	                                	break;
	                                }
	                            }
	                        }
	                    });
				
			}
		});
	}
	
	/**
	 * Same flow as RequestPaySub but calls the SDK order API with an extra name argument; the
	 * callback uses the identical code mapping and argument order for FirePaymentComplete.
	 */
	private void RequestOrderSub(final String thePurchaseCode, final String theName,final String theUserNumber) {
		if (!m_initSuccess) {
			return;					
		}
		Log.v("TWPurchase", "TW_RequestOrder( " + thePurchaseCode + " )");			
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			public void run() {
				mPurchaseCode = thePurchaseCode;
				String payCode = thePurchaseCode;
				String orderNumber = theUserNumber;
				String gName = theName;
				System.out.println("orderNumber is " + orderNumber);
				TwOfflineSDK.order(payCode, orderNumber, gName, SexyAppFrameworkActivity.instance(), 
						new TwOfflineCallback() {

	                        @Override
	                        public void onResponse(int event, String msg) {
	                            System.out.println("onResponse result is " + msg);
	                            PayResultBean payResultBean = (PayResultBean) Tools.ToObject(msg, PayResultBean.class);
	                            String orderNum = payResultBean.orderId;
	                            String channelId = payResultBean.payType;
	                            switch (payResultBean.code) {
	                                case 1000: {
	                                	FirePaymentComplete(mNativeDriverPtr,1,orderNum,channelId);
	                                    break;
	                                }
	                                case 2000: {
	                                	FirePaymentComplete(mNativeDriverPtr,2,orderNum,channelId);
	                                	break;
	                                }
	                                case 9999: {
	                                	FirePaymentComplete(mNativeDriverPtr,0,orderNum,channelId);
	                                	break;
	                                }
	                                default: {
	                                	FirePaymentComplete(mNativeDriverPtr,1,orderNum,channelId);
	                                	break;
	                                }
	                            }
	                        }
	                    });
			}
		});
	}
	
	private String getOrderType(String thePurchaseCode) {
		return "";
	}

	/**
	 * Logs only; no validation request is made and FireValidationPaymentComplete is not called
	 * here.
	 */
	public void RequestValidationPay(String thePurchaseCode, String thePurchaseID, String theThirdPurchaseID) {
		if (!m_initSuccess) {
			return;					
		}
		Log.v("TWPurchase", "TW_RequestPay( " + thePurchaseID + ", " + theThirdPurchaseID + " )");			
	}
	
	/**
	 * Calls the SDK synchronously and returns the msg of the type-1 entry, keeping the last such
	 * entry if several exist. Returns an empty string when init failed, when no entry has type 1,
	 * or when parsing throws JSONException, in which case any msg found before the error is still
	 * returned.
	 */
	public String GetDeclare() {
		if (!m_initSuccess) {
			return "";					
		}
		String retString = "";
		String jsonDeclare = TwOfflineSDK.getDeclareMsg();
		System.out.println(jsonDeclare);
		try {
			JSONArray declareJsonArray = new JSONArray(jsonDeclare);
			for (int i = 0; i < declareJsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject)declareJsonArray.get(i);
				System.out.println(jsonObject.toString());
				int type = jsonObject.getInt("type");
				switch (type) {
					case 1: {
						retString = jsonObject.getString("msg");
						break;				
					}
					default : {
						break;
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * Fixed answers; the mNeedWhite and mNeedChannelActivity fields are not read by these methods.
	 */
	public boolean NeedPurchaseWhite() {
		return true;
	}
	
	public boolean NeedShowChannelActivity() {
		return false;
	}
	
	public String GetChannelID() {
		if (!m_initSuccess) {
			return "";					
		}
		return TwOfflineSDK.getChannelId();
	}
	
	/**
	 * Strips the four hyphens from a random UUID, leaving 32 hexadecimal characters. Unlike most
	 * methods it does not check m_initSuccess.
	 */
	public String GetUniqueCharacterID() {
		String uid = UUID.randomUUID().toString();
	    char[] arr = uid.toCharArray();
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < arr.length; i++) {
	      if (arr[i] != '-') {
	        sb.append(arr[i]);
	      }
	    }
	    return sb.toString();
	}
	
	/**
	 * Holds the userId from the last login response, or an empty string until login answers.
	 */
	public String GetUniqueID() {
		if (!m_initSuccess) {
			return "";					
		}
		return mUniqueID;
	}
		
	/**
	 * Performs a synchronous HTTP GET for a text file named after the SDK channel id, blocking the
	 * calling thread until the body is read. Lines of the body are joined with no separator, so a
	 * two-line body becomes one string. Returns an empty string on any non-200 status or any
	 * exception.
	 */
	public String GetChannelUpdateUrl() {
		if (!m_initSuccess) {
			return "";					
		}
		String channelId = TwOfflineSDK.getChannelId();
		String finalString = "";
		String serverURL = "https://verpay.talkyun.com.cn/109/updateurl/" + channelId + ".txt";
		Log.i("TWPurchase_GetChannelUpdateUrl", "TW_serverURL( " + serverURL + " )");
		try {
		 	URL url = new URL(serverURL);
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    int resCode = connection.getResponseCode();
		    if (resCode == 200) {
		    	InputStream is = connection.getInputStream();
		        StringBuilder sb = new StringBuilder();
		        BufferedReader br = new BufferedReader(new InputStreamReader(is));
		        String readLine = null;
		        while ((readLine = br.readLine()) != null){
		        	sb.append(readLine);
		        }
		        br.close();
		        finalString = sb.toString();
		        Log.i("TWPurchase_GetChannelUpdateUrl", "TWPurchase_GetChannelUpdateUrl( " + finalString + " )");
		    } else {
		    	Log.i("TWPurchase_GetChannelUpdateUrl", "TW_getStatusCode Error");
		    }
		    connection.disconnect();
		} catch (Exception e) {
			Log.i("TWPurchase_GetChannelUpdateUrl", "TW_getStatusCode Exception");
		} 
		return finalString;
	}
	
	public String GetDeviceID() {
		if (!m_initSuccess) {
			return "";					
		}
		return TwOfflineSDK.getDeviceId();
	}
	
	/**
	 * Reads the app signature through the SDK device utility using the application context,
	 * without checking m_initSuccess.
	 */
	public String GetSignature() {
		String signature = DeviceUtil.getSignature(SexyAppFrameworkActivity.instance().getApplicationContext());
		return signature;
	}
    
    /**
     * Inner class pairing a pay code with an order number, one per pending redeem order.
     */
    class RedeemInfo {
		public String payCode;
		public String orderNumber;
        RedeemInfo(String payCode, String orderNumber) {
        	this.payCode = payCode;
        	this.orderNumber = orderNumber;
        }
    }
    
	/**
	 * Clears the ready flag and replaces the map, then starts an asynchronous check. Codes 1000
	 * and 6001 leave the map empty, 6000 copies each returned order into it keyed by order time,
	 * and any code ends by setting mCheckedRedeemOrders so GetRedeemOrders stops returning -1.
	 */
	public void CheckRedeemOrders() {
		if (!m_initSuccess) {
			return;
		}
		if (mCheckedRedeemOrders) {
			mCheckedRedeemOrders = false;
		}
        mRedeemOrders = new HashMap<String, RedeemInfo>();
        TwOfflineSDK.checkOrder(SexyAppFrameworkActivity.instance(), new TwOfflineCallback() {
			@Override
			public void onResponse(int event, String msg) {
                CheckOrderResultBean checkOrderResultBean = (CheckOrderResultBean)Tools.ToObject(msg, CheckOrderResultBean.class);
                Log.i("TwOfflineSDK", "CheckOrderValid onResponse, code = " + String.valueOf(checkOrderResultBean.code));
                switch (checkOrderResultBean.code){
	                case 1000:
	                case 6001:{
	                	Log.i("TwOfflineSDK", "CheckOrderValid failure");
	                    break;
	                }
	                case 6000:{
						Map<String, CheckOrderResult> checkOrderMap = checkOrderResultBean.checkOrderMap;
						for (Map.Entry<String, CheckOrderResult> entry : checkOrderMap.entrySet()) {
							String orderTime = entry.getKey();
							String payCode = entry.getValue().payCode;
							String orderNumber = entry.getValue().orderNumber;
							mRedeemOrders.put(orderTime, new RedeemInfo(payCode, orderNumber));
		                	Log.i("TwOfflineSDK", "CheckOrderValid " + orderTime + ", " + payCode + ", " + orderNumber);
						}
	                	Log.i("TwOfflineSDK", "CheckOrderValid Success");
	                    break;
	                }
                }
                mCheckedRedeemOrders = true;
			}
        });
	}
	
	/**
	 * Returns -1 until the CheckRedeemOrders callback has run. After that it appends each order to
	 * the three lists in the same iteration order, so index i across them describes one order, and
	 * returns the size of thePayCodes: two orders added to empty lists return 2, but existing list
	 * contents are counted too.
	 */
	public int GetRedeemOrders(ArrayList<String> theOrderTimes, ArrayList<String> thePayCodes, ArrayList<String> theOrderNumbers) {
		if (mCheckedRedeemOrders) {
			Set<Entry<String, RedeemInfo>> s = mRedeemOrders.entrySet();  
			Iterator<Entry<String, RedeemInfo>> it = s.iterator();  
			while (it.hasNext()) {  
				Entry<String,RedeemInfo> entry = it.next();  
				theOrderTimes.add(entry.getKey());
				thePayCodes.add(entry.getValue().payCode);
				theOrderNumbers.add(entry.getValue().orderNumber);
			}  
			return thePayCodes.size();
		}
		return -1;
	}
	
	public native void Native_GetGameCenterUrl(String theGameDeeplinkUrl);
	public native void Native_CheckGameCenterStatus(boolean theSuccess);
	
	/**
	 * Passes the user identity to the SDK, then opens certification; its callback forwards
	 * isVerified and isYoung, with isYoung landing in the native parameter named theIsBan.
	 */
	public void SetIDs(String theUserNumber, String theUserName, String theRoleID) {
		if (!m_initSuccess) {
			return;
		}
		TwOfflineSDK.userInfo(SexyAppFrameworkActivity.instance(), theUserNumber, theUserName, theRoleID);
		TwOfflineSDK.openCertification(SexyAppFrameworkActivity.instance(), new CertificationCallback() { 
    	        @Override public void verifyFinished(boolean isVerified, boolean isYoung) { 
    	        	Native_CallCertification(isVerified, isYoung);
    	    	} 
    	}); 
	}
	
	public void ShowGameCommunity() {
		if (!m_initSuccess) {
			return;
		}
		TwOfflineSDK.openCommunity(SexyAppFrameworkActivity.instance());
	}
	
	/**
	 * Takes the order time and order number in the form GetRedeemOrders reports them, so a caller
	 * can consume an order listed there.
	 */
	public void Consume(String orderTime, String orderNumber) {
		if (!m_initSuccess) {
			return;
		}
		TwOfflineSDK.consume(orderTime, orderNumber, SexyAppFrameworkActivity.instance());
	}
	
	/**
	 * Forwards the SDK's boolean answer unchanged to Native_CheckSpecialRedeem once the check
	 * completes.
	 */
	public void CheckSpecialRedeem() {
		if (!m_initSuccess) {
			return;
		}
		TwOfflineSDK.checkNumber(SexyAppFrameworkActivity.instance(), new CheckNumberCallback() {
			public void result(boolean isCheckNumber) {
				if (isCheckNumber) {
					Native_CheckSpecialRedeem(true);
				} else {
					Native_CheckSpecialRedeem(false);
				}
			}
		});
	}
	
	/**
	 * Reports to Native_CheckGameCenterStatus whether the SDK says the game center is available;
	 * the result arrives asynchronously.
	 */
	public void CheckGameCenterStatus() {
		if (!m_initSuccess) {
			return;
		}
		TwOfflineSDK.StartGameCenter(SexyAppFrameworkActivity.instance(), new StartGameCenterCallback() {
			public void isGameCenter(boolean isGameCenter) {
				if (isGameCenter) {
					Native_CheckGameCenterStatus(true);
				} else {
					Native_CheckGameCenterStatus(false);
				}
			}
		});
	}
	
	/**
	 * Always returns an empty string at once; the real link is delivered later through
	 * Native_GetGameCenterUrl when the SDK callback runs.
	 */
	public String GetGameCenterUrl() {
		if (!m_initSuccess) {
			return "";
		}
		TwOfflineSDK.GetGameDeeplink(SexyAppFrameworkActivity.instance(), new TwGameDeeplinkCallback() {
			public void resultGameDeeplink(String url) {
				Native_GetGameCenterUrl(url);
			}
		});
		return "";
	}
}
