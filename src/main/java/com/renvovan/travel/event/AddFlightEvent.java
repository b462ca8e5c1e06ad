package com.renvovan.travel.event;

/**
 * Posted when a trip was added or deleted, so the trip tab reloads.
 */
public class AddFlightEvent {

    private boolean addSuccess;

    public AddFlightEvent(boolean addSuccess) {
        this.addSuccess = addSuccess;
    }

    /**
     * This returns the flag exactly as the poster passed it.
     */
    public boolean isAddSuccess() {
        return addSuccess;
    }
}
