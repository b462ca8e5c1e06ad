/*
 * Backs a list of chat background choices: each position inflates or reuses a row and paints that
 * entry's drawable as the image view's background. The list is held by reference, so after setBgs
 * or any in-place change the caller must notify the adapter.
 */
package com.renvovan.travel.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.ChattingBg;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

public class ChattingBgAdapter extends BaseAdapter {

    private List<ChattingBg> bgs;
    private Context context;

    public ChattingBgAdapter(Context context, List<ChattingBg> list) {
        this.context = context;
        this.bgs = list;
    }

    @Override
    public int getCount() {
        return bgs.size();
    }

    @Override
    public Object getItem(int position) {
        return bgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means layout params from the row XML's root are not
        // applied.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatting_bg, null);

        ImageView bgIv = (ImageView) ABViewUtil.obtainView(convertView, R.id.item_chatting_bg_iv);
        ChattingBg bg = bgs.get(position);
        // When an entry has no drawable, the reused row keeps whatever background it already had.
        if (bg.getBackgroundDrawable() != null) {
            ABViewUtil.setBackgroundDrawable(bgIv, bg.getBackgroundDrawable());
        }
        return convertView;
    }

    public List<ChattingBg> getBgs() {
        return bgs;
    }

    public void setBgs(List<ChattingBg> bgs) {
        this.bgs = bgs;
    }
}
