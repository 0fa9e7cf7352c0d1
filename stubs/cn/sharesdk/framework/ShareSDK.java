// Stand-in for ShareSDK's entry point (outside code): the platforms this app shares to, by name.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    /** Platform name to the package of its client app, in the order a share menu lists them. */
    private static final Map<String, String> CLIENTS = new LinkedHashMap<String, String>();
    static {
        CLIENTS.put("Wechat", "com.tencent.mm");
        CLIENTS.put("WechatFavorite", "com.tencent.mm");
        CLIENTS.put("SinaWeibo", "com.sina.weibo");
        CLIENTS.put("QQ", "com.tencent.mobileqq");
        CLIENTS.put("Douyin", "com.ss.android.ugc.aweme");
    }

    public static Platform getPlatform(String name) {
        return CLIENTS.containsKey(name) ? new Platform(name, CLIENTS.get(name)) : null;
    }

    public static List<Platform> getPlatformList() {
        List<Platform> platforms = new ArrayList<Platform>();
        for (String name : CLIENTS.keySet()) {
            platforms.add(getPlatform(name));
        }
        return platforms;
    }
}
