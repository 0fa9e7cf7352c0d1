/*
 * Bridges a game's login, payment, order query, missed-order recovery and exit to the vivo union
 * SDK, keeping all state in static fields. oncreateVivo initialises the SDK at application start
 * and registers the missed-order handler, while initVivo reads channel ids, key and URLs from an
 * assets XML and stores the activity in mContext, which login, pay and exit later cast to
 * Activity. A payment starts in getOrderInfo, which persists the order, posts an encrypted request
 * in the background and lets mHandler turn the reply into a signed VivoPayInfo for payV2. Order
 * queries sign their parameters with MD5 and report back through mHandler, and stored
 * order-to-payCode pairs live in one delimited string.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.tools.Des;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.MD5;
import com.qualatec.twgame.tools.Tools;
import com.tw.OnLinePaySdk.bean.AppSetBean;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so there is one login, one payment and one query state per process; a
 * second getOrderInfo before the first reply arrives overwrites mOrderSerial, mProductName and
 * mPrice, which the reply handler reads.
 */
public class VivoManager {
    /**
     * Filled by initVivo from the assets file; in this class it is only logged, and the request
     * itself goes to VivoHttpAsyncTask.VIVO_GETORDERMSG_URL.
     */
    public static String getOrderMsgUrl;
    /**
     * Account id from the last successful login; it stays empty until then, which makes
     * vivoQueryOrder return early, and createPayInfo sends it as the payer id.
     */
    private static String mOpenId = "";

    public static Map<String, OrderResultInfo> orderInfoMap = new HashMap<String, OrderResultInfo>();
    /**
     * Channel settings read from twonlinepay.xml in assets by initVivo (the app id also by
     * oncreateVivo); the app key is only used to build signatures and is not put into any request
     * map here.
     */
    private static String channelAppid;
    private static String channelAppkey;
    private static String channelCpId;
    private static String channelNotifyUrl;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that loads the
     * class; HTTP callbacks post their reply here so it is handled on that thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries the raw HTTP reply text as obj; what picks the flow: 1 for the
            // getOrderInfo reply, 2 for queryOrder with a callback, 3 for queryOrder without one.
            String payResult = (String) msg.obj;

