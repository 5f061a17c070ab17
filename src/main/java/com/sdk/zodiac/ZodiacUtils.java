/*
 * Maps a month and day to a sign using two parallel tables.
 */
package com.sdk.zodiac;

/**
 * 根据月、日计算星座
 */
public class ZodiacUtils {

    // 每月中星座交替的日子, 以及从1月开始各段的星座
    public static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    public static final String[] ZODIACS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getZodiac(int month, int day) {
        // Month must be 1 to 12. Example: for 3/25, 25 is not before START_DAYS[2] = 21, so the
        // result is ZODIACS[3].
        return day < START_DAYS[month - 1] ? ZODIACS[month - 1] : ZODIACS[month];
    }
}
