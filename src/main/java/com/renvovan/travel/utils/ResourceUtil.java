/*
 * Static shortcuts that resolve colors, drawables, strings and dp/px conversions through the
 * ABApplication instance, so callers pass no Context. Each call fetches
 * ABApplication.getInstance() at call time rather than caching it.
 */
package com.renvovan.travel.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * Title: com.renvovan.travel.utils
 * Function: 获取R文件资源类
 */
public class ResourceUtil {

    public static int getColor(@ColorRes int id) {
        // Uses the single-argument Resources.getColor, which applies no theme.
        return ABApplication.getInstance().getResources().getColor(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ABApplication.getInstance().getResources().getDrawable(id);
    }

    public static String getString(@StringRes int id) {
        return ABApplication.getInstance().getString(id);
    }

    public static int dip2px(float dpValue) {
        // Conversion is delegated to ABTextUtil with the application as context, and the result is
        // an int.
        return ABTextUtil.dip2px(ABApplication.getInstance(), dpValue);
    }

    public static int px2dip(float pxValue) {
        return ABTextUtil.px2dip(ABApplication.getInstance(), pxValue);
    }
}
