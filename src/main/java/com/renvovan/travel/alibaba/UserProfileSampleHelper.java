/*
 * Feeds the IM kit's contact service with the member's friends. initProfileCallback registers a
 * preference listener and makes a first attempt. requestContacts runs only once a member id is
 * stored: it sends the contacts request through the shared Volley queue, wraps each returned
 * contact as a ComparableContact and hands the list to IYWContactService.setContacts. Errors are
 * only logged, so a failed fetch does not call setContacts.
 */
package com.renvovan.travel.alibaba;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpContactsResponse;
import com.renvovan.travel.provider.pojo.TFContact;
import com.renvovan.travel.ui.adapter.contact.component.ComparableContact;
import com.renvovan.travel.ui.chat.tribe.contact.ContactsPresenter;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM kit the member's friends, so its screens and head loader show their names and
 * heads.
 */
public class UserProfileSampleHelper {
    private static final String TAG = "UserProfileSampleHelper";

    /** The login stores the member id after the IM kit is set up; the friends are fetched once it is there. */
    private static final SharedPreferences.OnSharedPreferenceChangeListener MEMBER_ID_LISTENER =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Other preference keys are ignored; each change reported for the member id
                    // key starts a new fetch.
                    if (Constants.PRE_MEMBER_ID.equals(key)) {
                        requestContacts();
                    }
                }
            };

    public static void initProfileCallback() {
        // The listener sits in a static field because SharedPreferences holds its listeners only
        // weakly; a static reference keeps it registered.
        ABPrefsUtil.getInstance().prefs.registerOnSharedPreferenceChangeListener(MEMBER_ID_LISTENER);
        // Covers a member id that was stored before the listener was registered; with no id this
        // call does nothing.
        requestContacts();
    }

    private static void requestContacts() {
        // A missing or empty member id sends nothing.
        if (TextUtils.isEmpty(ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""))) {
            return;
        }
        BasePresenter.getRequestQueue().add(ContactsPresenter.contactsRequest(
                new Response.Listener<HttpContactsResponse>() {
                    @Override
                    public void onResponse(HttpContactsResponse response) {
                        // A null data list means setContacts is not called; an empty list passes
                        // an empty list to setContacts.
                        if (response.getData() == null) {
                            return;
                        }
                        List<IYWContact> contacts = new ArrayList<>();
                        for (TFContact contact : response.getData()) {
                            contacts.add(new ComparableContact(contact));
                        }
                        IYWContactService.setContacts(contacts);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.e(TAG, "initProfileCallback onErrorResponse: ", error);
                    }
                }));
    }
}
