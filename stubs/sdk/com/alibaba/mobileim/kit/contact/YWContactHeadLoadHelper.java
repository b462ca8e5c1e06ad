/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sets the head of each contact row from the avatar the app handed over for that user. */
public class YWContactHeadLoadHelper {
    private final Activity activity;
    private final Map<ImageView, String> pending = new LinkedHashMap<ImageView, String>();
    private int maxVisible;

    public YWContactHeadLoadHelper(Activity activity, YWAsyncBaseAdapter adapter) {
        this.activity = activity;
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public void setHeadView(ImageView view, String userId, String appKey, boolean online) {
        view.setImageResource(android.R.drawable.sym_def_app_icon);
        pending.put(view, userId);
        loadAyncHead();
    }

    public void loadAyncHead() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        for (Map.Entry<ImageView, String> entry : pending.entrySet()) {
            IYWContact contact = IYWContactService.getContact(entry.getValue());
            if (contact != null && !TextUtils.isEmpty(contact.getAvatarPath())) {
                Glide.with(activity).load(contact.getAvatarPath()).error(android.R.drawable.sym_def_app_icon).into(entry.getKey());
            }
        }
        pending.clear();
    }
}
