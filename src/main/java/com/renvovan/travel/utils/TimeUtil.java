/*
 * Converts between date strings, epoch milliseconds and Chinese display text for relative times,
 * durations and day labels. Several methods find the start of today by formatting the current time
 * as yyyy-MM-dd and parsing it back. That gives local midnight in the default time zone, and the
 * methods then test a timestamp against day-sized windows from it. Input strings are parsed either
 * by the local string2Millis, which logs and returns 0 on a bad string, or by
 * ABTimeUtil.string2Millis. Months and years are fixed lengths of 30 and 365 days.
 */
package com.renvovan.travel.utils;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Title: com.renvovan.travel.utils
 * Function: DateUtil
 */
public class TimeUtil {


    private static final String TAG = "TimeUtil";
    /**
     * One hour is 3,600,000 ms and one minute is 60,000 ms.
     */
    public static long oneHourMillis = 60L * 60L * 1000L;
    public static long ONE_MINUTE = 60L * 1000L;
    /**
     * oneDayMillis (86,400,000) and the year and month values (30 days = 2,592,000,000) are built
     * from fields declared above them. Java rejects such forward references by simple name, so
     * this order must stay.
     */
    public static long oneDayMillis = 24L * oneHourMillis;
    public static long oneYearMillis = 365L * oneDayMillis;
    public static long oneMonthMillis = 30L * oneDayMillis;

    /**
     * Chooses a label by bucket. A time within the last hour, and strictly past, shows minutes
     * ago. Any other time today shows whole hours ago. Yesterday shows 昨天. Anything else shows a
     * date, which includes the year only before this year. Example: at 15:00, a time 90 minutes
     * earlier fails the first test (5,400,000 > 3,600,000) but is today, so the result is "1小时前".
     */
    public static String millisToLifeString(long millis) {
        long now = System.currentTimeMillis();
        long todayStart = string2Millis(millisToStringDate(now, "yyyy-MM-dd"), "yyyy-MM-dd");
        String result;

        if (now - millis <= oneHourMillis && now - millis > 0) {
            // With both flags false this returns "" under one minute, which becomes "1分钟内". Five
            // minutes gives "5分钟", then "5分钟前"; exactly one hour gives "1小时前".
            String time = millisToStringShort(now - millis, false, false);
            if ("".equals(time)) {
                result = "1分钟内";
            } else {
                result = time + "前";
            }
        } else if (millis >= todayStart && millis < todayStart + oneDayMillis) {
            // A later time today also lands here, because the first branch needs now - millis > 0.
            // todayHours then receives a negative value and falls to its "1分钟" default.
            String time = todayHours(now - millis);
            result = time + "前";
        } else if (millis < todayStart && millis > todayStart - oneDayMillis) {
            result = "昨天";
        } else {
            // 存在年月日的情况
            long thisYearStart = string2Millis(millisToStringDate(now, "yyyy"), "yyyy");
            // thisYearStart is local midnight on January 1, found by formatting as yyyy and
            // parsing back. The test is strict, so that exact instant gets the year format.
            if (millis > thisYearStart) {
                result = millisToStringDate(millis, "MM月dd日 HH:mm");
            } else {
                result = millisToStringDate(millis, "yyyy年MM月dd日 HH:mm");
            }
        }

        return result;
    }

    /**
     * Returns 0 after logging when parsing fails, so a failure looks like the epoch. A fresh
     * SimpleDateFormat per call avoids sharing that class across threads. Only ParseException is
     * caught.
     */
    public static long string2Millis(String strTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long times = 0;
        try {
            times = simpleDateFormat.parse(strTime).getTime();
        } catch (ParseException e) {
            Logger.e(TAG, e);
        }
        return times;
    }

