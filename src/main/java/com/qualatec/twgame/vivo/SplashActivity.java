/*
 * Shows a landscape splash ad with VivoSplashAd, forwards its events to the static SplashCallback,
 * and reports exposure and click through UploadLogs. The static splashId, flashNativeId,
 * positionVo and callback must be set before the activity starts; onCreate builds the ad
 * parameters from splashId and then loads the ad. The activity finishes at once when no ad is
 * returned, possibly followed by a native flash ad. After the ad is dismissed, it finishes only
 * once it is in the foreground.
 */
package com.qualatec.twgame.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.SplashCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class SplashActivity extends Activity {
    public static Context mContext;

    public static String splashId;
    public static String flashNativeId;

    public static PositionVo positionVo;
    public static SplashCallback callback;

    /**
     * Handshake between onADDismissed and the lifecycle: true while resumed, false while paused. A
     * dismiss during a pause only sets it, and the next onResume then finishes the activity.
     */
    public boolean canJump = false;

    /**开屏广告对象**/
    protected VivoSplashAd vivoSplashAd;
    /**开屏广告拉取配置**/
    protected SplashAdParams.Builder builder;


    private SplashAdListener mSplashAdListener = new SplashAdListener() {

        public void onADDismissed() {
            LogUtils.d("onADDismissed");
            callback.onSplashClosed();
            next();
        }

        public void onNoAD(AdError e) {
            LogUtils.i("onNoAD:"+e.getErrorMsg());
            callback.onSplashPreparedFailed(e.getErrorMsg());
            // No ad skips next(), so the activity finishes without waiting for the foreground.
            if(vivoSplashAd != null) {
                vivoSplashAd.close();
            }
            toNextActivity();

            if(StringUtils.isStrValid(flashNativeId)){    //展示原生开屏
                VivoGameManager.showFlashNative(flashNativeId,positionVo);
            }
        }

        public void onADPresent() {
            LogUtils.d("onADPresent");
            callback.onSplashExposure();

            // Exposure is reported as event "1" and clicks as "2"; positionVo and its dsp must be
            // set or this throws.
            UploadLogs.uploadLogs(mContext,positionVo.getDsp().getDsp_id(),"1",positionVo.getTw_pid(),splashId,positionVo.getBid(), GameConstant.getUserId());
        }

        @Override
        public void onADClicked() {
            LogUtils.d("onADClicked");
            callback.onSplashClicked();
            UploadLogs.uploadLogs(mContext,positionVo.getDsp().getDsp_id(),"2",positionVo.getTw_pid(),splashId,positionVo.getBid(), GameConstant.getUserId());
        }
    };


    protected void doInit(String splashId) {
        // fetchSplashAd must come first, because loadAd builds the ad from the builder it creates.
        fetchSplashAd(SplashActivity.this, splashId);
        loadAd(SplashActivity.this, mSplashAdListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("SplashActivity onCreate");
        mContext = SplashActivity.this;

        setContentView(Resource.getLayout(this,"activity_landsplash"));

        doInit(splashId);
    }

    protected void fetchSplashAd(Activity activity, String splashPosID) {
        builder = new SplashAdParams.Builder(splashPosID);
        //设置开屏拉取时长3秒
        builder.setFetchTimeout(3000);
        //设置应用标题
        builder.setAppTitle(Tools.getPackageName(activity));
        //设置应用描述
        builder.setAppDesc("娱乐休闲首选游戏");
        //横屏开屏
        builder.setSplashOrientation(2);
    }


    protected void loadAd(Activity activity, SplashAdListener listener) {
        vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
        vivoSplashAd.loadAd();
    }




    /**canJump为true时跳转，否则置为true，等待下一次触发**/
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump=true;
        }
    }

    private void toNextActivity(){
        finish();
    }



    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed so the splash cannot be left by key; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) return true;
        return super.onKeyDown(keyCode, event);
    }
}
