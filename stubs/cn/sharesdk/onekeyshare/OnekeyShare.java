// Stand-in for ShareSDK's one-key share menu (outside code): shares the image to the first installed,
// not hidden platform, as a user picking it in the menu would.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    private final List<String> hidden = new ArrayList<String>();
    private String imagePath;
    private PlatformActionListener callback;

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike ShareSDK's menu, which opens a UI where the user picks a platform, this stub shows
     * nothing and sends nothing; its callback only reports whether the image path is an existing
     * file.
     */
    public void show(Context context) {
        Platform first = null;
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (hidden.contains(platform.getName())) {
                continue;
            }
            if (first == null) {
                first = platform;
            }
            if (platform.isClientValid()) {
                share(platform);
                return;
            }
        }
        if (callback != null && first != null) {
            callback.onError(first, Platform.ACTION_SHARE, new IllegalStateException("no share client is installed"));
        }
    }

    private void share(Platform platform) {
        if (callback == null) {
            return;
        }
        if (imagePath != null && new File(imagePath).isFile()) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            callback.onError(platform, Platform.ACTION_SHARE, new FileNotFoundException(imagePath));
        }
    }
}
