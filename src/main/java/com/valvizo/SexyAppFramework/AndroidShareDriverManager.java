/*
 * Bridges a native game driver to a social sharing SDK and to the device image gallery. Native
 * code constructs the manager with its driver pointer, which also makes it the object returned by
 * instance(), then calls Initialize before authorizing, checking clients, sharing or saving.
 * Results go back through the two native callbacks: DoShare reports a share outcome plus the
 * platform name from the SDK listener, while SaveImageToGallery decodes a file and passes the
 * bitmap to saveImage, which picks a media store path by Android version and reports a save
 * result.
 */
package com.valvizo.SexyAppFramework;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class AndroidShareDriverManager {
    /**
     * Set by the most recent constructor call and null before any runs, so instance() returns null
     * until native code creates a manager.
     */
    private static AndroidShareDriverManager sMgr = null;
    /**
     * Stored unchanged from the constructor; this class only holds it for the native side.
     */
    public long mNativeDriverPtr;
    /**
     * Platform codes shared with native callers; Authorize and IsClientInstalled turn them into
     * SDK platform names.
     */
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_WEIBO = 2;
    public static final int PLATFORM_DOUYIN = 3;
    public static final int PLATFORM_QQ = 4;

    /**
     * Share result codes go to Native_ShareCallback; the save codes reuse 0 and 1 for
     * Native_SaveCallback.
     */
    public static final int Share_Success = 0;
    public static final int Share_Failed = 1;
    public static final int Share_Canceled = 2;
    public static final int Save_Success = 0;
    public static final int Save_Failed = 1;

    public AndroidShareDriverManager(long mNativeDriverPtr) {
        sMgr = this; // 提供给回调函数使用
        this.mNativeDriverPtr = mNativeDriverPtr;
    }

    public static AndroidShareDriverManager instance() {
        return sMgr;
    }

    /**
     * Initialization consists only of submitting the policy grant.
     */
    public void Initialize() {
        SubmitPolicy();
    }

    public void SubmitPolicy() {
        MobSDK.submitPolicyGrantResult(true);
    }

    public void Authorize(final int platform) {
        // Codes other than 1, 2 and 3 all fall through to QQ.NAME, so both 4 and 0 authorize that
        // platform.
        Platform p = ShareSDK.getPlatform(platform == PLATFORM_WECHAT ? Wechat.NAME : platform == PLATFORM_WEIBO ? SinaWeibo.NAME
                : platform == PLATFORM_DOUYIN ? Douyin.NAME : QQ.NAME);
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        p.authorize();
    }

    public boolean IsClientInstalled(int Client) {
        boolean ret = false;
        // An unknown code matches no case and returns false, unlike Authorize, which treats it as
        // QQ.
        switch (Client) {
            case PLATFORM_WECHAT:
                ret = ShareSDK.getPlatform(Wechat.NAME).isClientValid();
                break;
            case PLATFORM_WEIBO:
                ret = ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();
                break;
            case PLATFORM_DOUYIN:
                ret = ShareSDK.getPlatform(Douyin.NAME).isClientValid();
                break;
            case PLATFORM_QQ:
                ret = ShareSDK.getPlatform(QQ.NAME).isClientValid();
                break;
        }
        return ret;
    }

    public void SaveImageToGallery(String path) {
        /**
         * The method to save an image file to the local gallery
         */
        //Open the file at the path and decode it into a bitmap
        Log.i("ShareSDK", "SaveImage: " + path);
        FileInputStream fis;
        try {
            Log.i("ShareSDK", "SaveImageFoundPath!!");
            // A missing or unreadable file throws an IOException, which is reported as
            // Save_Failed.
            fis = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            // The stream can be closed at once because the decoded bitmap is already in memory.
            fis.close();
            // decodeStream returns null when the bytes are not a decodable image, which counts as
            // a failed save.
            if (bitmap == null) {
                Log.i("ShareSDK", "BitMapFailed!!");
                Native_SaveCallback(Save_Failed);
            } else {
                //start function: saveImage to save
                saveImage(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Native_SaveCallback(Save_Failed);
        }
    }

    private void saveImage(Bitmap bmp) {
        // save to the gallery
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10 the insertImage call writes the bitmap itself and returns a
            // content URL string; a null or empty string means the insert failed.
            String url = MediaStore.Images.Media.insertImage(SexyAppFrameworkActivity.instance().getApplicationContext().getContentResolver(), bmp, "分享", "分享图片");
            if (!TextUtils.isEmpty(url)) {
                // 加载到相册成功
                Log.i("ShareSDK", "SaveImgSuccess");
                Native_SaveCallback(Save_Success);
            } else {
                Native_SaveCallback(Save_Failed);
            }
        } else {
            // From Android 10 on, a row is inserted into the external images collection and the
            // bitmap is then streamed into the returned URI as JPEG.
            ContentResolver resolver = SexyAppFrameworkActivity.instance().getApplicationContext().getContentResolver();
            ContentValues newSharedFile = new ContentValues();

            // 指定分享图片保存到公共相册
            Uri insertSharedFileRui = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newSharedFile);
            try {
                OutputStream os = SexyAppFrameworkActivity.instance().getApplicationContext().getContentResolver().openOutputStream(insertSharedFileRui, "rw");
                // Quality 90 on the 0–100 scale. A false return means nothing usable was written,
                // so the save is reported as failed. The stream is closed first, so the image is whole.
                boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.close();
                if (compressed) {
                    Log.i("ShareSDK", "SaveSuccess");
                    Native_SaveCallback(Save_Success);
                } else {
                    Log.i("ShareSDK", "SaveFailed");
                    Native_SaveCallback(Save_Failed);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Native_SaveCallback(Save_Failed);
            }
        }
    }

    private void RequestPermission() {
        // write the permission request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 101;
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            //验证是否有权限
            for (String str : permissions) {
                // Each permission found missing triggers a request for the whole array under
                // request code 101.
                if (PermissionChecker.checkSelfPermission(SexyAppFrameworkActivity.instance().getApplicationContext(), str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(SexyAppFrameworkActivity.instance(), permissions, REQUEST_CODE_CONTACT);
                }
            }
        }
    }

    /**
     * Supplies the SDK's own platform name as the second argument of the share callback.
     */
    String GetPlatformString(Platform platform) {
        return platform.getName();
    }

    public void DoShare(String filepath) {
        OnekeyShare oks = new OnekeyShare();

        // 隐藏微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);//指定去掉微信收藏

        Log.i("ShareSDK", "ShareStart!!!!!!!!!!");
        Log.i("ShareSDK", "ShareImgPath: " + filepath);
        // The image path is the only content given to the share menu.
        oks.setImagePath(filepath);

        //分享回调
        oks.setCallback(new PlatformActionListener() {
            // Each listener branch maps to one result code and sends the chosen platform's name,
            // so native code learns which target the user picked.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // handle error
                Log.i("ShareSDK", "ShareError: " + Integer.toString(i));
                Native_ShareCallback(Share_Failed, GetPlatformString(platform));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("ShareSDK", "ShareCancel!!");
                Native_ShareCallback(Share_Canceled, GetPlatformString(platform));
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // share success
                Log.i("ShareSDK", "ShareComplete: " + Integer.toString(i));
                Native_ShareCallback(Share_Success, GetPlatformString(platform));
            }
        });
        // show opens the menu with the SDK's stored context; the callbacks above fire later, after
        // the user chooses a platform or dismisses it.
        oks.show(MobSDK.getContext());
    }

    /**
     * Implemented natively; result is Share_Success, Share_Failed or Share_Canceled.
     */
    public native void Native_ShareCallback(int result, String platformName);

    /**
     * Implemented natively; receives Save_Success or Save_Failed from the save paths above.
     */
    public native void Native_SaveCallback(int result);
}
