/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's conversations, each with its latest message; a tap opens the chat. */
public class ConversationListFragment extends Fragment implements IYWMessageListener {
    private YWIMKit kit;
    private ArrayAdapter<String> adapter;
    private List<YWConversation> conversations = new ArrayList<YWConversation>();

    public static ConversationListFragment newInstance(String appKey, String userId) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString("appKey", appKey);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = YWAPI.getIMKitInstance(getArguments().getString("userId"), getArguments().getString("appKey"));
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = conversations.get(position);
                startActivity(conversation.getConversationType() == YWConversationType.P2P
                        ? kit.getChattingActivityIntent(conversation.getTarget())
                        : kit.getTribeChattingActivityIntent(Long.parseLong(conversation.getTarget())));
            }
        });
        kit.getConversationService().addMessageListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kit.getConversationService().removeMessageListener(this);
    }

    @Override
    public void onMessage(YWConversation conversation, YWMessage message) {
        refresh();
    }

    private void refresh() {
        conversations = kit.getConversationService().getConversationList();
        adapter.clear();
        for (YWConversation conversation : conversations) {
            adapter.add(titleOf(kit, conversation) + "\n" + conversation.getLastestMessage().getContent());
        }
        adapter.notifyDataSetChanged();
    }

    static String titleOf(YWIMKit kit, YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            return IYWContactService.getShowName(conversation.getTarget());
        }
        YWTribe tribe = kit.getTribeService().getTribe(Long.parseLong(conversation.getTarget()));
        return tribe == null ? conversation.getTarget() : tribe.getTribeName();
    }
}
