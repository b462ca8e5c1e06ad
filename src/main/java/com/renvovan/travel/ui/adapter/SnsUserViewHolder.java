/*
 * Adds nothing to ABRecyclerViewHolder and only hands the row view to its constructor.
 */
package com.renvovan.travel.ui.adapter;

import android.view.View;

import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class SnsUserViewHolder extends ABRecyclerViewHolder {

    public SnsUserViewHolder(View itemView) {
        super(itemView);
    }
}
