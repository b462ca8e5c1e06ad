/*
 * Stand-in for ShareSDK's Wechat platform (see cn.sharesdk.framework.ShareSDK).
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(NAME);
    }
}
