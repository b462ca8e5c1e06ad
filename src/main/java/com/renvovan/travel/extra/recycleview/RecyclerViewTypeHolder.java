/*
 * View holder that also carries an int position, readable by anyone but settable only from
 * subclasses or this package; it is zero until set.
 */
package com.renvovan.travel.extra.recycleview;

import android.view.View;

import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class RecyclerViewTypeHolder extends ABRecyclerViewHolder {
    private int realItemPosition;

    public RecyclerViewTypeHolder(View itemView) {
        super(itemView);
    }

    public int getRealItemPosition() {
        return realItemPosition;
    }

    protected void setRealItemPosition(int realItemPosition) {
        this.realItemPosition = realItemPosition;
    }
}
