// Stand-in for ShareSDK's SinaWeibo platform (outside code): only the platform name the app reads.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
