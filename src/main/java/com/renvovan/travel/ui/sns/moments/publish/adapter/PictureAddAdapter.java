/*
 * Backs a picture grid with one cell per local file path plus one trailing add cell. Picture cells
 * are loaded and cropped by Glide, and the add cell shows a fixed icon. setList swaps the backing
 * list but does not notify the grid, so the caller must refresh it.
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
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked local pictures followed by one "add" cell at position list.size().
 */
public class PictureAddAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public PictureAddAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // Keeps a reference to the caller's list rather than a copy, so later edits to it show on
        // the next refresh. Passing null makes getCount throw.
        this.list = list;
    }

    @Override
    public int getCount() {
        // The extra one is the add cell, so an empty list still gives 1. With 3 paths, positions 0
        // to 2 are pictures and 3 is the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing path, so it reports null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
        }
        ImageView pictureIv = ABViewUtil.obtainView(convertView, R.id.item_picture_grid_iv);
        if (position < list.size()) {
            Glide.with(context).load(new File(list.get(position))).centerCrop().into(pictureIv);
        } else {
            // A recycled cell may still have a Glide load pending for a picture. Clearing it first
            // stops that load from later replacing the add icon.
            Glide.clear(pictureIv);
            pictureIv.setImageResource(R.mipmap.icon_picture_add);
        }
        return convertView;
    }
}
