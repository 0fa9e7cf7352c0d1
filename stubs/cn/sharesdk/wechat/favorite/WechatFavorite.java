// Stand-in for ShareSDK's WechatFavorite platform (outside code): only the platform name the app reads.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
