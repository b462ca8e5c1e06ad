package com.renvovan.travel.event;

/**
 * Posted when a friend was deleted.
 */
public class UserDeleteEvent {

    private boolean delete;

    public UserDeleteEvent(boolean delete) {
        this.delete = delete;
    }

    /**
     * Receivers get the flag exactly as it was posted.
     */
    public boolean isDelete() {
        return delete;
    }
}
