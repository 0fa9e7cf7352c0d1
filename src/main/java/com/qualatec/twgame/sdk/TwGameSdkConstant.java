/*
 * Holds the string codes that identify each advertising channel, the fully qualified proxy class
 * name for each channel, and the ad-type codes. SDKConfig pairs each channel code with its class
 * name in a map and loads that class by reflection, so a new channel works only once both strings
 * are registered there. The fields are public static but not final. SDKConfig copies their values
 * into its map once, during its own class initialization, so reassigning a field afterwards
 * changes the field but not the map.
 */
package com.qualatec.twgame.sdk;

/**
 * sdk相关字段信息 1.渠道的常量字段 2.广告类型的常量字段
 *
 */
public class TwGameSdkConstant {

    // 支持的渠道
    public static String TWGAME_YUMI = "1";// yumi渠道
    /**
     * Codes are strings matched exactly as map keys, so "02" or " 2" would not find the adview
     * entry.
     */
    public static String TWGAME_ADVIEW = "2";// adview渠道
    public static String TWGAME_TW = "3";// tw渠道
    public static String TWGAME_YODO1 = "4";// yodo1渠道
    public static String TWGAME_OPPO = "5";// oppo渠道
    public static String TWGAME_VIVO = "6";// vivo渠道
    public static String TWGAME_BD = "7";// 百度渠道
    public static String TWGAME_XM = "8";// 小米渠道
    public static String TWGAME_360 = "9";// 360渠道
    public static String TWGAME_UC = "10";// UC渠道
    public static String TWGAME_HEMEDIA = "11";// hemedia渠道
    public static String TWGAME_ANZHI = "12";// 安智渠道
    public static String TWGAME_JINSHANYUN = "13";// 金山云渠道
    public static String TWGAME_MTG = "14";// mtg 视频渠道
    public static String TWGAME_ANZHI_VEDIO = "15";// 安智渠道 视频广告
    /**
     * The codes are not in declaration order, since "21" comes before "20" and several numbers in
     * between are unused here. A new channel must take a code no field here uses, because a
     * repeated code makes SDKConfig's later put replace the earlier entry.
     */
    public static String TWGAME_DYDANDLM_VEDIO = "21";// 多盟多亿 视频
    /**
     * SDKConfig pairs this code with TWGAME_4399_VEDIO_CLASS; there is no TWGAME_4399_CLASS field.
     */
    public static String TWGAME_4399 = "20";// 4399渠道 视频广告
    public static String TWGAME_DOUYIN = "22";// 抖音
    public static String TWGAME_JINLI = "23";// jinli
    public static String TWGAME_HUAWEI = "28";// 华为
    public static String TWGAME_TOPON = "33";// topon
    public static String TWGAME_LEDOU = "34"; // 乐逗
    public static String TWGAME_GDT = "35"; // 广点通
    public static String TWGAME_BBX = "36"; // bbx
    public static String TWGAME_NEWBD = "37"; // 百度
    public static String TWGAME_CHUANSHANJIA = "38"; // 穿山甲
    public static String TWGAME_MZ = "39"; // 魅族广告激励视频
    public static String TWGAME_SX = "40"; // sx激励视频
    public static String TWGAME_233 = "41"; // 233激励视频
    public static String TWGAME_MMY = "42"; // mmy激励视频

