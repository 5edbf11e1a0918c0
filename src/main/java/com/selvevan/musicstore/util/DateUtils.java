/*
 * Converts date strings in the yyyy-MM-dd HH:mm:ss form into Chinese-style text, and builds
 * today's date from the device calendar as a yyyyMMdd integer or a yyyy-MM-dd string. The parsing
 * and formatting methods share the static SimpleDateFormat instances, which use the default locale
 * and time zone.
 */
package com.selvevan.musicstore.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 日期时间工具类
public class DateUtils {

    private static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 格式化专辑发行日期
     *
     * @param publishDate
     * @return
     */
    public static String formatPublishDate(String publishDate) {

        String formattedPublishDate = publishDate;
        // Only input containing a space is reformatted, and its date part needs three
        // dash-separated fields or indexing throws; for year Y, "Y-03-08 10:00:00" becomes
        // "发行于Y年03月08日", while input without a space comes back as is.
        String[] splited = publishDate.split(" ");

        if (splited.length > 1) {
            String datePart = splited[0];
            String[] ymd = datePart.split("-");
            formattedPublishDate = "发行于" + ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日";
        }

        return formattedPublishDate;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换成"yyyy年MM月dd日 HH时mm分"
     * @param str
     * @return
     */
    public static String formatDateTime(String str) {

        if (!TextUtils.isEmpty(str)) {

            Date date = null;

            // Null, empty or unparseable input is returned unchanged; a parse failure only prints
            // its stack trace.
            try {
                date = dateTimeFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                return chineseDateTimeFormat.format(date);
            }
        }

        return str;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换成"yyyy年MM月dd日"
     * @param str
     * @return
     */
    public static String formatDate(String str) {

        if (!TextUtils.isEmpty(str)) {

            Date date = null;

            // Same fallback as formatDateTime, but the time of day is dropped.
            try {
                date = dateTimeFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                return chineseDateFormat.format(date);
            }
        }

        return str;
    }

    /**
     * 获取当前日期的整数值
     *
     * @return
     */
    public static int getTodayInt() {

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuffer sb = new StringBuffer();
        sb.append(year);
        // Month and day are padded to two digits, so month 3 and day 7 give "0307" after the year,
        // and the numeric order of these integers matches calendar order.
        if (month < 10) {
            sb.append("0" + month);
        } else {
            sb.append(month);
        }
        if (day < 10) {
            sb.append("0" + day);
        } else {
            sb.append(day);
        }

        return Integer.parseInt(sb.toString());
    }

    /**
     * 判断传入的整数是否在今天之前
     *
     * @param num 与getTodayInt()同样形式的日期整数
     * @return
     */
    public static boolean isBeforeToday(int num) {

        int today = getTodayInt();

        // Holds only for numbers built the same way: year, then two-digit month and day.
        return num < today;
    }

    /**
     * 获取当前日期的字符串表达形式
     *
     * @return
     */
    public static String getTodayString() {

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-");
        // Same two-digit padding as getTodayInt, with dashes between the fields.
        if (month < 10) {
            sb.append("0" + month).append("-");
        } else {
            sb.append(month).append("-");
        }
        if (day < 10) {
            sb.append("0" + day);
        } else {
            sb.append(day);
        }

        return sb.toString();
    }

}
