/*
 * Stand-in for a ShareSDK platform (see ShareSDK). share hands the parameters over and reports
 * complete; authorize completes with the account data held in this platform's store (and marks it
 * authorized) and reports an error when there is none; removeAccount clears the store. Results
 * arrive on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return ShareSDK.getDb(name);
    }

    /**
     * Does nothing in this stub; in ShareSDK, passing true turns off single sign-on through the
     * installed client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return getDb().get("token") != null;
    }

    public void removeAccount() {
        getDb().clear();
    }

    /** What was last handed over to this platform, as the app that receives a share sees it. */
    public ShareParams getLastShared() {
        return ShareSDK.SHARED.get(name);
    }

    public void share(ShareParams params) {
        ShareSDK.SHARED.put(name, params);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("url", params.url);
        res.put("title", params.title);
        res.put("text", params.text);
        complete(ACTION_SHARE, res);
    }

    public void authorize() {
        if (getDb().getUserId() != null) {
            getDb().put("token", "authorized");
            complete(ACTION_AUTHORIZING, getDb().copy());
        } else {
            final PlatformActionListener l = listener;
            post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException("no account signed in to " + name));
                    }
                }
            });
        }
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ShareParams {
        public String url;
        public String title;
        public String text;
        public int shareType;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
