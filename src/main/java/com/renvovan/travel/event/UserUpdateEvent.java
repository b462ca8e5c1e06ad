package com.renvovan.travel.event;

/**
 * Posted when a member's profile was saved; isRegister marks the profile completion after
 * registering.
 */
public class UserUpdateEvent {

    private boolean register;
    private String mobile;

    /**
     * Both values are fixed here, and the getters return them unchanged.
     */
    public UserUpdateEvent(boolean register, String mobile) {
        this.register = register;
        this.mobile = mobile;
    }

    public boolean isRegister() {
        return register;
    }

    public String getMobile() {
        return mobile;
    }
}