    // 支持的渠道类
    public static String TWGAME_ADVIEW_CLASS = "com.qualatec.twgame.adview.AdViewProxy";// 美数的服务类
    /**
     * These strings are handed to Class.forName, so the compiler does not check them. If a proxy
     * class is renamed or moved, its string here must be changed to match, or loading it fails at
     * run time.
     */
    public static String TWGAME_YUMI_CLASS = "com.qualatec.twgame.yumi.YumiProxy";// yumi渠道服务类
    public static String TWGAME_TW_CLASS = "com.qualatec.twgame.tw.TWProxy";// tw服务类
    public static String TWGAME_YODO1_CLASS = "com.qualatec.twgame.yodo1.YoDo1Proxy";// yodo1渠道服务类
    public static String TWGAME_OPPO_CLASS = "com.qualatec.twgame.oppo.OppoProxy";// oppo渠道服务类
    public static String TWGAME_VIVO_CLASS = "com.qualatec.twgame.vivo.VivoProxy";// vivo渠道服务类
    public static String TWGAME_BD_CLASS = "com.qualatec.twgame.bd.BDProxy";// 百度渠道服务类
    public static String TWGAME_XM_CLASS = "com.qualatec.twgame.xm.XiaoMiProxy";
    public static String TWGAME_360_CLASS = "com.qualatec.twgame.qiho.QHProxy";
    public static String TWGAME_UC_CLASS = "com.qualatec.twgame.uc.UCProxy";
    public static String TWGAME_HEMEDIA_CLASS = "com.qualatec.twgame.hemedia.HeMediaProxy";// hemedia
    public static String TWGAME_ANZHI_CLASS = "com.qualatec.twgame.anzhi.AnZhiProxy";
    public static String TWGAME_LEND_CLASS = "com.qualatec.twgame.lend.LendProxy";
    /**
     * Package segments such as JinShanYun, TopOn and LeDou keep their capital letters, and
     * Class.forName matches names case-sensitively.
     */
    public static String TWGAME_JINSHANYUN_CLASS = "com.qualatec.twgame.JinShanYun.JinShanYunProxy";
    public static String TWGAME_MTG_CLASS = "com.qualatec.twgame.mtg.MtgProxy";
    public static String TWGAME_ANZHI_VEDIO_CLASS = "com.qualatec.twgame.anzhivideo.AnZhiVedioProxy";// 安智的视频广告
    public static String TWGAME_DYDANDLM_VEDIO_CLASS = "com.qualatec.twgame.dydlm.DYDLMProxy";// 多盟和多亿的视频广告
    public static String TWGAME_4399_VEDIO_CLASS = "com.qualatec.twgame.tw4399.TW4399Proxy";// 4399的视频广告
    public static String TWGAME_DOUYIN_CLASS = "com.qualatec.twgame.douyin.DouYinProxy";// 抖音
    public static String TWGAME_JINLI_CLASS = "com.qualatec.twgame.jinli.TWJinLiProxy";// jinli
    public static String TWGAME_HUAWEI_CLASS = "com.qualatec.twgame.hw.HWProxy";// 华为
    public static String TWGAME_TopOn_CLASS = "com.qualatec.twgame.TopOn.TopOnProxy";// topon
    public static String TWGAME_LEDOU_CLASS = "com.qualatec.twgame.LeDou.LeDouProxy";
    public static String TWGAME_GDT_CLASS = "com.qualatec.twgame.gdt.GDTProxy";
    public static String TWGAME_BBX_CLASS = "com.qualatec.twgame.bbx.BBXProxy";
    /**
     * This code ("37") is separate from TWGAME_BD ("7"). Its class has the same simple name
     * BDProxy as TWGAME_BD_CLASS and differs only by package.
     */
    public static String TWGAME_NEWBD_CLASS = "com.qualatec.twgame.newbaidu.BDProxy";
    public static String TWGAME_CHUANSHANJIA_CLASS = "com.qualatec.twgame.chuanshanjia.ChuanShanJiaProxy";
    public static String TWGAME_MZ_CLASS = "com.qualatec.twgame.mz.MZProxy";
    public static String TWGAME_SX_CLASS = "com.qualatec.twgame.sx.SXProxy";
    /**
     * These two sit directly in com.qualatec.twgame, not in a per-channel subpackage like the
     * others.
     */
    public static String TWGAME_233_CLASS = "com.qualatec.twgame.LeYuanProxy";
    public static String TWGAME_MMY_CLASS = "com.qualatec.twgame.MMYProxy";

    // 广告的类型
    public static String ADTYPE_VIDEO = "1"; // video 广告
    /**
     * Native is 3 and interstitial (插屏) is 2 even though they are declared in reverse order. Codes
     * 4 to 7 are not assigned here.
     */
    public static String ADTYPE_NATIVE = "3";// native 广告
    public static String ADTYPE_SCREEN = "2";// 插屏 广告
    public static String ADTYPE_BANNER = "8";// banner 广告
    public static String ADTYPE_SPLASH = "9";// 开屏 广告

}
