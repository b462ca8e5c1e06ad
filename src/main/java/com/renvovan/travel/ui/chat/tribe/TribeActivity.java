/*
 * Lists the signed-in member's IM groups, opens one on tap, and creates a new one from the add
 * button. Each onResume asks the IM tribe service for all groups. The callback splits them by
 * type, records each group's member count in the TribeAndRoomList map, and sets a fresh
 * TribeAdapterSample on the list. The item listener reads back from that same TribeAndRoomList, so
 * it follows the last completed load. The title-bar add button starts EditTribeInfoActivity in
 * create mode.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.TribeAdapterSample;
import com.renvovan.travel.alibaba.tribe.TribeAndRoomList;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.ui.chat.CustomTribeChattingUI;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组: the member's groups (flight groups, then self-built ones); a group opens its chat, the add
 * button creates a group.
 */
@AILayout(R.layout.activity_tribe)
public class TribeActivity extends BaseActivity {

    @AIView(R.id.title_bar_right_ibtn)
    private ImageButton addIbtn;
    @AIView(R.id.tribe_lv)
    private ListView tribeLv;

    /**
     * Replaced on every successful load; the click listener resolves list positions against it.
     */
    private TribeAndRoomList tribeAndRoomList;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText("群组");
        addIbtn.setVisibility(View.VISIBLE);
        addIbtn.setImageResource(R.mipmap.ic_titlebar_add);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not once, makes a group created or changed on another screen
        // appear on return.
        getTribes();
    }

    private void getTribes() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        imKit.getTribeService().getAllTribes(new IWxCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object... result) {
                // Groups of type CHATTING_TRIBE go to the first list and every other type goes to
                // the second.
                List<YWTribe> tribes = new ArrayList<>();
                List<YWTribe> rooms = new ArrayList<>();
                for (YWTribe tribe : (List<YWTribe>) result[0]) {
                    (tribe.getTribeType() == YWTribeType.CHATTING_TRIBE ? tribes : rooms).add(tribe);
                }
                tribeAndRoomList = new TribeAndRoomList(tribes, rooms);
                // A second pass over the same result. The map is keyed by tribe id, so a repeated
                // id keeps only the last count.
                for (YWTribe tribe : (List<YWTribe>) result[0]) {
                    tribeAndRoomList.getMap().put(tribe.getTribeId(), tribe.getMembers().size());
                }
                // A new adapter each time, so the list reflects the current TribeAndRoomList.
                tribeLv.setAdapter(new TribeAdapterSample(TribeActivity.this, tribeAndRoomList));
            }

            @Override
            public void onError(int code, String info) {
                // The service's message is shown as is, and the list keeps whatever it showed
                // before.
                showToastMessage(info);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    @Override
    protected void setListener() {
        tribeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped through TribeAndRoomList, which holds how the two kinds
                // of group are laid out.
                YWTribe tribe = (YWTribe) tribeAndRoomList.getItem(position);
                startActivity(CustomTribeChattingUI.newIntent(context, tribe.getTribeId()));
            }
        });
    }

    @Override
    @AIClick({R.id.title_bar_right_ibtn})
    public void onClickCallbackSample(View view) {
        Intent intent = new Intent(context, EditTribeInfoActivity.class);
        // These extras tell EditTribeInfoActivity to create a group, with the type CHATTING_GROUP
        // passed as its enum name.
        intent.putExtra("tribe_op", "tribe_create");
        intent.putExtra("tribe_type", YWTribeType.CHATTING_GROUP.toString());
        startActivity(intent);
    }
}
