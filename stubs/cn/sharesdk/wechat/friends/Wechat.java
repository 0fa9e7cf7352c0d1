// Stand-in for ShareSDK's Wechat platform (outside code): only the platform name the app reads.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