    public static String millisToStringDate(long millis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Reports only the largest unit: whole hours if there is at least one, else whole minutes,
     * else "1分钟". For example, 10,740,000 ms (2h59m) gives "2小时".
     */
    public static String todayHours(long millis) {
        String time = "";
        long hper = 60L * 60L * 1000L;
        long mper = 60L * 1000L;
        if (millis / hper > 0) {
            time = time + (millis / hper);
            time = time + "小时";
        } else if (millis / mper > 0) {
            time = time + (millis / mper);
            time = time + "分";
        } else {
            time = "1分钟";
        }
        return time;
    }

    /**
     * Builds an hours part and a leftover-minutes part; seconds are dropped. A zero part is ""
     * unless useDefaultIfZero supplies "0" or "00". Example: 3,900,000 ms gives "01小时05分钟" with
     * padding and "1小时5分钟" without. 30,000 ms with both flags false gives "".
     */
    public static String millisToStringShort(long millis, boolean useDefaultIfZero, boolean zeroPaddingHourAndMinute) {
        String hh = "";
        String mm = "";
        if (useDefaultIfZero) {
            if (zeroPaddingHourAndMinute) {
                hh = "00小时";
            } else {
                hh = "0小时";
            }
            if (zeroPaddingHourAndMinute) {
                mm = "00分钟";
            } else {
                mm = "0分钟";
            }
        }
        long hper = 60L * 60L * 1000L;
        long mper = 60L * 1000L;
        if (millis / hper > 0) {
            if (zeroPaddingHourAndMinute) {
                if ((millis / hper) < 10) {
                    hh = "0" + (millis / hper);
                } else {
                    hh = "" + (millis / hper);
                }
            } else {
                hh = "" + (millis / hper);
            }
            hh = hh + "小时";
        }

        // Minutes come from the remainder after whole hours, so 90 minutes reads as 1 hour 30
        // minutes rather than 90 minutes.
        long tempMillis = millis % hper;
        if (tempMillis / mper > 0) {
            if (zeroPaddingHourAndMinute) {
                if ((tempMillis / mper) < 10) {
                    mm = "0" + (tempMillis / mper);
                } else {
                    mm = "" + (tempMillis / mper);
                }
            } else {
                mm = "" + (tempMillis / mper);
            }
            mm = mm + "分钟";
        }
        return hh + mm;
    }

    public static String getTimestampString(long updateTime) {
        Date curDate = new Date();
        // A future updateTime makes splitTime negative, which falls under ONE_MINUTE and gives 刚刚.
        long splitTime = curDate.getTime() - updateTime;
        // Under 30 days, the age is shown in the largest whole unit. For example, 3 days 5 hours
        // gives "3天前". From 30 days on, the absolute month, day and time are shown instead.
        if (splitTime < oneMonthMillis) {
            if (splitTime < ONE_MINUTE) {
                return "刚刚";
            } else if (splitTime < oneHourMillis) {
                return String.format("%d分钟前", splitTime / ONE_MINUTE);
            } else if (splitTime < oneDayMillis) {
                return String.format("%d小时前", splitTime / oneHourMillis);
            } else {
                return String.format("%d天前", splitTime / oneDayMillis);
            }
        } else {
            String result = "M月d日 HH:mm";
            SimpleDateFormat format = new SimpleDateFormat(result, Locale.CHINA);
            return format.format(new Date(updateTime));
        }

    }

    /**
     * Parses dateStr with ABTimeUtil and today's start with the local parser. Returns true only
     * inside [todayStart, todayStart + 86,400,000).
     */
    public static boolean isToday(String dateStr) {
        long date = ABTimeUtil.string2Millis(dateStr, "yyyy-MM-dd");
        long todayStart = string2Millis(millisToStringDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        if (date >= todayStart && date < todayStart + oneDayMillis)
            return true;
        return false;

    }

    /**
     * Gives 今天, 昨天 or 前天 for today and the two days before; earlier and later dates give an empty string.
     */
    public static String getSortTime(String dateStr) {
        long flyDateMillis = ABTimeUtil.string2Millis(dateStr, "yyyy-MM-dd");
        long todayStart = string2Millis(millisToStringDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        long dd = todayStart - flyDateMillis;
        // dd is only printed to standard output; the label comes from the window checks below.
        System.out.println(dd / oneDayMillis);
        String temp = "";
        if (flyDateMillis >= todayStart && flyDateMillis < todayStart + oneDayMillis) {
            temp = "今天";
        } else if (flyDateMillis < todayStart && flyDateMillis >= todayStart - oneDayMillis) {
            temp = "昨天";
        } else if (flyDateMillis < todayStart && flyDateMillis >= todayStart - 2 * oneDayMillis) {
            temp = "前天";
        } else {
            temp = "";
        }
        return temp;
    }

    public static String getDay(String dateStr) {
        long millis = ABTimeUtil.string2Millis(dateStr, "yyyy-MM-dd");
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(millis);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Pads the day of month to two digits, so "2016-01-08" gives "08".
        return (day < 10) ? "0" + day : "" + day;
    }

    public static String getMonth(String dateStr) {
        long millis = ABTimeUtil.string2Millis(dateStr, "yyyy-MM-dd");
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(millis);
        int month = mCalendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, hence the +1. The month is not padded, so "2016-01-08"
        // gives "1".
        return (month + 1) + "";

    }

    public static String getLastTime(long total) {
        String lastTime = "";
        // At 86,400 or more this gives "24". Otherwise hour works out to 0 for inputs from 0 up to
        // 86,399, so the result stays "" on every other path.
        if (total >= 24 * 60 * 60) {
            lastTime = "24";
        } else {
            int hour = (int) (total / (24 * 60 * 60));
            if (hour == 0)
                lastTime = "";
        }
        return lastTime;
    }

    /**
     * Formats a count of seconds as HH:mm:ss, capped so that 86,400 or more gives "24小时". For
     * example, 3,725 gives hour 1, remainder 125, then 2 minutes and 5 seconds, so "01:02:05". An
     * input of 125 gives "00:02:05".
     */
    public static String secendToStr(int secends) {
        int minSecond = 60 * 60;
        int maxSecond = 24 * 60 * 60;
        String time;
        int hour = 0;
        int min = 0;
        int second = 0;
        if (secends >= maxSecond) {
            time = 24 + "小时";
        } else {
            int resultSub = secends % minSecond;
            if (secends >= minSecond) {
                hour = secends / minSecond;
                if (resultSub != 0) {
                    if (resultSub >= 60) {
                        min = resultSub / 60;
                        if (resultSub % 60 != 0) {
                            second = resultSub % 60;
                        }
                    } else {
                        second = resultSub;
                    }
                }
            } else {
                min = secends / 60;
                if (secends % 60 != 0) {
                    second = secends % 60;
                }
            }
            // Each field is zero-padded below 10. Hours stay under 24 here because of the cap
            // above.
            time = (hour < 10 ? "0" + hour : hour)
                    + ":" + (min < 10 ? "0" + min : min) + ":"
                    + (second < 10 ? "0" + second : second);

        }
        return time;
    }
}
