/*
 * A plain Java entry point for trying out small pieces of behaviour by printing results to
 * standard output. main runs only map(). The other helpers print TimeUtil results for fixed sample
 * dates when they are called.
 */
package com.renvovan.travel.utils;

import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: com.renvovan.travel.utils
 */
public class TestJava {
    public static void main(String[] args) {
        map();
    }

    private static void map() {
        Map<String, String> map = new HashMap<>();
        // Removing absent keys from an empty HashMap changes nothing, so the size printed below is
        // 0.
        map.remove("key1");
        map.remove("key2");
        map.remove("key3");
        System.out.println(map.size());
    }

    private static void getHours(int time) {
        System.out.println(TimeUtil.secendToStr(time));
    }

    private static void getMl() {
        String date1 = "2016-01-02 12:33";
        Date date = new Date();
        // Parses the sample with ABTimeUtil, then formats it with TimeUtil. The printed label
        // depends on the current clock, so a 2016 date lands in the full year-month-day branch.
        date.setTime(ABTimeUtil.string2Millis(date1, "yyyy-MM-dd HH:mm"));
        String s1 = TimeUtil.millisToLifeString(date.getTime());
        System.out.println(s1);
    }

    private static void getDayOrMonth() {
        String date = "2016-01-08";
        System.out.println(TimeUtil.getMonth(date));
        System.out.println(TimeUtil.getDay(date));
    }

    private static void isToday() {
        String date = "2016-01-06";
        System.out.println(TimeUtil.isToday(date));
    }

    private static void getShortTime() {
        String date2 = "2016-01-05";
        System.out.println(TimeUtil.getSortTime(date2));
    }

}
