/*
 * Shows the IM kit's conversation list inside this tab. The layout holding tab_chat_content is set
 * first. Each time the tab becomes visible, the kit is fetched from the login helper and, if there
 * is one, its conversation fragment is placed into that container.
 */
package com.renvovan.travel.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.mobileim.YWIMKit;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.base.BaseFragment;

public class TabChatFragment extends BaseFragment {

    /**
     * Reassigned on every visibility callback. It stays null when the login helper has no kit, and
     * then nothing is added to the container.
     */
    private YWIMKit mIMKit;

    /**
     * 当前Fragment渲染的视图View，在此对其进行实例化\初始化\配置
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_chat);
    }

    /**
     * 当前Fragment中的主要逻辑的代码
     *
     * @param savedInstanceState
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 当当前Fragment对用户可见时执行
     */
    @Override
    protected void onUserVisible() {
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        // The conversation list is added once, however often this fragment becomes visible.
        if(mIMKit != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.tab_chat_content) == null){
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.tab_chat_content, mIMKit.getConversationFragment());
            ft.commit();
        }
    }

    @Override
    public String getFragmentTitle() {
        return "聊天";
    }
}
