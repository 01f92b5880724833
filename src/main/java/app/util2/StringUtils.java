/*
 * Provides null-safe string comparisons and a subnet check on dotted IPv4 addresses. Both equality
 * helpers return false when either argument is null or empty. isInSameRouter also rejects
 * AppConfig2.EMPTY_IP before comparing.
 */
package app.util2;

import android.text.TextUtils;

import logging.Logger;

public class StringUtils {

    /**
     * 前缀是否一致匹配
     *
     * @param str1       传入参数一
     * @param str2       传入参数二
     * @param isContrast 是否对照长度
     * @return true 前缀一致
     */
    public static boolean isPrefixMatch(String str1, String str2, boolean isContrast) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2))
            return false;
        if (isContrast) {
            return str1.equals(str2);
        }
        int s1Length = str1.length();
        int s2Length = str2.length();
        // From here str2 is at least as long as str1, so compareLength is str1's length and the
        // test amounts to str1 being a prefix of str2. For example, Tail with Tail_1 gives true,
        // and the reverse order gives false.
        if (s2Length < s1Length) return false;
        int compareLength = Math.min(s1Length, s2Length);
        String fString1 = str1.substring(0, compareLength);
        String fString2 = str2.substring(0, compareLength);
        return fString1.equals(fString2);
    }

    /**
     * 是否全等，并且不能为空
     */
    public static boolean isEqualNonEmpty(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2))
            return false;
        return str1.equals(str2);
    }

    /**
     * 是否在同一个子网上
     */
    public static boolean isInSameRouter(String ip1,String ip2){
        //当前wifi未获取地址的时候，默认是 0.0.0.0
        if(ip1 == null || ip2 == null) return false;
        if (AppConfig2.EMPTY_IP.equals(ip1) || AppConfig2.EMPTY_IP.equals(ip2)) return false;
        try {
            int lastIndex1 = ip1.lastIndexOf(".");
            ip1 = ip1.substring(0, lastIndex1);
            int lastIndex2 = ip2.lastIndexOf(".");
            ip2 = ip2.substring(0, lastIndex2);
            return ip1.equals(ip2);
        } catch (Exception e) {
            Logger.d("isInSameRouter" + e);
            return false;
        }
    }
}
