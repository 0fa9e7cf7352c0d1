// Stand-in for ShareSDK's QQ platform (outside code): only the platform name the app reads.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
