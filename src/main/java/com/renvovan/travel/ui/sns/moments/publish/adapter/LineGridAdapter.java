/*
 * Grid adapter over an array of server picture paths. Each cell shows the picture at BASE_URL plus
 * a slash plus the path, center-cropped.
 */
package com.renvovan.travel.ui.sns.moments.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * A moment's pictures in a grid, loaded from the server path the single picture uses.
 */
public class LineGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; the count, the items and the cells all read this array.
     */
    private String[] pictures;

    public LineGridAdapter(Context context, String[] pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.length;
    }

    @Override
    public Object getItem(int position) {
        return pictures[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
        }
        ImageView pictureIv = ABViewUtil.obtainView(convertView, R.id.item_picture_grid_iv);
        // Loaded on every call, recycled or not, so a reused cell shows this position's picture
        // instead of its old one. The placeholder shows until the picture arrives.
        Glide.with(context).load(HttpNetworkAPI.BASE_URL + "/" + pictures[position])
                .placeholder(R.drawable.default_error).centerCrop().into(pictureIv);
        return convertView;
    }
}
