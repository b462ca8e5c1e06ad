/*
 * Shows a grid of nine preset chat backgrounds, each pairing a color with a shaped drawable, and
 * toasts the color value of a tapped cell. init fills the adapter from getData. The click listener
 * added in setListener reads back from that adapter by grid position, so list order and grid order
 * are the same.
 */
package com.renvovan.travel.ui.chat.chattingbg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.ChattingBg;
import com.renvovan.travel.ui.adapter.ChattingBgAdapter;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.activity_chatting_bg_local)
public class ChattingBgLocalActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @AIView(R.id.chatting_bg_change_gv)
    private GridView mGridView;

    private ChattingBgAdapter adapter;
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText(getString(R.string.text_chatting_bg));
        adapter = new ChattingBgAdapter(this,getData());
        mGridView.setAdapter(adapter);
    }

    /**
     * Builds the list in a fixed order, so grid position 0 is bg1 and position 8 is bg9. Each
     * entry takes the color and drawable resources with the same number.
     */
    private List<ChattingBg> getData() {
        ChattingBg bg1 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg1), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg1));
        ChattingBg bg2 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg2), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg2));
        ChattingBg bg3 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg3), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg3));
        ChattingBg bg4 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg4), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg4));
        ChattingBg bg5 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg5), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg5));
        ChattingBg bg6 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg6), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg6));
        ChattingBg bg7 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg7), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg7));
        ChattingBg bg8 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg8), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg8));
        ChattingBg bg9 = new ChattingBg(ResourceUtil.getColor(R.color.color_chatting_bg9), ResourceUtil.getDrawable(R.drawable.shape_chatting_bg9));
        List<ChattingBg> list = new ArrayList<>();
        list.add(bg1);
        list.add(bg2);
        list.add(bg3);
        list.add(bg4);
        list.add(bg5);
        list.add(bg6);
        list.add(bg7);
        list.add(bg8);
        list.add(bg9);
        return list;
    }

    @Override
    protected void setListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the adapter's list directly; for example, position 2 selects
        // bg3, the third entry added by getData.
        ChattingBg bg  = adapter.getBgs().get(position);
        // Concatenating with an empty string turns the color into text for the toast.
        showToastMessage(bg.getColor()+"");
    }
}
