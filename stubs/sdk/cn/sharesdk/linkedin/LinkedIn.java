/*
 * Stand-in for ShareSDK's LinkedIn platform (see cn.sharesdk.framework.ShareSDK).
 */
package cn.sharesdk.linkedin;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class LinkedIn extends Platform {
    public static final String NAME = "LinkedIn";

    public LinkedIn(Context context) {
        super(NAME);
    }
}
