/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

import java.util.ArrayList;

/** One conversation: its messages, an input and a send button. */
public class ChattingFragment extends Fragment implements IYWMessageListener {
    private YWIMKit kit;
    private YWConversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;

    public static ChattingFragment newInstance(String appKey, String userId, YWConversationType type, String target) {
        ChattingFragment fragment = new ChattingFragment();
        fragment.setArguments(ChattingActivity.extras(appKey, userId, type, target));
        return fragment;
    }

    public YWConversation getConversation() {
        return conversation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        kit = YWAPI.getIMKitInstance(args.getString("userId"), args.getString("appKey"));
        String target = args.getString("target");
        conversation = YWConversationType.valueOf(args.getString("type")) == YWConversationType.P2P
                ? kit.getConversationService().getP2PConversation(target)
                : kit.getConversationService().getTribeConversation(Long.parseLong(target));
        conversation.markRead();

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        kit.getConversationService().addMessageListener(this);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kit.getConversationService().removeMessageListener(this);
    }

    @Override
    public void onMessage(YWConversation changed, YWMessage message) {
        if (changed == conversation) {
            conversation.markRead();
            refresh();
        }
    }

    private void refresh() {
        adapter.clear();
        for (YWMessage message : conversation.getMessages()) {
            adapter.add(IYWContactService.getShowName(message.getAuthorUserId()) + ": " + message.getContent());
        }
        adapter.notifyDataSetChanged();
    }
}
