package com.renvovan.travel.event;

/**
 * A system notice to show (notify true) or clear (false) on the discover tab's badges.
 */
public class UserNotificatonEvent {

    public enum NotifyType {
        newFriend, myFriend, moments
    }

    /**
     * The fields are public and mutable and are read directly by receivers.
     */
    public NotifyType type;
    public boolean notify;

    public UserNotificatonEvent(NotifyType type, boolean notify) {
        this.type = type;
        this.notify = notify;
    }
}
