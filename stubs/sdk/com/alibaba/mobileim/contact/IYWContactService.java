/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: a
 * small in-process replacement doing the work in memory (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim.contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The profiles (names and heads) the app hands the IM screens for its contacts. */
public class IYWContactService {
    private static final Map<String, IYWContact> CONTACTS = new HashMap<String, IYWContact>();

    public static synchronized void setContacts(List<? extends IYWContact> contacts) {
        for (IYWContact contact : contacts) {
            CONTACTS.put(contact.getUserId(), contact);
        }
    }

    /** The contact the app handed over for that user id, or null. */
    public static synchronized IYWContact getContact(String userId) {
        return CONTACTS.get(userId);
    }

    /** The contact's show name, or the user id when the app handed none over. */
    public static String getShowName(String userId) {
        IYWContact contact = getContact(userId);
        return contact == null || contact.getShowName() == null ? userId : contact.getShowName();
    }
}
