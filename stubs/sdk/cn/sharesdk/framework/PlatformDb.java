/*
 * Stand-in for ShareSDK's account store of one platform (see ShareSDK). A person signing in is
 * stood in for by putting the account data here (put), as the platform's sign-in page would.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<String, String>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("nickname");
    }

    synchronized HashMap<String, Object> copy() {
        return new HashMap<String, Object>(values);
    }

    synchronized void clear() {
        values.clear();
    }
}
