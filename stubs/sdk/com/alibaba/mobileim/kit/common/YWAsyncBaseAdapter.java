/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

/** A list adapter whose rows load their heads after the data changes (loadAsyncTask). */
public abstract class YWAsyncBaseAdapter extends BaseAdapter {
    public abstract void loadAsyncTask();

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        loadAsyncTask();
    }
}
