/*
 * Robolectric tests of the twgame tools helpers: price discounts, SIM operator codes, reading
 * asset XML, joining URL parameters, the ad log file and the progress dialog. Each test calls a
 * static helper directly with the application context or a fresh Activity.
 */
package com.qualatec.twgame.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void priceBySellOff() {
        // 9.9 × 0.85 = 8.415 when the flag is false; with the flag true the result is 8.
        assertEquals(8.415f, Tools.getPriceBySellOff(9.9f, "85", false), 0.0001f);
        assertEquals(8f, Tools.getPriceBySellOff(9.9f, "85", true), 0f);
        // With the flag set, 0.5 comes back unchanged rather than discounted to 0.425.
        assertEquals(0.5f, Tools.getPriceBySellOff(0.5f, "85", true), 0f);
        // A null discount returns the price as given.
        assertEquals(9.9f, Tools.getPriceBySellOff(9.9f, null, true), 0f);
    }

    @Test
    public void operatorSign() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Pairs of SIM operator code and expected sign: 46000 and 46007 give 01, 46001 gives 02,
        // 46003 gives 03, and an empty or unlisted code gives 00.
        String[][] cases = {{"46000", "01"}, {"46007", "01"}, {"46001", "02"}, {"46003", "03"}, {"", "00"}, {"31026", "00"}};
        for (String[] c : cases) {
            shadowOf(telephony).setSimOperator(c[0]);
            // The operator code is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], Tools.getOperatorSign(context));
        }
    }

    @Test
    public void assetReadersAnswerForAMissingTag() {
        assertEquals("105500001", Tools.getValueFromAssetsByParamName(context, "TWVivoProxyConfig.xml", "appId"));
        // For a missing tag, getValueFromAssetsByParamName returns an empty string while
        // getChannelFromAssets returns null.
        assertEquals("", Tools.getValueFromAssetsByParamName(context, "TWVivoProxyConfig.xml", "missing"));
        assertNull(Tools.getChannelFromAssets(context, "TWVivoProxyConfig.xml", "missing"));
    }

    @Test
    public void urlParamsByMap() {
        // LinkedHashMap keeps a before b, so the joined string is fixed.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("a", "1");
        params.put("b", "2");
        assertEquals("a=1&b=2", Tools.getUrlParamsByMap(params));
        // A null map gives an empty string, not an exception.
        assertEquals("", Tools.getUrlParamsByMap(null));
    }

    @Test
    public void logLineReachesTheAdLogFile() throws Exception {
        LogUtils.i("广告日志测试行");

        // Reads the whole file at FilePath.TWGAME_ADLOG_Path as UTF-8, since the message has
        // Chinese characters.
        String log = new String(Files.readAllBytes(new File(FilePath.TWGAME_ADLOG_Path).toPath()), StandardCharsets.UTF_8);
        // trim drops the trailing newline; the expected ending, a space and then the message,
        // matches the line FileLogUtil.writeLogToSDFile writes after the time.
        assertTrue(log, log.trim().endsWith(" 广告日志测试行"));
    }

    @Test
    public void progressDialogCancelledByThePlayerIsNotShownAgain() {
        Tools.startProgressDialog(Robolectric.buildActivity(Activity.class).setup().get(), 10);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // The shown dialog is cancelled as a player would cancel it.
        cancelled.cancel();

        Tools.startProgressDialog(Robolectric.buildActivity(Activity.class).setup().get(), 10);
        // A second start on a new activity must give a different dialog rather than reuse the
        // cancelled one.
        assertNotSame(cancelled, ShadowDialog.getLatestDialog());
        // Stops the dialog so that it does not carry over into other tests.
        Tools.stopProgressDialog();
    }
}
