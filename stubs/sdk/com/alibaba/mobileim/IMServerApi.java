/*
 * Part of the stand-in for the Alibaba IM SDK (com.alibaba.mobileim), which no registry serves: the
 * IM server's own interface that the app's backend (its stand-in in stubs/backend) calls to keep
 * a flight's group in step with the members who fly on it (see com.alibaba.mobileim.YWAPI).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

public class IMServerApi {
    /** Puts the user into the flight group of that id, making the group when it is new. */
    public static void joinTribe(long tribeId, String name, String userId) {
        synchronized (IMServer.class) {
            YWTribe tribe = IMServer.TRIBES.get(tribeId);
            if (tribe == null) {
                tribe = new YWTribe(tribeId, YWTribeType.CHATTING_TRIBE, name, "");
                IMServer.TRIBES.put(tribeId, tribe);
            }
            tribe.addMember(userId);
        }
    }

    /** Takes the user out of that group. */
    public static void leaveTribe(long tribeId, String userId) {
        synchronized (IMServer.class) {
            YWTribe tribe = IMServer.TRIBES.get(tribeId);
            if (tribe != null) {
                tribe.removeMember(userId);
            }
        }
    }
}
