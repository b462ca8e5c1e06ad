/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain sign-in and share
 * service kept in memory. Platforms are looked up by name and share one account store per name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, PlatformDb> DBS = new HashMap<String, PlatformDb>();
    static final Map<String, Platform.ShareParams> SHARED = new HashMap<String, Platform.ShareParams>();

    /**
     * Empty here, unlike ShareSDK, which initializes itself.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    static synchronized PlatformDb getDb(String name) {
        PlatformDb db = DBS.get(name);
        if (db == null) {
            db = new PlatformDb();
            DBS.put(name, db);
        }
        return db;
    }
}
