/*
 * Checks that UploadLogs.uploadLogs, after TwGameSDK.init, sends its six values to BackendServer
 * as one query string.
 */
package com.qualatec.twgame.Param;

import static org.junit.Assert.assertTrue;

import com.qualatec.backend.BackendServer;
import com.qualatec.twgame.TwGameSDK;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadLogsTest {

    @Test
    public void postReachesTheLogServer() throws Exception {
        BackendServer.start();
        SexyAppFrameworkActivity game = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        TwGameSDK.init(game, "1001");

        UploadLogs.uploadLogs(game, "6", "2", "100111", "vivo-screen-init", "b11", "user 1");

        // The fields come in the order dsp_id, event, tw_pid, dsp_param, bid, user_id, and the
        // space in "user 1" is matched as it is.
        String expected = "dsp_id=6&event=2&tw_pid=100111&dsp_param=vivo-screen-init&bid=b11&user_id=user 1";
        // Polls every 50 ms for up to 100 rounds; the assertion message prints every log received.
        for (int i = 0; i < 100 && !BackendServer.adLogs.contains(expected); i++) {
            Thread.sleep(50);
        }
        assertTrue(BackendServer.adLogs.toString(), BackendServer.adLogs.contains(expected));
    }
}
