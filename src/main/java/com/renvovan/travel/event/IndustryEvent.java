package com.renvovan.travel.event;

/**
 * Posted with the industry chosen in the industry picker.
 */
public class IndustryEvent {

    private String string;

    /**
     * The text is kept as given; null is not rejected.
     */
    public IndustryEvent(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
