/*
 * Shows the member's friends sorted by show name and opens a friend's profile when their head is
 * tapped. The adapter is built on the first visible call and bound to the contacts list by
 * reference. Each later load refills that same list and notifies the adapter. Loads start whenever
 * the fragment becomes visible, and again when a UserDeleteEvent reports a deletion.
 */
package com.renvovan.travel.ui.chat.tribe.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseFragment;
import com.renvovan.travel.event.UserDeleteEvent;
import com.renvovan.travel.provider.pojo.TFContact;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.adapter.contact.SearchAdapter;
import com.renvovan.travel.ui.adapter.contact.component.ComparableContact;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 联系人: the member's friends by name; a friend's head opens the profile.
 */
public class ContactsFragment extends BaseFragment implements ContactsViewer {

    @AIView(R.id.contacts_lv)
    private ListView contactsLv;
    @AIPresenter
    private ContactsPresenter presenter;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<ISearchable> contacts = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contacts);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUserVisible() {
        // Built once; later visible calls only reload the data.
        if (adapter == null) {
            adapter = new SearchAdapter(getActivity(), contacts, SearchAdapter.CONTACTS);
            adapter.setTfClickListener(new TFClickSampleListener() {
                @Override
                public void onChildClick(View view, int position) {
                    // The position indexes contacts directly, and onGetContacts puts only
                    // ComparableContact entries there, so the cast holds.
                    TFContact contact = ((ComparableContact) contacts.get(position)).getContact();
                    startActivity(FriendUserInfoActivity.newIntent(context, contact.getMobile()));
                }
            });
            contactsLv.setAdapter(adapter);
        }
        presenter.getContacts();
    }

    @Override
    public void onGetContacts(List<TFContact> data) {
        List<ComparableContact> sorted = new ArrayList<>();
        // A null result leaves the list empty.
        if (data != null) {
            for (TFContact contact : data) {
                sorted.add(new ComparableContact(contact));
            }
        }
        // Order comes from ComparableContact.compareTo: by show name, with null names first.
        Collections.sort(sorted);
        contacts.clear();
        contacts.addAll(sorted);
        adapter.notifyDataSetChanged();
    }

    public void onEvent(UserDeleteEvent event) {
        if (event.isDelete()) {
            presenter.getContacts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
