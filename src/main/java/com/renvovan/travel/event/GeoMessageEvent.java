package com.renvovan.travel.event;

import com.renvovan.travel.provider.pojo.GeoMessage;

/**
 * A location to send into the open group chat.
 */
public class GeoMessageEvent {

    private boolean geo;
    private GeoMessage message;

    /**
     * Both fields are fixed at construction, and the event has no setters.
     */
    public GeoMessageEvent(boolean geo, GeoMessage message) {
        this.geo = geo;
        this.message = message;
    }

    public boolean isGeo() {
        return geo;
    }

    public GeoMessage getMessage() {
        return message;
    }
}
