/*
 * Lists a group's members, each with a count from the server, and opens a member's profile on tap.
 * On start it asks the presenter for the group in the "tribe_id" extra. onGetMembers keeps the
 * returned list and rebuilds the row text from it in the same order, so a row's position also
 * indexes members for the click handler.
 */
package com.renvovan.travel.ui.chat.tribe.members;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.contact.IYWContactService;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.TribeMember;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员: the group's members with the number of flights each shared with the member; a member
 * opens their profile.
 */
@AILayout(R.layout.activity_tribe_members)
public class TribeMembersActivity extends BaseActivity implements TribeMembersViewer {

    @AIView(R.id.tribe_members_lv)
    private ListView membersLv;
    @AIPresenter
    private TribeMembersPresenter presenter;

    private List<TribeMember> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText("群成员");
        // Starts empty; rows appear only after onGetMembers.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        membersLv.setAdapter(adapter);
        presenter.getMembers(getIntent().getLongExtra("tribe_id", 0L));
    }

    @Override
    public void onGetMembers(List<TribeMember> data) {
        // A null result is treated as no members.
        members = data == null ? new ArrayList<TribeMember>() : data;
        adapter.clear();
        for (TribeMember member : members) {
            // Row text is the IM show name for the mobile, two spaces, then the formatted count.
            // sameWayTime must be a decimal integer string, or parseInt throws.
            adapter.add(IYWContactService.getShowName(member.mobile) + "  "
                    + String.format(getString(R.string.format_same_num), Integer.parseInt(member.sameWayTime)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        membersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is the same index into members, because rows were added in
                // that order.
                startActivity(FriendUserInfoActivity.newIntent(context, members.get(position).mobile));
            }
        });
    }
}
