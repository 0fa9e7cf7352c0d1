/*
 * Keeps a player's real-name verification data in the private SharedPreferences file VERIFY_FILE
 * and works out age and sex from an ID card number. Each save method opens the file, puts one key
 * and commits. The getters read the same keys and fall back to "" or false when the key is missing
 * or an exception is thrown. The two certificate methods first check the number with
 * IDCardUtil.isValid, then read fixed character positions that depend on whether it has 15 or 18
 * characters. isVerifyShow is held in memory only and is never written to the file.
 */
package com.qualatec.twgame.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 玩家实名认证管理器.
 */
public class CertificationUtil {

    /**
     * 保存状态的文件名.
     */
    private static final String VERIFY_FILE = "VERIFY_FILE";

    /**
     * 玩家实名认证的号码.
     */
    private static final String VERIFY_NUMBER = "VERIFY_NUMBER";

    private static final String VERIFY_NAME = "VERIFY_NAME";

    /**
     * 玩家的年龄.
     */
    private static final String VERIFY_AGE = "VERIFY_AGE";

    /**
     * 该用户的实名验证的状态.
     */
    private static final String VERIFY_STATUS = "VERIFY_STATUS";

    /**
     * 是否已弹出注册框.
     */
    public static boolean isVerifyShow = false;

    /**
     * 实名认证的状态保存到sharedPrefrence中.
     * @param context
     */
    public static void saveVerify(Context context, boolean isVerify) {
        // commit() writes before returning, so a later isVerify()
        // call reads the new value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Status, number and age are separate keys in the same VERIFY_FILE, so writing one leaves
        // the others unchanged.
        editor.putBoolean(VERIFY_STATUS, isVerify);
        editor.commit();
        LogUtils.i("保存实名认证的状态!" + isVerify);
    }

    /**
     * 保存实名认证的号码.
     * @param context
     * @param number
     */
    public static void saveVerifyNumber(Context context, String number) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VERIFY_NUMBER, number);
        editor.commit();
        // Unlike the status and age messages, this log line leaves out the saved value.
        LogUtils.i("保存实名认证的号码!");
    }

    /**
     * 保存玩家的年龄.
     * @param context
     * @param age
     */
    public static void saveAge(Context context, int age) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(VERIFY_AGE, age);
        editor.commit();
        LogUtils.i("保存玩家的年龄!" + age);
    }

    /**
     * 获取保存的注册号码.
     * @param context
     * @return
     */
    public static String getVerifyNumber(Context context) {
        // A null context makes getSharedPreferences throw a NullPointerException, which is caught
        // here, so the caller gets "" just as when no number has been saved.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
            return sharedPreferences.getString(VERIFY_NUMBER, "");
        } catch (Exception e) {
            return "";
        }
    }
 

    /**
     * 该用户是否验证过.
     * @param context
     * @return
     */
    public static boolean isVerify(Context context) {
        // Returns false both when the status was never saved and when reading the file fails.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(VERIFY_STATUS, false);
        } catch (Exception e) {
            return false;
        }
    }
 

    /**
     * 根据证件号码 计算用户 周岁年龄.
     * @param certificateNo
     * @return
     */
    public static int getAgeByCertificateNo(String certificateNo) {
        // An invalid number gives 0, the same value a valid number for a child under one year
        // would give.
        if (!IDCardUtil.isValid(certificateNo)) {
            LogUtils.w("证件号码不规范!");
            return 0;
        }
        // flag is the number of year digits. An 18-character number holds a 4-digit year at index
        // 6–9, while a 15-character number holds a 2-digit year at index 6–7.
        int flag = 4; // 18位身份号码
        if (certificateNo.length() == 15) {// 15位身份号码
            flag = 2;
        }
        // For 18 characters, substring(6,10), (10,12) and (12,14) give year, month and day, as in
        // "1990-03-15". For 15 characters, substring(6,8), (8,10) and (10,12) give e.g. "85", and
        // "19" is put in front to make "1985-...".
        String dateStr = (flag == 2 ? "19" : "") + certificateNo.substring(6, flag+6) + "-"
                + certificateNo.substring(flag+6, flag+8) + "-" + certificateNo.substring(flag+8, flag+10);

        Calendar nowTime = Calendar.getInstance();
        Calendar birthTimeSet = Calendar.getInstance();
        // The month is reduced by 1 because Calendar months start at 0. The day is read from index
        // 8 to the end of dateStr.
        birthTimeSet.set(Integer.parseInt(dateStr.substring(0,4)), Integer.parseInt(dateStr.substring(5,7))-1, Integer.parseInt(dateStr.substring(8)));
        int age = nowTime.get(Calendar.YEAR) - birthTimeSet.get(Calendar.YEAR);
        // Moves the birth date to this year's birthday. With the default lenient Calendar, a 29
        // February birthday rolls over to 1 March in a non-leap year.
        birthTimeSet.set(nowTime.get(Calendar.YEAR), Integer.parseInt(dateStr.substring(5,7)) -1, Integer.parseInt(dateStr.substring(8)));
        
        // Example: someone born in March, checked in January twenty years later, first gets 20.
        // This year's March birthday is still ahead, so the result is 19.
        if (nowTime.before(birthTimeSet)) { // 当前时间比今年的生日早，则减去1. 注意月份都差1
          age--;
        }
                
        return age;
    }

    /**
     * 根据证件号码 获取用户 性别.
     * @param certificateNo
     * @return
     */
    public static String getSexByCertificateNo(String certificateNo) {
        if (!IDCardUtil.isValid(certificateNo)) {
            LogUtils.w("证件号码不规范!");
            return "";
        }
        String sex = "";
        // The sex digit is at index 16 (the 17th character) of an 18-character number and at index
        // 14 (the last character) of a 15-character one. For example, a digit 7 gives 7 % 2 = 1,
        // so "M".
        int flag = 16; // 18位身份号码
        if (certificateNo.length() == 15) {// 15位身份号码
            flag = 14;
        }
        int sexInt = Integer.parseInt(certificateNo.substring(flag, flag + 1)) % 2;
        if (sexInt == 1) {
            sex = "M";
        } else {
            sex = "F";
        }
        return sex;
    }

  

}
