/*
 * Runs an HTTP form POST off the main thread for vivo payment calls and hands the text result to a
 * HttpTaskCallback on the main thread. The request code passed to execute picks the URL: 1001 uses
 * VivoManager.getOrderMsgUrl and 1002 the fixed query URL, and both post paramMap. getOrderMsg
 * turns any post failure into a pay failure report. It also sets the QualatecProxy flags so that
 * onResume does not report the same payment again.
 */
package com.qualatec.twOfflineSdk;

import android.os.AsyncTask;

import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class VivoHttpAsyncTask extends AsyncTask<Integer, Integer, String> {

	public static final int VIVO_GETORDERMSG_URL = 1001;// 获取支付订单信息
	public static final int VIVO_POSTQUERYORDER = 1002;// 查询订单信息
	public static final String VIVO_POSTQUERYORDER_URL = "https://pay.vivo.com.cn/vcoin/queryv2";

	private String param;
	private HttpTaskCallback callback;
	private HashMap<String, String> paramMap;

	public VivoHttpAsyncTask(String param, HttpTaskCallback callback) {
		this.param = param;
		this.callback = callback;
	}

	public VivoHttpAsyncTask(HashMap<String, String> paramMap,
			HttpTaskCallback callback) {
		this.paramMap = paramMap;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Integer... requestCodes) {
		LogUtils.i("HttpAsyncTask is doInBackground:" + requestCodes[0]);
		// Only the first request code is read. An unknown code reports a pay failure and returns
		// null to onPostExecute.
		switch (requestCodes[0]) {
		case VIVO_GETORDERMSG_URL:
			return getOrderMsg(VivoManager.getOrderMsgUrl, paramMap);

		case VIVO_POSTQUERYORDER:
			return getOrderMsg(VIVO_POSTQUERYORDER_URL, paramMap);

		default:
			LogUtils.w("没有此请求！");
			CallbackManager.onPayCallBack(1000, "支付失败", QualatecProxy.orderNum, QualatecProxy.orderNum,
					QualatecProxy.price);
			// Setting hasCallBack true keeps QualatecProxy.onResume from reporting the same failure
			// a second time.
			QualatecProxy.hasCallBack = true;
			QualatecProxy.beginVivoPay = false;
			break;
		}
		return null;
	}

	// 在主线程中回调请求结果
	@Override
	protected void onPostExecute(String result) {
		// result is null for an unknown request code, empty after a failed post, a status code
		// string such as "404" on a non-200 reply, or otherwise the response body.
		callback.responseData(result);
	}

	/**
	 * 获取订单
	 * 
	 * @param url
	 * @param paramMap
	 * @return
	 */
	public static String getOrderMsg(String url,
			HashMap<String, String> paramMap) {
		// Stays empty when the post fails, so the callback sees "" rather than null.
		String response = "";
		try {
			response = postData(url, paramMap);

		} catch (ConnectException e) {
			e.printStackTrace();
			CallbackManager.onPayCallBack(1000, "支付失败", QualatecProxy.orderNum, QualatecProxy.orderNum,
					QualatecProxy.price);
			QualatecProxy.hasCallBack = true;
			QualatecProxy.beginVivoPay = false;
		}
		return response;
	}

	/**
	 * 通过post请求
	 * 
	 * @param url
	 * @param paramMap
	 * @return
	 */
	public static String postData(String url, HashMap<String, String> paramMap)
			throws ConnectException {
		System.out.println(url);
		String response = null;
		HttpPost httpPost = new HttpPost(url);

		try {
			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

			// A null paramMap throws here and, like every other error in this block, is rethrown
			// as ConnectException.
			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				parameters.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}

			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(parameters,
					"utf-8");
			httpPost.setEntity(uefe);
			HttpClient httpClient = new DefaultHttpClient();
			// 设置一个超时时间，如果超过给定的时长依然没有得到响应的话，就抛出ConnectException
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			System.out.println("(response.getStatusLine().getStatusCode() is"
					+ httpResponse.getStatusLine().getStatusCode());
			// Only status 200 returns the body; any other status returns its number as text, so a
			// 500 reply becomes "500".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity());
			} else {
				response = String.valueOf(httpResponse.getStatusLine()
						.getStatusCode());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, including timeouts after the 5000 ms connect and read limits,
			// becomes a plain ConnectException. This lets getOrderMsg's single catch cover all
			// failures; the original cause is only printed.
			throw (new ConnectException());
		}

		return response;
	}
}
