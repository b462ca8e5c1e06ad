package com.renvovan.travel.event;

/**
 * Posted when a group's picture or information changed.
 */
public class TribeUpdateEvent {

    private boolean update;

    public TribeUpdateEvent(boolean update) {
        this.update = update;
    }

    /**
     * This returns the constructor's flag; the event never changes it.
     */
    public boolean isUpdate() {
        return update;
    }
}