            switch (msg.what) {
                case 1:

                    String payResponse = (String) msg.obj;
                    try {

                        LogUtils.i("vivoPayMsg:" + payResponse);
                        JSONObject jsonObject = new JSONObject(payResponse);
                        // Only code "0000" goes on to payment; any other code, and any parse
                        // failure or missing field caught below, ends in a failure report with the
                        // caller's mPrice, since goodPrice is not derived yet.
                        if (jsonObject.getString("code").equals("0000")) {
                            JSONObject content = new JSONObject(jsonObject.getString("content"));
                            // orderAmount is multiplied by 100 and rounded to match the fen unit
                            // named on the pay builder below: 6.0 gives "600" and 0.29 gives "29",
                            // where the plain double product would be 28.999999999999996.
                            goodPrice = Math.round(content.getDouble("orderAmount") * 100) + "";
                            mProductName = content.getString("goodName");
                            // The value is discarded, but getString throws when the key is absent,
                            // so a reply without channelUserId takes the failure path.
                            content.getString("channelUserId");

                            // The pay order number is the caller's serial, the same key saveOrder
                            // stored, so deleteOrder in the pay callback removes that entry.
                            orderNumber = mOrderSerial;
                            LogUtils.i(":" + mProductName + ",goodPrice:" + goodPrice + ",channelAppiporductNamed:" + channelAppid);
                            VivoPayInfo vivoPayInfo = createPayInfo(mOpenId, orderNumber, goodPrice, mProductName);
                            // payV2 needs an Activity, so mContext must be the activity set by
                            // getOrderInfo or initVivo.
                            VivoUnionSDK.payV2((Activity) mContext, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                                    LogUtils.i("vivoOrder:" + orderResultInfo.getTransNo());
                                    // The stored entry is removed on every pay result, success or
                                    // not; entries survive only when no result arrives, and those
                                    // are the ones registerOrderResultEventHandler can later match
                                    // to a payCode.
                                    deleteOrder(mOrderSerial);
                                    switch (resultCode) {
                                        case 0:
                                            LogUtils.i("支付成功!");
                                            // Success reports goodPrice, the fen amount, with the
                                            // proxy's orderId in both id slots, then confirms the
                                            // order to the SDK with false as the second argument,
                                            // where recovered orders pass true.
                                            CallbackManager.onPayCallBack(9999, "支付成功", QualatecProxy.orderId,
                                                    QualatecProxy.orderId, goodPrice);
                                            List<String> orderNumList = new ArrayList<String>();
                                            orderNumList.add(orderResultInfo.getTransNo());
                                            VivoUnionSDK.reportOrderComplete(orderNumList, false);
                                            LogUtils.i("通知vivo发放奖励!");
                                            break;
                                        // resultCode 3 gets its own message; every other non-zero
                                        // code falls to the generic failure branch.
                                        case 3:
                                            LogUtils.i("支付失败,接口传参错误!");
                                            CallbackManager.onPayCallBack(2000, "支付失败,接口传参错误!", QualatecProxy.orderId,
                                                    QualatecProxy.orderId, goodPrice);
                                            break;
                                        default:
                                            LogUtils.i("支付失败!");
                                            CallbackManager.onPayCallBack(2000, "支付失败", QualatecProxy.orderId,
                                                    QualatecProxy.orderId, goodPrice);
                                            break;
                                    }
                                }

                            });
                            // Set right after payV2 returns, before any pay result; the failure
                            // paths below clear it and set hasCallBack so the proxy knows a result
                            // has already been delivered.
                            QualatecProxy.beginVivoPay = true;
                        } else {
                            LogUtils.i("支付失败:" + payResponse);
                            CallbackManager.onPayCallBack(1000, "支付失败", QualatecProxy.orderId,
                                    QualatecProxy.orderId, mPrice);
                            QualatecProxy.hasCallBack = true;
                            QualatecProxy.beginVivoPay = false;
                            deleteOrder(mOrderSerial);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("支付失败:" + e.getMessage());
                        CallbackManager.onPayCallBack(1000, "支付失败", QualatecProxy.orderId,
                                QualatecProxy.orderId, mPrice);
                        QualatecProxy.hasCallBack = true;
                        QualatecProxy.beginVivoPay = false;
                        deleteOrder(mOrderSerial);
                    }

