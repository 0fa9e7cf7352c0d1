/*
 * Posts ad event logs as URL-encoded form fields to GameConstant.LogUrl on a new background thread
 * per call, then logs the response code or the failure.
 */
package com.qualatec.twgame.Param;

import android.content.Context;

import com.qualatec.twgame.tools.LogUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 广告事件日志上报.
 */
public class UploadLogs {

	/**
	 * 在后台线程把各字段以表单POST到日志地址;失败只记日志.
	 * @param event 1 曝光, 2 点击
	 */
	public static void uploadLogs(Context context, final String dspId, final String event, final String twPid,
			final String dspParam, final String bid, final String userId) {
		// Runs off the calling thread because Android throws on network I/O on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every field is encoded, so & or = inside values cannot break the form. For
					// example, dspId "a b" and a null bid give dsp_id=a+b and bid=.
					String form = "dsp_id=" + encode(dspId) + "&event=" + encode(event) + "&tw_pid=" + encode(twPid)
							+ "&dsp_param=" + encode(dspParam) + "&bid=" + encode(bid) + "&user_id=" + encode(userId);
					// An empty LogUrl makes the URL constructor throw, which the catch below only
					// logs.
					HttpURLConnection conn = (HttpURLConnection) new URL(GameConstant.LogUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(form.getBytes("UTF-8"));
					os.close();
					// getResponseCode waits for the server's reply and reads its status.
					LogUtils.i("广告日志上报:" + form + " 返回:" + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					LogUtils.e("广告日志上报失败:" + e.getMessage());
				}
			}
		}).start();
	}

	private static String encode(String value) throws Exception {
		// Null values become empty strings instead of throwing.
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
