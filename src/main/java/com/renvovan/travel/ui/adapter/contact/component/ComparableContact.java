/*
 * Wraps a TFContact so it can act as both an IM contact and a search item. Names and ids pass
 * straight through, the head path becomes a full URL, and instances order by show name.
 */
package com.renvovan.travel.ui.adapter.contact.component;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.TFContact;

/**
 * A friend as the contact list and the IM screens show it (the head as a whole URL), ordered by
 * show name.
 */
public class ComparableContact implements ISearchable, IYWContact, Comparable<ComparableContact> {

    /**
     * Source of the name, ids and head path reported here; set once in the constructor.
     */
    private TFContact contact;
    private int onlineStatus;

    public ComparableContact(TFContact contact) {
        this.contact = contact;
    }

    public TFContact getContact() {
        return contact;
    }

    @Override
    public String getShowName() {
        return contact.getShowName();
    }

    @Override
    public String getUserId() {
        return contact.getUserId();
    }

    @Override
    public String getAppKey() {
        return contact.getAppKey();
    }

    @Override
    public String getAvatarPath() {
        // A null path stays null; any other path gets HttpNetworkAPI.BASE_URL prepended as is,
        // with no separator added.
        return contact.getAvatarPath() == null ? null : HttpNetworkAPI.BASE_URL + contact.getAvatarPath();
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public int compareTo(@NonNull ComparableContact other) {
        // A null name is compared as "", so it sorts before any named contact. The comparison is
        // by UTF-16 code unit, so "Bob" comes before "alice" because 'B' is 66 and 'a' is 97.
        String name = getShowName() == null ? "" : getShowName();
        String otherName = other.getShowName() == null ? "" : other.getShowName();
        return name.compareTo(otherName);
    }
}