                    break;
                case 2:
                    // An empty reply produces no callback at all.
                    if (!payResult.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(payResult);
                            // The string handed to OrderCallback is "0" when respCode is "200" and
                            // tradeStatus is "0000", the tradeStatus itself for any other status,
                            // and the respCode itself for any other respCode.
                            if (jsonObject.getString("respCode").equals("200")) {
                                if (jsonObject.getString("tradeStatus").equals("0000")) {
                                    LogUtils.i("查询结果:" + "支付成功！");
                                    queryCallback.payResult("0");
                                } else {
                                    LogUtils.i("查询结果:" + "支付失败！");
                                    queryCallback.payResult(jsonObject.getString("tradeStatus"));
                                }
                            } else {
                                queryCallback.payResult(jsonObject.getString("respCode"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON re-sends the same query from the
                            // fields saved by queryOrder or queryNewOrder; once queryTime exceeds
                            // 3 the raw reply goes to the callback. Starting from 0 that allows
                            // four re-sends, and the fifth bad reply is delivered as is.
                            if (queryTime > 3) {
                                queryCallback.payResult(payResult);
                                return;
                            } else {
                                queryTime++;
                                queryOrder(mQueryOrderNumber, mQueryCOrderNumber, queryAmount, mQueryCallback);
                            }
                        }
                    }
                    break;
                case 3:
                    // Same checks as message 2, but the outcome goes to CallbackManager with
                    // goodPrice, the amount from the last order-info reply; a parse error reports
                    // failure and is not retried.
                    if (!payResult.equals("")) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(payResult);
                            if (jsonObject.getString("respCode").equals("200")) {
                                if (jsonObject.getString("tradeStatus").equals("0000")) {
                                    CallbackManager.onPayCallBack(9999, "支付成功",
                                            QualatecProxy.orderId, QualatecProxy.orderId, goodPrice);
                                } else {
                                    CallbackManager.onPayCallBack(1000, "支付失败",
                                            QualatecProxy.orderId, QualatecProxy.orderId, goodPrice);
                                }
                            } else {
                                CallbackManager.onPayCallBack(1000, "支付失败",
                                        QualatecProxy.orderId, QualatecProxy.orderId, goodPrice);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            CallbackManager.onPayCallBack(1000, "支付失败",
                                    QualatecProxy.orderId, QualatecProxy.orderId, goodPrice);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set by initVivo and getOrderInfo; used as a Context for stored data and cast to Activity for
     * SDK calls, so it must hold an Activity before any login, pay or exit.
     */
    private static Context mContext;
    private static String mProductName;
    /**
     * Caller's price string, used only in failure reports issued before goodPrice is derived.
     */
    private static String mPrice;
    /**
     * Parameters of the last queryOrder or queryNewOrder call, replayed when a query reply cannot
     * be parsed.
     */
    private static String queryAmount;
    private static OrderCallback queryCallback;
    private static String mQueryOrderNumber;
    private static String mQueryCOrderNumber;
    /**
     * Counts re-sends after unparsable query replies and is compared against 3 in the message 2
     * branch.
     */
    private static int queryTime = 0;
    /**
     * Result map and callback saved by vivoQueryOrder and passed by the missed-order handler to
     * registerOrderResultEventHandler.
     */
    public static Map<String, CheckOrderResult> mapCheckOrderResult;
    public static CheckOrderCallback mCheckOrderCallback;
    private static String mOrderSerial;
    private static String orderNumber;
    /**
     * Fen amount as a string, derived from the order-info reply and reused by the pay callback and
     * by message 3 reports.
     */
    private static String goodPrice;
    /**
     * Order serial to payCode pairs; saveOrder, deleteOrder and registerOrderResultEventHandler
     * each reload it from stored data first, so the stored string is what counts.
     */
    public static Map<String, String> orderNumberMap;
    /**
     * Missed orders handed over by the SDK; must be set before registerOrderResultEventHandler
     * runs, as the miss-order handler does.
     */
    public static List<OrderResultInfo> infoList;
    private static OrderResultInfo mOrderResultInfo;
    private static OrderCallback mQueryCallback;
    public static boolean isLogin = false;
    /**
     * Passed to VivoConfigInfo.setPassPrivacy at SDK init; nothing in this class changes it from
     * false.
     */
    private static boolean isPassPrivacy = false;

    /**
     * Initialises the SDK with the Application and the app id from assets, then registers the
     * missed-order handler; only the app id is read here, so the other channel fields stay null
     * until initVivo runs.
     */
    public static void oncreateVivo(Application mApplication) {
        LogUtils.i("vivoApplicationInit Begin");
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(isPassPrivacy);
        channelAppid = Tools.getValueFromAssetsByParamName(mApplication, "twonlinepay.xml", "chanelAppid");
        VivoUnionSDK.initSdk(mApplication, channelAppid, false, vivoConfigInfo);
        LogUtils.i("voviInit luanch success");

        //补单回调
        LogUtils.i("!补单回调注册接口");
        VivoUnionSDK.registerMissOrderEventHandler(mApplication, new MissOrderEventHandler() {
            //list 为需要补单的订单列表
            @Override
            public void process(List list) {
                LogUtils.i("registerMissOrderEventHandler 需要补单的订单数量为:" + list.size());
                // Each batch from the SDK replaces infoList and is processed at once with the map
                // and callback last saved by vivoQueryOrder.
                infoList = list;
                registerOrderResultEventHandler(mapCheckOrderResult, mCheckOrderCallback);

                List<String> orderNumList = new ArrayList<String>();
                for (int i = 0; i < infoList.size(); i++) {
                    LogUtils.i("process: " + infoList.get(i).getCpOrderNumber());
                    orderNumList.add(infoList.get(i).getTransNo());
                }
            }
        });

    }

    /**
     * Reads the URL, channel ids, key and notify URL from twonlinepay.xml and keeps the activity;
     * login, pay, query and exit all read these fields, so this must run first.
     */
    public static void initVivo(Activity mActivity, String appSetStr) {

        LogUtils.i("OnLinePaySdk init Begin");
        mContext = mActivity;
        getOrderMsgUrl = Tools.getValueFromAssetsByParamName(mActivity, "twonlinepay.xml", "GetOrderMsgUrl");
        channelAppid = Tools.getValueFromAssetsByParamName(mActivity, "twonlinepay.xml", "chanelAppid");
        channelAppkey = Tools.getValueFromAssetsByParamName(mActivity, "twonlinepay.xml", "chanelAppkey");
        channelCpId = Tools.getValueFromAssetsByParamName(mActivity, "twonlinepay.xml", "chanelCpId");
        channelNotifyUrl = Tools.getValueFromAssetsByParamName(mActivity, "twonlinepay.xml", "NotifyUrl");
        LogUtils.i("channelAppId:" + channelAppid + ",channelNotifyUrl:" + channelNotifyUrl);
        // appSetStr goes to the online-pay tools' getAppSetBean; getOrderInfo later reads the
        // request header and app key from AppSetBean.
        com.tw.OnLinePaySdk.tools.Tools.getAppSetBean(mActivity, appSetStr);
        LogUtils.i("OnLinePaySdk init Success");
    }

    public static void loginVivo(final QualatecProxy.VivoLoginCallback vivoLoginCallback) {

        // The account callback is registered before login is called so the login result has a
        // receiver.
        VivoUnionSDK.registerAccountCallback((Activity) mContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                LogUtils.i("openId: " + openId + ",userName:" + userName);
                // The openId kept here is the payer id for createPayInfo and the key for
                // missed-order queries.
                mOpenId = openId;
                CallbackManager.onLoginCallBack(3000, openId,
                        userName, authToken);
                QualatecProxy.isLogin= true;
                // The callback may be null and is only told about success.
                if (vivoLoginCallback!=null){
                    vivoLoginCallback.islogin(true);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancelled login reports the same code 3000 with empty id, name and token, so
                // receivers tell it apart by the empty id; isLogin is left unchanged.
                CallbackManager.onLoginCallBack(3000, "",
                        "", "");
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                // Logout is only logged; mOpenId keeps the previous id.
                LogUtils.i("vivo onVivoAccountLogout!");
            }
        });
        VivoUnionSDK.login((Activity) mContext);
    }

    /**
     * Same flow as the callback variant, but success dismisses the given dialog, which may be
     * null, instead of notifying a callback.
     */
    public static void loginVivo(final Dialog mDialog) {
        VivoUnionSDK.registerAccountCallback((Activity) mContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                LogUtils.i("openId: " + openId + ",userName:" + userName);
                mOpenId = openId;
                CallbackManager.onLoginCallBack(3000, openId,
                        userName, authToken);
                QualatecProxy.isLogin = true;
                if(mDialog!=null){
                    mDialog.dismiss();
                }

            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.i("onVivoAccountLoginCancel!");
                CallbackManager.onLoginCallBack(3000, "",
                        "", "");
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                LogUtils.i("vivo onVivoAccountLogout!");
            }
        });
        VivoUnionSDK.login((Activity) mContext);
    }

