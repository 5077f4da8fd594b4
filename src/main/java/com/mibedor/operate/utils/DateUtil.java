/*
 * Converts between Date, Calendar, epoch timestamps and formatted strings, using SimpleDateFormat
 * with the default locale and time zone. Every method is static and builds its own
 * SimpleDateFormat on each call, so no formatter instance is shared between threads. The date
 * overloads all end in date(String,long): int arguments are read as epoch seconds and scaled to
 * milliseconds, while long arguments are already milliseconds. The parsing methods return null
 * when the text does not match their pattern.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The class-level SuppressLint silences the lint warning about SimpleDateFormat instances built
 * without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * Pattern with 24-hour time to the second; dateToString falls back to it when given no
     * pattern.
     */
    public final static String DATE_FORMAT ="yyyy-MM-dd HH:mm:ss";
    public final static String DATE_FORMAT2 ="yyyy-MM-dd";
    public static String currentDate2StringByDay(){
        Date date = new Date();
        return dateToStringByDay(date);
    }

    public static String dateToStringByDay(Date date){
        return dateToString(date, "yyyy-MM-dd");
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateToString(Date date,String pattern){
        // A null date gives a null result rather than a string, so callers must handle null.
        if (date==null){
            return null;
        }
        // TextUtils.isEmpty counts both null and "" as empty, so either one selects DATE_FORMAT.
        if (TextUtils.isEmpty(pattern)){
            return  new SimpleDateFormat(DATE_FORMAT).format(date);
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 获取当前日期，格式 yyyy-MM-dd
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrenttime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());
    }
	  public static String getPreviousWeek() {
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		  Calendar calendar=Calendar.getInstance();
          calendar.setTime(new Date());
          // Subtracting one WEEK_OF_YEAR moves back seven days, and Calendar carries the change
          // across month and year boundaries.
          calendar.add(Calendar.WEEK_OF_YEAR, -1);
		  Date dateFrom = calendar.getTime();
		  String from = sdf.format(dateFrom);
		  return from;

	  }

    /**
     * 获取上一个星期对象
     * @return
     */
  public static Calendar getPreviousWeekDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.add(Calendar.WEEK_OF_YEAR, -1);
    // The Calendar keeps the current time of day; it is not truncated to midnight.
    return calendar;
  }

    public static final String date(final int timestamp) {
        // The int overload reads its argument as epoch seconds, through date(String,int). The long
        // overload below passes milliseconds straight through, so the same number gives different
        // results in the two overloads.
        return date("yyyy-MM-dd HH:mm:ss", timestamp);
    }

    public static final String date(final long timestamp) {
        return date("yyyy-MM-dd HH:mm:ss", timestamp);
    }

    /**
     * 时间戳转换成 yyyy-MM-dd 格式，为空或不大于0时返回null
     *
     * @return
     */
    public static final String toDatebyDay(Long timestamp) {
        // Null or non-positive input returns null. A positive value is read as epoch milliseconds.
        return timestamp != null && timestamp >0 ? date("yyyy-MM-dd", timestamp) : null;
    }


    // 秒级时间戳
    public static final String date(final String format, final int timestamp) {
        // Casting to long before multiplying avoids int overflow. For example, 1,700,000,000
        // seconds times 1000 is far above Integer.MAX_VALUE (2,147,483,647) but fits in a long.
        return date(format, (long) timestamp * 1000);
    }

    public static final String date(final String format, final long timestamp) {
        return new SimpleDateFormat(format).format(new Date(timestamp));
    }

    /**
     * Returns local midnight of the day value days from today: 0 gives today at 00:00:00.000, -1
     * gives yesterday's midnight and 1 gives tomorrow's.
     */
    public static long getTimeInMillis(int value) {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.add(Calendar.DAY_OF_MONTH, value);
        int curYear = curCalendar.get(Calendar.YEAR);
        int curMonth = curCalendar.get(Calendar.MONTH);
        int curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        curCalendar.set(curYear, curMonth, curDay, 0, 0, 0);
        // set(year, month, day, h, m, s) leaves the millisecond field untouched, so it is cleared
        // here to land exactly on midnight.
        curCalendar.set(Calendar.MILLISECOND, 0);
        long curMills = curCalendar.getTimeInMillis();
        return curMills;
    }
    /**
     * 将String类型的字符串转成 Date类型的方法
     *
     * @return
     */
    public static Date toDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Null or empty input is replaced by today's yyyy-MM-dd text, so it parses to today's
        // midnight rather than returning null.
        if (date == null || date.equals("")) {
            date = currentDate2StringByDay();
        }
        Date dateD = null;
        try {
            dateD = sdf.parse(date);
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return dateD;
    }
    /**
     * 将 long类型的时间转成Date类型的方法
     *
     * @return
     */
    public static Date longToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return date;
    }

    /**
     * 将TextView中 yyyy-MM-dd 格式的日期转换成Long 类型的值
     *
     * @param date
     * @return
     */
    public static Long stingToLong(TextView date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long result = null;
        try {
            // Parses the trimmed text as yyyy-MM-dd, which gives local midnight in milliseconds.
            // Text that does not match leaves result null.
            Date date1 = simpleDateFormat.parse(date.getText().toString().trim());
            result = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转换成Long 类型的值
     *
     * @param date
     * @return
     */
    public static Long stingToLong(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long result = null;
        try {
            // trim runs before the parse and outside the ParseException handler, so the argument
            // must be non-null. Text that does not match yyyy-MM-dd HH:mm:ss returns null.
            Date date1 = simpleDateFormat.parse(date.trim());
            result = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 检测两个时间的差是否达到三十分钟
     * @param time1
     * @param time2
     * @return
     */
    public static boolean checkDateTime(long time1,long time2){
        // The absolute difference makes argument order irrelevant. 30*60*1000 is 1,800,000 ms, so
        // times exactly thirty minutes apart return true and 1,799,999 ms apart return false.
        long l=Math.abs(time1-time2);
        if(l>=30*60*1000){
           return true;
        }else{
           return false;
        }
    }
    public static String getCurrenttimeHM(long time) {
        // HH gives 24-hour hours, so a time at 14:05 local prints as 14:05, not 2:05.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date date=new Date(time);
        return df.format(date);
    }
}
