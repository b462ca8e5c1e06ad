package com.renvovan.travel.event;

/**
 * Posted when a moment was published, so the moments list reloads.
 */
public class MomentsPublish {

    private boolean published;

    public MomentsPublish(boolean published) {
        this.published = published;
    }

    /**
     * Receivers get the flag the poster passed, unchanged.
     */
    public boolean isPublished() {
        return published;
    }
}
