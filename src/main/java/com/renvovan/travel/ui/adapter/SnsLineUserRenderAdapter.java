/*
 * Builds a user's timeline list: a header row at position 0, then one row per LineUserItem.
 * getItemViewType and getAdapterTypeRender work as a pair: TYPE_HEADER gets HeaderAvatarRender and
 * every other position gets SnsLineUserRender. Each render receives this adapter and reads items
 * and the click listener back through its getters.
 */
package com.renvovan.travel.ui.adapter;

import android.view.ViewGroup;

import com.renvovan.travel.extra.recycleview.RecyclerViewTypeAdapter;
import com.renvovan.travel.provider.pojo.LineUserItem;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SnsLineUserRenderAdapter extends RecyclerViewTypeAdapter {
    private static final int TYPE_HEADER = 0x11;
    private static final int TYPE_CONTENT = 0x12;


    private TFClickListener tfClickListener;
    private UserUpper user;
    private List<LineUserItem> lineUserItems = new ArrayList<>();

    @Override
    public ABAdapterTypeRender<ABRecyclerViewHolder> getAdapterTypeRender(ViewGroup parent, int viewType) {
        // A view type other than the two constants leaves the render null.
        ABAdapterTypeRender<ABRecyclerViewHolder> render = null;
        switch (viewType) {
            case TYPE_HEADER:
                render = new HeaderAvatarRender(this, parent);
                break;
            case TYPE_CONTENT:
                render = new SnsLineUserRender(this, parent);
                break;
        }
        return render;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, so an empty item list still shows one row.
        return 1 + lineUserItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    public TFClickListener getTfClickListener() {
        return tfClickListener;
    }

    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }

    public UserUpper getUser() {
        return user;
    }

    public void setUser(UserUpper user) {
        this.user = user;
    }

    public List<LineUserItem> getLineUserItems() {
        return lineUserItems;
    }

    public void setLineUserItems(List<LineUserItem> lineUserItems) {
        // Replaces the reference without notifying; the caller must refresh the RecyclerView.
        this.lineUserItems = lineUserItems;
    }
}
