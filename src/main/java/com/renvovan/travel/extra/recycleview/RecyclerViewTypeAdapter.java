/*
 * Adapts a RecyclerView to per-view-type render objects. onCreateViewHolder asks the subclass for
 * a render for the view type, takes the render's reusable holder, stores the render in the
 * holder's item view tag, and has it wire up its events once. onBindViewHolder later reads that
 * tag back and asks the same render to fill in data for the position.
 */
package com.renvovan.travel.extra.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvovan.travel.R;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public abstract class RecyclerViewTypeAdapter extends RecyclerView.Adapter<ABRecyclerViewHolder> {
    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ABAdapterTypeRender<ABRecyclerViewHolder> abAdapterTypeRender = getAdapterTypeRender(parent, viewType);
        ABRecyclerViewHolder renderer = abAdapterTypeRender.getReusableComponent();
        // The tag key must match the one read in onBindViewHolder; without this tag, binding would
        // find no render to call.
        renderer.itemView.setTag(R.id.id_recycler_adapter_render, abAdapterTypeRender);
        abAdapterTypeRender.fitEvents();
        return renderer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ABRecyclerViewHolder holder, int position) {
        ABAdapterTypeRender abAdapterTypeRender = (ABAdapterTypeRender) holder.itemView.getTag(R.id.id_recycler_adapter_render);
        abAdapterTypeRender.fitDatas(position);
    }

    public abstract ABAdapterTypeRender<ABRecyclerViewHolder> getAdapterTypeRender(ViewGroup parent, int viewType);
}
