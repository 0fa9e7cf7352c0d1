// Stand-in for ShareSDK's Douyin platform (outside code): only the platform name the app reads.
package cn.sharesdk.douyin;

public class Douyin {
    public static final String NAME = "Douyin";
}
