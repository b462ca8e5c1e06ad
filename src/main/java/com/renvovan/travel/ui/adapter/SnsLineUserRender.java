/*
 * Renders one content row of a user's own timeline for SnsLineUserRenderAdapter, and each render
 * owns one inflated holder. fitDatas turns the adapter index into an index in lineUserItems by
 * subtracting the header. It shows the date column only for items with flag 0, and picks a
 * text-only layout or a picture layout by whether picUrls is empty. Taps on either layout go to
 * the adapter's TFClickListener with the item index.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.LineUserItem;
import com.renvovan.travel.utils.TimeUtil;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class SnsLineUserRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {
    /**
     * Created once in the constructor and handed back by getReusableComponent, so the view lookups
     * in fitDatas always target this row.
     */
    ABRecyclerViewHolder holder;
    private SnsLineUserRenderAdapter adapter;
    private Context context;

    public SnsLineUserRender(SnsLineUserRenderAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.context = parent.getContext();

        // Inflated against the parent for its layout params; attachToRoot is false because the
        // RecyclerView attaches the row.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sns_user, parent, false);
        holder = new ABRecyclerViewHolder(view);
    }


    @Override
    public ABRecyclerViewHolder getReusableComponent() {
        return holder;
    }

    @Override
    public void fitEvents() {
    }

    @Override
    public void fitDatas(int i) {
        // index 0 is the header row
        int position = i - 1;
        // i must be at least 1, since 0 is the header; adapter index 3 reads item 2.
        final LineUserItem lineUserItem = adapter.getLineUserItems().get(position);

        LinearLayout contentLayout = holder.obtainView(R.id.item_sns_user_content_ll);
        LinearLayout timeLayout = holder.obtainView(R.id.item_sns_line_user_time_layout);
        TextView infoTv = holder.obtainView(R.id.item_sns_user_message_tv);

        TextView dayTv = holder.obtainView(R.id.item_sns_line_user_day_tv);
        TextView monthTv = holder.obtainView(R.id.item_sns_line_user_month_tv);

        ImageView pictureIv = holder.obtainView(R.id.item_sns_user_imges_iv);
        TextView countTv = holder.obtainView(R.id.item_sns_user_imges_count_tv);
        TextView tv = holder.obtainView(R.id.item_sns_line_user_textonly_tv);
        View emptyView = holder.obtainView(R.id.item_sns_line_user_empty_view);
        int flag = lineUserItem.flag;
        // Only flag 0 shows the date column and spacer. Other flags make the column INVISIBLE, so
        // it keeps its width and the rows stay aligned.
        if (flag == 0) {
            emptyView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            String sortTime = TimeUtil.getSortTime(lineUserItem.createTime);
            // A non-empty label from getSortTime is shown alone in the day field. Otherwise the
            // day number and the month plus "月" are shown, e.g. "3月".
            if (!"".equals(sortTime)) {
                monthTv.setVisibility(View.GONE);
                dayTv.setText(sortTime);
            } else {
                monthTv.setVisibility(View.VISIBLE);
                dayTv.setText(TimeUtil.getDay(lineUserItem.createTime));
                monthTv.setText(TimeUtil.getMonth(lineUserItem.createTime) + "月");
            }
        } else {
            timeLayout.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        String picUrls = lineUserItem.picUrls;
        if (TextUtils.isEmpty(picUrls)) {
            contentLayout.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
            pictureIv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(lineUserItem.info);
        } else {
            tv.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            infoTv.setText(lineUserItem.info);
            String[] images = picUrls.split(",");
            countTv.setVisibility(View.VISIBLE);
            pictureIv.setVisibility(View.VISIBLE);
            // The count covers all paths while only the first becomes the cover; for "a,b,c" it
            // shows "共3张" and loads a.
            countTv.setText(String.format("共%d张", images.length));
            String path = HttpNetworkAPI.BASE_URL + "/" + images[0];
            Glide.with(context).load(path).placeholder(R.drawable.default_error).centerCrop().
                    crossFade().into(pictureIv);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TFClickListener tfClickListener = adapter.getTfClickListener();
                if (tfClickListener != null) {
                    // Reports the item index, not the adapter position, so adapter row 3 reports
                    // 2.
                    tfClickListener.onChildClick(v, position);
                }
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TFClickListener tfClickListener = adapter.getTfClickListener();
                if (tfClickListener != null) {
                    tfClickListener.onChildClick(v, position);
                }
            }
        });
    }
}