    /**
     * Starts a payment: the serial and payCode are persisted first so an interrupted purchase can
     * be matched later, then the fields the reply handler reads are set, and the order-info
     * request runs in the background.
     */
    public static void getOrderInfo(Activity mActivity, String payCode, String orderSerial, String productName, String price) {
        // saveOrder runs before mContext is replaced, so it stores through the context from
        // initVivo or the previous purchase.
        saveOrder(payCode, orderSerial);
        mContext = mActivity;
        mOrderSerial = orderSerial;
        mProductName = productName;
        mPrice = price;
        try {
            LogUtils.i("twGetOrd:" + getOrderMsgUrl + AppSetBean.buildHead() + payRequestData(payCode, orderSerial));
            // Header and order JSON are each DES-encrypted; the md5 field covers the encrypted
            // header, then the encrypted data, then the app key, concatenated in that order.
            String heads = Des.encryption(AppSetBean.buildHead());
            String payRequestData = Des.encryption(payRequestData(payCode, orderSerial));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("head", heads);
            map.put("payRequestData", payRequestData);
            map.put("md5", Des.encodeByMD5(heads + payRequestData + AppSetBean.getTwAppKey()));
            LogUtils.i("{head:" + heads + "," +
                    "--payRequestData:" + payRequestData + "," +
                    "--md5:" + Des.encodeByMD5(heads + payRequestData + AppSetBean.getTwAppKey()) + "}");
            VivoHttpAsyncTask httpAsyncTask = new VivoHttpAsyncTask(map,
                    new HttpTaskCallback() {
                        @Override
                        public void responseData(String returnObject) {
                            Message msg = new Message();
                            msg.obj = returnObject;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    });
            // executeOnExecutor exists only from Honeycomb, API 11; there it puts the request on
            // the thread pool instead of the serial default of execute, so it can run alongside
            // other AsyncTasks.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                httpAsyncTask.execute(VivoHttpAsyncTask.VIVO_GETORDERMSG_URL);
            } else {
                httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, VivoHttpAsyncTask.VIVO_GETORDERMSG_URL);
            }
        } catch (Exception e) {
            // Any failure before the request is queued reports failure with the caller's price,
            // marks the proxy as already called back and removes the order saved above.
            e.printStackTrace();
            LogUtils.i("支付失败:" + e.getMessage());
            CallbackManager.onPayCallBack(1000, "支付失败",
                    QualatecProxy.orderId, QualatecProxy.orderId, price);
            QualatecProxy.hasCallBack = true;
            QualatecProxy.beginVivoPay = false;
            deleteOrder(mOrderSerial);
        }

    }

    /**
     * Read-modify-write of the stored pairs: a missing or empty stored string starts a new map, a
     * serial already present gets its payCode replaced, and the whole map is written back under
     * the same key.
     */
    public static void saveOrder(String payCode, String orderNum) {
        String orderNumberMapStr = Tools.getData("ORDERNUBER_PAYCODE", mContext);
        if (orderNumberMapStr != null && !orderNumberMapStr.equals("")) {
            orderNumberMap = transStringToMap(orderNumberMapStr);
        } else {
            orderNumberMap = new HashMap<String, String>();
        }
        orderNumberMap.put(orderNum, payCode);
        LogUtils.i("保存订单成功：orderNumberMapStr: " + transMapToString(orderNumberMap));
        Tools.storeData("ORDERNUBER_PAYCODE", transMapToString(orderNumberMap), mContext);
    }

    /**
     * Returns without writing when nothing is stored; removing a serial that is absent still
     * rewrites the same content.
     */
    public static void deleteOrder(String orderNumber) {
        String orderNumberMapStr = Tools.getData("ORDERNUBER_PAYCODE", mContext);
        if (orderNumberMapStr != null && !orderNumberMapStr.equals("")) {
            orderNumberMap = transStringToMap(orderNumberMapStr);
        } else {
            return;
        }
        LogUtils.i("保存的订单map ：" + transMapToString(orderNumberMap) + ",需要删除的订单：orderNumber: " + orderNumber);
        orderNumberMap.remove(orderNumber);
        LogUtils.i("删除订单成功：orderNumberMapStr: " + transMapToString(orderNumberMap));
        Tools.storeData("ORDERNUBER_PAYCODE", transMapToString(orderNumberMap), mContext);
    }

    /**
     * The JSON carries the payCode as goodId, the channel app id as channelUserId, a fixed userId
     * "0" and the serial twice, as appOrderCode and gameBak; if building fails an empty string is
     * returned.
     */
    public static String payRequestData(String payCode, String orderNum) {

        JSONObject payRequestData = new JSONObject();
        try {
            payRequestData.put("goodId", payCode);
            payRequestData.put("channelUserId", channelAppid);
            payRequestData.put("userId", "0");
            payRequestData.put("appOrderCode", orderNum);
            payRequestData.put("gameBak", orderNum);
            payRequestData.put("memo", "");
            return payRequestData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Queries one order's state with a signed request and delivers the outcome to the callback
     * through message 2; all inputs are saved first so a bad reply can be re-sent with the same
     * values.
     */
    public static void queryOrder(String orderNumber, String cOrderNumber, String price, OrderCallback callback) {
        mQueryCOrderNumber = cOrderNumber;
        mQueryOrderNumber = orderNumber;
        queryAmount = price;
        mQueryCallback = callback;
        LogUtils.i("开始进行查询");
        queryCallback = callback;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", "1.0.0");
        map.put("signMethod", "MD5");
        map.put("appId", channelAppid);
        map.put("cpOrderNumber", orderNumber);
        map.put("orderNumber", cOrderNumber);
        map.put("orderAmount", price);
        map.put("cpId", channelCpId);
        try {
            // The signed text lists the parameters alphabetically as name=value pairs joined by &,
            // leaving out signMethod, then appends the lowercase MD5 of the app key, and the MD5
            // of it all is lowercased. For appId A, cpId C, cpOrderNumber O, orderAmount 100 and
            // orderNumber V the text is
            // appId=A&cpId=C&cpOrderNumber=O&orderAmount=100&orderNumber=V&version=1.0.0& followed
            // by the key hash.
            String signature = (MD5.getMD5("appId=" + channelAppid + "&" + "cpId=" + channelCpId + "&" + "cpOrderNumber" + "=" + orderNumber + "&"
                    + "orderAmount=" + price + "&" + "orderNumber=" + cOrderNumber + "&" + "version=1.0.0&" + "" + MD5.getMD5(channelAppkey).toLowerCase() + "")).toLowerCase();
            LogUtils.i("Signature:" + signature);
            map.put("signature", signature);
            VivoHttpAsyncTask httpAsyncTask = new VivoHttpAsyncTask(map,
                    new HttpTaskCallback() {
                        @Override
                        public void responseData(String returnObject) {
                            LogUtils.i("查询订单结果returnObject:" + returnObject);
                            Message msg = new Message();
                            msg.obj = returnObject;
                            msg.what = 2;
                            mHandler.sendMessage(msg);

                        }
                    });
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                httpAsyncTask.execute(VivoHttpAsyncTask.VIVO_POSTQUERYORDER);
            } else {
                httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, VivoHttpAsyncTask.VIVO_POSTQUERYORDER);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same signed query, but the reply arrives as message 3 and is reported through
     * CallbackManager; nothing is saved, so a malformed reply is not retried.
     */
    public static void queryOrder(String orderNumber, String cOrderNumber, String price) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", "1.0.0");
        map.put("signMethod", "MD5");
        map.put("appId", channelAppid);
        map.put("cpOrderNumber", orderNumber);
        map.put("orderNumber", cOrderNumber);
        map.put("orderAmount", price);
        map.put("cpId", channelCpId);
        try {
            String signature = (MD5.getMD5("appId=" + channelAppid + "&" + "cpId=" + channelCpId + "&" + "cpOrderNumber" + "=" + orderNumber + "&"
                    + "orderAmount=" + price + "&" + "orderNumber=" + cOrderNumber + "&" + "version=1.0.0&" + "" + MD5.getMD5(channelAppkey).toLowerCase() + "")).toLowerCase();
            LogUtils.i("Signature:" + signature);
            map.put("signature", signature);
            VivoHttpAsyncTask httpAsyncTask = new VivoHttpAsyncTask(map,
                    new HttpTaskCallback() {
                        @Override
                        public void responseData(String returnObject) {
                            LogUtils.i("查询订单结果returnObject:" + returnObject);
                            Message msg = new Message();
                            msg.obj = returnObject;
                            msg.what = 3;
                            mHandler.sendMessage(msg);

                        }
                    });
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                httpAsyncTask.execute(VivoHttpAsyncTask.VIVO_POSTQUERYORDER);
            } else {
                httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, VivoHttpAsyncTask.VIVO_POSTQUERYORDER);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the parameters that the message 2 retry replays and signs them the same way as
     * queryOrder.
     */
    public static void queryNewOrder(String orderNumber, String cOrderNumber, String price, OrderCallback callback) {
        mQueryCOrderNumber = cOrderNumber;
        mQueryOrderNumber = orderNumber;
        queryAmount = price;
        mQueryCallback = callback;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", "1.0.0");
        map.put("signMethod", "MD5");
        map.put("appId", channelAppid);
        map.put("cpOrderNumber", orderNumber);
        map.put("orderNumber", cOrderNumber);
        map.put("orderAmount", price);
        map.put("cpId", channelCpId);
        try {
            String signature = (MD5.getMD5("appId=" + channelAppid + "&" + "cpId=" + channelCpId + "&" + "cpOrderNumber" + "=" + orderNumber + "&"
                    + "orderAmount=" + price + "&" + "orderNumber=" + cOrderNumber + "&" + "version=1.0.0&" + "" + MD5.getMD5(channelAppkey).toLowerCase() + "")).toLowerCase();
            LogUtils.i("Signature:" + signature);
            map.put("signature", signature);
            new VivoQueryOrderInfo.Builder(signature).appId(channelAppid).
                    cpId(channelCpId).cpOrderNumber(orderNumber).orderNumber(cOrderNumber).orderAmount(price);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the SDK exit prompt for the given activity; confirm reports 5000, finishes the
     * activity held in mContext and ends the process with System.exit(0), while cancel reports
     * 5001.
     */
    public static void exitGame(final Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                LogUtils.i("exit success!");
                CallbackManager.onExitCallBack(5000);
                ((Activity) mContext).finish();
                System.exit(0);

            }

            @Override
            public void onExitCancel() {
                LogUtils.i("exit Cancel!");
                CallbackManager.onExitCallBack(5001);
            }
        });
        // Logged as soon as the prompt is requested, before the user answers.
        LogUtils.i("vivo exit End");
    }

    /**
     * Every field getSignature signs is set here from the same values: cpOrderNo and extInfo both
     * take the order number, description and name both take the product name, and roleId is the
     * stored userid. Changing one side without the other breaks the signature match; extUid is set
     * but is not in the signed map.
     */
    public static VivoPayInfo createPayInfo(String userId, String orderNumber, String price, String productName) {

        String signature = getSignature(orderNumber, price, productName);
        LogUtils.i("signature:" + signature);

        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder().
                setAppId(channelAppid).// appId (必选)
                setCpOrderNo(orderNumber).// 订单号 (必选)
                setExtInfo(orderNumber).// 透传信息
                setOrderAmount(price).// 商品价格，单位为分(必选)
                setProductDesc(productName).// 商品描述(必选)
                setProductName(productName).// 商品名称(必选)
                setNotifyUrl(channelNotifyUrl).// 支付成功后，服务器将支付信息回传给此url(必选)
                setVivoSignature(signature).
                setExtUid(userId).// 订单用户ID(必选)
                setRoleId(Tools.getData("userid", mContext)).build();
        return vivoPayInfo;
    }

    /**
     * Collects the signed fields under the names the pay builder uses and passes them with the app
     * key to VivoSignUtils.getVivoSign; roleId is read from stored data under "userid", the same
     * read createPayInfo makes.
     */
    public static String getSignature(String orderNumber, String price, String productName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appId", channelAppid);
        map.put("cpOrderNumber", orderNumber);
        map.put("extInfo", orderNumber);
        map.put("orderAmount", price);
        map.put("productDesc", productName);
        map.put("productName", productName);
        map.put("notifyUrl", channelNotifyUrl);
        LogUtils.i("userId-roleId:" + Tools.getData("userid", mContext));
        map.put("roleId",Tools.getData("userid", mContext));
        return VivoSignUtils.getVivoSign(map, channelAppkey);
    }

    /**
     * 查询补单
     *
     * @param checkOrderResultMap 需要查询补单的订单存入的map,用于返回查询结果
     * @param mCallBack           查询结果的回调
     */
    public static void vivoQueryOrder(Map<String, CheckOrderResult> checkOrderResultMap,
                                      CheckOrderCallback mCallBack) {

        // Kept for the missed-order handler, which passes them on with the orders it receives.
        mapCheckOrderResult = checkOrderResultMap;
        mCheckOrderCallback = mCallBack;

        // Without a login there is no openId to query with, so the caller gets its map back
        // unchanged.
        if (mOpenId == null || mOpenId.equals("")) {
            LogUtils.i("未进行登陆无法查询需要的订单");
            mCallBack.checkOrderBack(checkOrderResultMap);
            return;
        }
        LogUtils.i("进行补单查询 mpoenId:" + mOpenId);
        // No result is returned here; the callback below fires at once with the map as passed, and
        // missed orders the SDK delivers to the handler from oncreateVivo reach
        // registerOrderResultEventHandler.
        VivoUnionSDK.queryMissOrderResult(mOpenId);

        mCallBack.checkOrderBack(checkOrderResultMap);


    }

    /**
     * Turns each missed order in infoList into a CheckOrderResult, hands it to the callback and
     * confirms it to the SDK; entries with an empty cpOrderNumber are skipped. The map is cleared
     * after each callback, so each call carries one order and a receiver must copy what it keeps.
     */
    public static void registerOrderResultEventHandler(final Map<String, CheckOrderResult> checkOrderResultMap,
                                                       final CheckOrderCallback mCallBack) {
        for (int i = 0; i < infoList.size(); i++) {
            mOrderResultInfo = infoList.get(i);
            String cpOrderNumber = mOrderResultInfo.getCpOrderNumber();

            if (cpOrderNumber == null || cpOrderNumber.equals("")) {
                //没有需要补单的订单
                LogUtils.i("没有需要补单的订单!");
            } else {
                LogUtils.i("有需要补单的订单!");
                String payCode = "";
                String orderNumberMapStr = Tools.getData("ORDERNUBER_PAYCODE", mContext);
                if (orderNumberMapStr != null && !orderNumberMapStr.equals("")) {
                    orderNumberMap = transStringToMap(orderNumberMapStr);
                    // payCode comes from the pairs saved by saveOrder; it stays empty when nothing
                    // is stored and is null when the serial is missing from the stored map.
                    payCode = orderNumberMap.get(cpOrderNumber);
                }

                String vivoOrderNumber = mOrderResultInfo.getTransNo();
                String price = mOrderResultInfo.getProductPrice();
                LogUtils.i("process: " + mOrderResultInfo.toString() +
                        "cpOrderNumber:" + cpOrderNumber +
                        "vivoOrderNumber:" + mOrderResultInfo.getTransNo() + ",price:" + price + ",payCode" + payCode);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The key is the current time to the second, with -i added from the second entry
                // on, so entries handled within one second stay distinct: index 0 gets the bare
                // time, index 2 the time plus -2.
                String key = simpleDateFormat.format(System.currentTimeMillis()) + (i > 0 ? "-" + i : "");
                CheckOrderResult result = new CheckOrderResult();
                result.cOrederNumber = vivoOrderNumber;
                result.payCode = payCode;
                result.orderNumber = cpOrderNumber;
                result.amount = price;
                checkOrderResultMap.put(key, result);
                LogUtils.i("支付成功" + checkOrderResultMap.size());
                mCallBack.checkOrderBack(checkOrderResultMap);
                List<String> orderNumList = new ArrayList<String>();
                orderNumList.add(mOrderResultInfo.getTransNo());
                // true marks a recovered order, unlike the false sent after a direct payment.
                VivoUnionSDK.reportOrderComplete(orderNumList, true);
                LogUtils.i("通知vivo发放了奖励,cpOrderNumber订单为" + cpOrderNumber + "vivoOrderNumber" + vivoOrderNumber);
                checkOrderResultMap.clear();
                mOrderResultInfo = null;
            }
        }
    }

    /**
     * Writes key'value pairs joined by ^, a null value as empty: {o1=p1, o2=null} becomes
     * o1'p1^o2', with pair order following HashMap iteration. Keys and values must not contain '
     * or ^, or they split when read back.
     */
    public static String transMapToString(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey().toString())
                    .append("'")
                    .append(null == entry.getValue() ? "" : entry.getValue().toString());
            if (iterator.hasNext()) {
                sb.append("^");
            }
        }

        return sb.toString();
    }

    /**
     * Splits on ^ and then on '; StringTokenizer skips empty tokens, so o1'p1^o2' reads back as
     * {o1=p1, o2=null}, an empty string gives an empty map, and only the first two pieces of each
     * pair are used.
     */
    public static Map<String, String> transStringToMap(String mapString) {
        Map<String, String> map = new HashMap<String, String>();
        StringTokenizer items;
        for (StringTokenizer entrys = new StringTokenizer(
                mapString, "^"); entrys.hasMoreTokens(); map
                .put(items.nextToken(), items.hasMoreTokens() ? items
                        .nextToken() : null))
            items = new StringTokenizer(entrys.nextToken(), "'");
        return map;
    }


}
